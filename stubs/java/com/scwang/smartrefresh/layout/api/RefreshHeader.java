// Stand-in for SmartRefresh's header interface (com.scwang.smartrefresh.layout.api): the calls a
// refresh header view gets from SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** while the finger pulls down: percent = offset / headerHeight */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** while the content goes back after a release */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** once, after the header is measured */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** when refreshing starts */
    void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight);

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** when the refresh is finished; returns a delay in ms (the stand-in goes back at once) */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    View getView();
}
