// Stand-in for RTPermission's runtime-permission helper (com.lwkandroid.rtpermission): checks the
// permissions the activity already holds (checkSelfPermission); nothing is requested.
// All held -> onAllGranted(permissions), else onDeined(the missing ones).
package com.lwkandroid.rtpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.util.ArrayList;
import java.util.List;

public class RTPermission {

    public static class Builder {
        private String[] mPermissions = new String[0];

        public Builder permissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public void start(Activity activity, OnPermissionResultListener listener) {
            List<String> denied = new ArrayList<>();
            for (String p : mPermissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            if (denied.isEmpty()) {
                listener.onAllGranted(mPermissions);
            } else {
                listener.onDeined(denied.toArray(new String[0]));
            }
        }
    }
}
