// Stand-in for JPush's push-service entry point (cn.jpush.android.api): a push service is not
// rebuilt here, so init starts nothing; it only logs when debug mode was switched on.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        if (sDebugMode) {
            Log.d("JPushInterface", "init: push service stand-in, nothing started");
        }
    }
}
