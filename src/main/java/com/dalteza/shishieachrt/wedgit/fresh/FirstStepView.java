/*
 * Draws a filled circle in the main color, centered in the view, with a radius equal to the
 * progress times half the shorter side. setCurrentProgress only stores the value, so a caller must
 * invalidate the view to show the new size.
 */
package com.dalteza.shishieachrt.wedgit.fresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalteza.shishieachrt.R;

/**
 * 下拉刷新第一步: 随下拉进度 (0..1) 变大的圆
 */
public class FirstStepView extends View {
    private Paint mPaint;
    private float mCurrentProgress;

    public FirstStepView(Context context) {
        this(context, null);
    }

    public FirstStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.common_main));
    }

    public void setCurrentProgress(float currentProgress) {
        mCurrentProgress = currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 100 by 60 view at progress 0.5 gives 60 / 2 * 0.5 = 15 px. Progress 0 gives
        // radius 0, and values above 1 grow past the shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 2f * mCurrentProgress;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
