/*
 * Shows a long-duration Toast for a string or a string resource id, using the Context that
 * Utils.init stored, so init must have run first.
 */
package com.dalteza.shishieachrt.utils;

import android.widget.Toast;

/**
 * 用 Application 的 Context 弹出长时间 Toast
 */
public class ToastUtils {

    public static void showLong(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
