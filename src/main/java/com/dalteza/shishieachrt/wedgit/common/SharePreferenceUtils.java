package com.dalteza.shishieachrt.wedgit.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 打开名为 fileName 的 SharedPreferences, StaticData 直接用 sp 和 editor
 */
public class SharePreferenceUtils {
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;

    public SharePreferenceUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }
}
