/*
 * Null-safe emptiness check; a string of spaces counts as not empty.
 */
package com.dalteza.shishieachrt.wedgit.common;

public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
