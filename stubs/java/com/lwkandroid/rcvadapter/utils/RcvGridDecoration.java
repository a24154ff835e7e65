// Stand-in for RcvAdapter's grid decoration (com.lwkandroid.rcvadapter.utils): horizontalGap
// between the columns of a row, verticalGap between rows (a list is one column), painted in the
// given colour. No gap at the outer edges.
package com.lwkandroid.rcvadapter.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RcvGridDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHorizontalGap;
    private final int mVerticalGap;

    public RcvGridDecoration(int color, int horizontalGap, int verticalGap) {
        mPaint.setColor(color);
        mHorizontalGap = horizontalGap;
        mVerticalGap = verticalGap;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int span = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % span;
        // split each column gap over its two neighbours so all cells keep the same width
        outRect.left = column * mHorizontalGap / span;
        outRect.right = mHorizontalGap - (column + 1) * mHorizontalGap / span;
        outRect.top = position >= span ? mVerticalGap : 0;
    }

    @Override
    public void onDrawItem(Canvas c, View cell, Rect offsets) {
        int w = cell.getWidth();
        int h = cell.getHeight();
        c.drawRect(0, 0, offsets.left, h, mPaint);
        c.drawRect(w - offsets.right, 0, w, h, mPaint);
        c.drawRect(0, 0, w, offsets.top, mPaint);
        c.drawRect(0, h - offsets.bottom, w, h, mPaint);
    }
}
