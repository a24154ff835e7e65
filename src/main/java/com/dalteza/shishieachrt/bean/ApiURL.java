/*
 * Holds string constants for two HTTP endpoints on the same host and port, login account values
 * and three application package names.
 */
package com.dalteza.shishieachrt.bean;

public final class ApiURL {

    public static final String GET_CODE = "http://api.example:7777/common/system_code/insert";

    /** 用户账号信息*/
    public static final String USER_INFO = "http://api.example:7777/auth/login/select/user/info";

    /** 用户账号*/
    public static final String ACCOUNT = "10000000000";

    /** 用户密码 */
    public static final String PASSWORD = "PASSWORD_PLACEHOLDER";

    /** app包名 */
    public static String appNameCaiPiaoBang = "com.bxvip.app.cpbang01";
    /**
     * These package-name fields are not final, unlike the constants above, so other code can
     * reassign them.
     */
    public static String appNameXunYing = "com.bxvip.app.xunyingzy";
    public static String appNameDaFa = "co.tiangongsky.dafacp2";

}
