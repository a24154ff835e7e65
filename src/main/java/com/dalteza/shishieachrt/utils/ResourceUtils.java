package com.dalteza.shishieachrt.utils;

/**
 * 通过 Application 的 Context 取资源
 */
public class ResourceUtils {

    public static int getColor(int resId) {
        return Utils.getContext().getColor(resId);
    }
}
