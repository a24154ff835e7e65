// Stand-in for RTPermission's result listener (com.lwkandroid.rtpermission.listener); "onDeined" is
// the spelling the callers use.
package com.lwkandroid.rtpermission.listener;

public interface OnPermissionResultListener {
    void onAllGranted(String[] permissions);

    void onDeined(String[] permissions);
}
