/*
 * Keeps a context in a static field; each call to init replaces the previous one.
 */
package com.dalteza.shishieachrt.utils;

import android.content.Context;

/**
 * 保存应用启动时传入的 Context
 */
public class Global {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }
}
