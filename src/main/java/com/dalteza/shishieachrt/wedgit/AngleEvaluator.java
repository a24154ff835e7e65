/*
 * Interpolates linearly between two Float animation values, so a fraction of 0.25 from 0 to 360
 * gives 90.
 */
package com.dalteza.shishieachrt.wedgit;

import android.animation.TypeEvaluator;

public class AngleEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float start = (float) startValue;
        float end = (float) (endValue);
        return start + fraction * (end - start);
    }
}
