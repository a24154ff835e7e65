/*
 * Holds one process-wide Context in a static field: init stores the application Context of its
 * argument, and getContext returns null until init runs.
 */
package com.dalteza.shishieachrt.utils;

import android.content.Context;

/**
 * 保存 Application 的 Context，供 ToastUtils、ResourceUtils、NetworkUtils 等使用
 */
public class Utils {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
