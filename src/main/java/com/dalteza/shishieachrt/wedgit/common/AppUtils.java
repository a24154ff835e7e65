/*
 * Keeps the application Context of the given Context in a private static field set by init.
 */
package com.dalteza.shishieachrt.wedgit.common;

import android.content.Context;

public class AppUtils {
    private static Context context;

    /**
     * 保存应用的 Context
     */
    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }
}
