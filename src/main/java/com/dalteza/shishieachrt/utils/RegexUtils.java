/*
 * Checks registration and password-recovery input against fixed regular expressions, and each
 * method must match the whole string. Pattern.matches compiles its pattern again on every call.
 * The methods share no state, and a null argument makes Pattern.matches throw
 * NullPointerException.
 */
package com.dalteza.shishieachrt.utils;

import java.util.regex.Pattern;

/**
 * 注册、找回密码用到的格式校验
 */
public class RegexUtils {
    // 手机号：11 位，1 开头，第二位 3-9
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    // 密码：6-16 位字母或数字
    private static final String REGEX_CHARACTER_NUMBER = "^[A-Za-z0-9]{6,16}$";
    // 只有汉字
    private static final String REGEX_CHINESE = "^[\\u4e00-\\u9fa5]+$";
    // 只有汉字，或者只有英文字母
    private static final String REGEX_CHINESE_OR_ENGLISH = "^([\\u4e00-\\u9fa5]+|[A-Za-z]+)$";

    /**
     * "13912345678" passes; "12912345678" fails on its second digit, and a 10-digit number fails
     * the length.
     */
    public static boolean isMobileNO(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isCharacterNumber(String str) {
        return Pattern.matches(REGEX_CHARACTER_NUMBER, str);
    }

    /**
     * The alternation spans the whole string, so "张三" and "Tom" pass but a mix such as "张Tom"
     * fails.
     */
    public static boolean isChineseOrEnglish(String str) {
        return Pattern.matches(REGEX_CHINESE_OR_ENGLISH, str);
    }

    public static boolean isChinese(String str) {
        return Pattern.matches(REGEX_CHINESE, str);
    }
}
