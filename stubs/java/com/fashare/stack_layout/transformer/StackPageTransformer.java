// Stand-in for the card stack's stacking transformer (com.fashare.stack_layout.transformer): the
// top card at maxScale, each card under it smaller (down to minScale at stackCount - 1) and moved
// down so that its lower edge shows under the card above.
package com.fashare.stack_layout.transformer;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

public class StackPageTransformer extends StackLayout.PageTransformer {
    private final float mMinScale;
    private final float mMaxScale;
    private final int mStackCount;

    public StackPageTransformer(float minScale, float maxScale, int stackCount) {
        mMinScale = minScale;
        mMaxScale = maxScale;
        mStackCount = stackCount;
    }

    @Override
    public void transformPage(View view, float position, boolean willConsumeAll) {
        float step = mStackCount > 1 ? (mMaxScale - mMinScale) / (mStackCount - 1) : 0f;
        float p = Math.max(0f, Math.min(position, mStackCount - 1));
        float scale = mMaxScale - p * step;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(p * step * view.getHeight());
    }
}
