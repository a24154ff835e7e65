/*
 * Converts dp and sp values to whole pixels using the system display metrics.
 */
package com.dalteza.shishieachrt.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp / sp 转 px。只用系统的屏幕参数，所以在 View 的字段初始化时也能调用。
 */
public class ConvertUtils {

    public static int dp2px(float dpValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics) + 0.5f);
    }

    public static int sp2px(float spValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Unlike dp, sp also scales with the user's font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics) + 0.5f);
    }
}
