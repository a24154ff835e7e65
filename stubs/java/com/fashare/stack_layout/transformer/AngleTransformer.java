// Stand-in for the card stack's rotation transformer (com.fashare.stack_layout.transformer): the
// dragged top card turns from minAngle to maxAngle (degrees) towards the side it is dragged to.
package com.fashare.stack_layout.transformer;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

public class AngleTransformer extends StackLayout.PageTransformer {
    private final float mMinAngle;
    private final float mMaxAngle;

    public AngleTransformer(float minAngle, float maxAngle) {
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
    }

    @Override
    public void transformPage(View view, float position, boolean willConsumeAll) {
        float angle = 0f;
        if (position < 0) {
            angle = Math.signum(view.getTranslationX())
                    * (mMinAngle + (mMaxAngle - mMinAngle) * Math.min(1f, -position));
        }
        view.setRotation(angle);
    }
}
