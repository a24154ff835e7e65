/*
 * Creates a normal-style serif Typeface on the first call and keeps it in a static field, so later
 * calls return that same instance.
 */
package com.dalteza.shishieachrt.wedgit;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 卡片文字用的字体, 只创建一次
 */
public class FontUtlis {
    private static Typeface typeface;

    public static Typeface getFontManager(Context context) {
        if (typeface == null) {
            typeface = Typeface.create("serif", Typeface.NORMAL);
        }
        return typeface;
    }
}
