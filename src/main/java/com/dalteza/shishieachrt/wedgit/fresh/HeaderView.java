/*
 * Serves as a pull-to-refresh header for SmartRefreshLayout, inflating a layout with a
 * progress-drawn first-step view and an animated second-step view. Pull and release callbacks
 * scale the drag percent into a capped progress value and show the first view. Entering the
 * Refreshing state hides that view and restarts the frame animation, and onFinish returns the
 * header to the idle look. Every visual switch goes through changeSate, which acts on the int
 * state field.
 */
package com.dalteza.shishieachrt.wedgit.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dalteza.shishieachrt.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 刷新头部的View
 *
 */
public class HeaderView extends RelativeLayout implements RefreshHeader {

    private String TAG = "HeaderView";
    private static final int DONE = 0;

    private static final int PULL_TO_REFRESH = 1;

    private static final int RELEASE_TO_REFRESH = 2;

    private static final int REFRESHING = 3;

    /**
     * Holds one of the int constants above; it starts at 0, which is DONE.
     */
    private int state;
    /**
     * Progress passed to firstStepView; setProgress keeps it at most 1.
     */
    private float mProgress = 0;

    private FirstStepView firstStepView;
    private SecondStepView secondStepView;
    private AnimationDrawable secondAnimation;

    private boolean mIsInLoading = false;

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        final View view = inflate(context, R.layout.header_comment, this);
        firstStepView = view.findViewById(R.id.first_step_view);
        secondStepView = view.findViewById(R.id.second_step_view);
        // Sets the animation as the background and reads it back, so changeSate can start and stop
        // it.
        secondStepView.setBackgroundResource(R.drawable.second_step_animation);
        secondAnimation = (AnimationDrawable) secondStepView.getBackground();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the Refreshing transition is handled here; other visual changes come from the pull
        // callbacks and onFinish.
        if (newState == RefreshState.Refreshing) {
            mIsInLoading = true;
            state = REFRESHING;

            changeSate();
        }

    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        // While refreshing, drag updates are ignored so the running animation is not replaced by
        // the first-step view.
        if (state != REFRESHING) {
            state = PULL_TO_REFRESH;
            // The drag percent is scaled by 0.8, e.g. a full pull of 1.0 draws 0.8 progress; only
            // pulls past 1.25 reach the cap of 1.
            setProgress(percent * 0.8F);
            changeSate();
        }
    }

    private void setProgress(float percent) {
        mProgress = percent;
        // Caps progress at 1; values below 1 pass through unchanged.
        if (mProgress >= 1) {
            mProgress = 1;
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        if (state != REFRESHING) {
            state = PULL_TO_REFRESH;
            // Releasing uses a factor of 0.95 instead, so a percent of 1.0 gives 0.95.
            setProgress(percent * 0.95F);
            changeSate();
        }
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }


    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    public void changeSate() {
        switch (state) {
            case PULL_TO_REFRESH:
                // State drops back to DONE at once; each pull callback sets PULL_TO_REFRESH again
                // before calling here.
                state = DONE;
                firstStepView.setVisibility(View.VISIBLE);
                secondAnimation.stop();
                secondStepView.setVisibility(View.GONE);
                firstStepView.setCurrentProgress(mProgress);
                // Requests a redraw so the first-step view shows the new progress.
                firstStepView.postInvalidate();
                break;
            case REFRESHING:
                firstStepView.setVisibility(View.GONE);
                secondStepView.setVisibility(View.VISIBLE);
                // Stopping before starting makes the frame animation restart from its first frame.
                secondAnimation.stop();
                secondAnimation.start();
                break;
            case DONE:
                firstStepView.setVisibility(View.VISIBLE);
                secondAnimation.stop();
                secondStepView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the header move down together with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        state = DONE;
        changeSate();
        // Returns 0 as the delay the refresh layout waits before closing the header.
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return HeaderView.this;
    }
}
