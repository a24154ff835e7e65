// Stand-in for SmartRefresh's layout (com.scwang.smartrefresh.layout): first child = the header
// (a RefreshHeader view, kept above the top edge), next child = the content. Pulling down while the
// content is at its top moves both down; released past the header height it refreshes. Pulling up
// while the content is at its end asks for more once. No animation: it goes back at once.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int mTouchSlop;
    /**
     * The kernel handed to the header has an empty body, so a header cannot act on the layout
     * through it, unlike SmartRefresh, whose kernel lets the header move the spinner and change
     * the refresh state.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };
    private RefreshHeader mHeader;
    private View mHeaderView;
    private View mContent;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoadmoreFinished;
    private float mDownX, mDownY;
    private boolean mPulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /** after delayed ms: header onFinish(this, true), content back to 0, state None */
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    if (mHeader != null) {
                        mHeader.onFinish(SmartRefreshLayout.this, true);
                    }
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    /** after delayed ms: Loading -> None */
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    /** true: no more onLoadmore calls until set back to false */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // 第一个 RefreshHeader 子 View 是头部,其后第一个是内容
        mHeader = null;
        mHeaderView = null;
        mContent = null;
        // Children after the content are never measured or laid out here, while SmartRefresh
        // treats a footer child as the load-more footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && mContent == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
                mHeaderView = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            int lpHeight = mHeaderView.getLayoutParams().height;
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    lpHeight >= 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderHeight = mHeaderView.getMeasuredHeight();
            if (!mHeaderInitialized && mHeaderHeight > 0) {
                mHeaderInitialized = true;
                mHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // 头部在顶边之上,拉下来才看得到
            mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return mPulling;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPulling) {
                    drag(ev);
                } else {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    drag(ev);
                    mPulling = false;
                    release();
                }
                break;
        }
        return true;
    }

    /**
     * The content may ask its parents not to intercept once it scrolls; this layout still watches
     * the gesture (to take over at the top or the end) and passes the request on upwards.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /** a vertical move past the touch slop: pull down at the top, or ask for more at the end */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (mPulling) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mContent == null || mState != RefreshState.None) {
            return false;
        }
        // 内容还能朝这个方向滚动时手势归内容,起点跟着移动
        if (dy > 0 ? mContent.canScrollVertically(-1) : dy < 0 && mContent.canScrollVertically(1)) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        }
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && mHeader != null) {
            mPulling = true;
            drag(ev);
            return true;
        }
        // Asking for more happens as soon as the upward move passes the slop, with no footer shown
        // or dragged, unlike SmartRefresh, which pulls a footer into view first.
        if (dy < 0 && mLoadmoreListener != null && !mLoadmoreFinished) {
            setState(RefreshState.Loading);
            mLoadmoreListener.onLoadmore(this);
        }
        return false;
    }

    /** offset = distance pulled down from the DOWN point (or from where the content reached its top) */
    private void drag(MotionEvent ev) {
        int offset = Math.max(0, (int) (ev.getY() - mDownY));
        moveSpinner(offset);
        mHeader.onPullingDown(offset / (float) Math.max(1, mHeaderHeight), offset, mHeaderHeight, mHeaderHeight);
        setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            moveSpinner(mHeaderHeight);
            setState(RefreshState.Refreshing);
            mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else {
            moveSpinner(0);
            mHeader.onReleasing(0f, 0, mHeaderHeight, mHeaderHeight);
            setState(RefreshState.None);
        }
    }

    /** header and content move down together by offset */
    private void moveSpinner(int offset) {
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(offset);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }
}
