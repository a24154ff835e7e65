/*
 * Forwards each message to a Handler.Callback held only through a weak reference, so the handler
 * does not keep the callback alive.
 */
package com.dalteza.shishieachrt.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private WeakReference<Callback> mRef;

    public SafeHandler(Callback callback) {
        mRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been collected, get returns null and the message is dropped.
        Callback callback = mRef.get();
        if(callback != null){
            callback.handleMessage(msg);
        }
    }
}
