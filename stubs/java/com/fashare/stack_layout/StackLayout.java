// Stand-in for the card stack (com.fashare.stack_layout): shows the adapter's cards from the
// current position, top card = current item; a horizontal drag of the top card past a third of
// the width (or a fling) takes it off and reports onSwiped, a shorter one puts it back.
package com.fashare.stack_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StackLayout extends FrameLayout {
    /** cards shown at once: the current one and two under it */
    private static final int VISIBLE_CARDS = 3;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final List<PageTransformer> mTransformers = new ArrayList<>();
    private Adapter<?> mAdapter;
    private OnSwipeListener mOnSwipeListener;
    private int mCurrent;
    /** child views, top card first */
    private final List<View> mCards = new ArrayList<>();
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    private boolean mDragging;

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(Adapter<?> adapter) {
        mAdapter = adapter;
        adapter.mStackLayout = this;
        mCurrent = 0;
        rebuild();
    }

    public void addPageTransformer(PageTransformer... transformers) {
        mTransformers.addAll(Arrays.asList(transformers));
        transformCards(0f);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    /** new cards for the items current .. current + VISIBLE_CARDS - 1, the top one added last */
    private void rebuild() {
        removeAllViews();
        mCards.clear();
        mDragging = false;
        if (mAdapter == null) {
            return;
        }
        int end = Math.min(mAdapter.getItemCount(), mCurrent + VISIBLE_CARDS);
        for (int pos = end - 1; pos >= mCurrent; pos--) {
            View card = createCard(mAdapter, pos);
            addView(card);
            mCards.add(0, card);
        }
        transformCards(0f);
    }

    private <VH extends ViewHolder> View createCard(Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** progress 0..1 of the drag: the top card goes to -progress, the others move up by it */
    private void transformCards(float progress) {
        boolean willConsumeAll = progress >= 1f;
        for (int i = 0; i < mCards.size(); i++) {
            for (PageTransformer t : mTransformers) {
                t.transformPage(mCards.get(i), i - progress, willConsumeAll);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 变换里用到卡片的尺寸,排版后再算一次
        View topCard = mCards.isEmpty() ? null : mCards.get(0);
        transformCards(topCard == null ? 0f : progressOf(topCard.getTranslationX()));
    }

    private float progressOf(float dx) {
        return Math.min(1f, Math.abs(dx) / Math.max(1f, getWidth() / 3f));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.clear();
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return !mCards.isEmpty();
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev)) {
                    drag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    drag(ev);
                    mDragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
        }
        return true;
    }

    /** a horizontal move past the touch slop starts dragging the top card */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (!mDragging && !mCards.isEmpty()) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
            }
        }
        return mDragging;
    }

    private void drag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        mCards.get(0).setTranslationX(dx);
        transformCards(progressOf(dx));
    }

    private void release(boolean up) {
        View top = mCards.get(0);
        float dx = top.getTranslationX();
        float vx = 0f;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            vx = mVelocityTracker.getXVelocity();
        }
        boolean fling = Math.abs(vx) > mMinFlingVelocity && Math.signum(vx) == Math.signum(dx);
        if (up && (Math.abs(dx) > getWidth() / 3f || fling)) {
            // 拿走顶部卡片,下一张成为当前项
            int swiped = mCurrent;
            mCurrent++;
            int remain = mAdapter.getItemCount() - mCurrent;
            rebuild();
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwiped(top, swiped, dx < 0, remain);
            }
        } else {
            top.setTranslationX(0f);
            transformCards(0f);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private StackLayout mStackLayout;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** rebuilds the cards from the current position */
        public final void notifyDataSetChanged() {
            if (mStackLayout != null) {
                mStackLayout.rebuild();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class PageTransformer {
        /**
         * position: 0 = the top card, 1, 2... the cards under it; while the top card is dragged it
         * goes from 0 to -1 and the others move up by as much. willConsumeAll: the drag has gone
         * far enough that releasing takes the top card off.
         */
        public abstract void transformPage(View view, float position, boolean willConsumeAll);
    }

    public interface OnSwipeListener {
        /** itemLeft: items after the swiped one */
        void onSwiped(View swipedView, int swipedItemPos, boolean isSwipeLeft, int itemLeft);
    }
}
