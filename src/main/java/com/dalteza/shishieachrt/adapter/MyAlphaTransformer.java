/*
 * Holds an alpha range for StackLayout pages, 0 to 1 by default; transformPage receives each page
 * view and position but applies no change to it.
 */
package com.dalteza.shishieachrt.adapter;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

public final class MyAlphaTransformer extends StackLayout.PageTransformer {

    private float mMinAlpha = .0f;
    private float mMaxAlpha = 1.f;

    public MyAlphaTransformer(float minAlpha, float maxAlpha) {
        mMinAlpha = minAlpha;
        mMaxAlpha = maxAlpha;
    }

    public MyAlphaTransformer() {
        this(.0f, 1.f);
    }

    @Override
    public void transformPage(View view, float position, boolean willConsumeAll) {
    }
}
