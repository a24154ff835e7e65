/*
 * Adapts DialogCallback to plain-text responses. The constructor passes the activity and dialog
 * flag to the superclass, and convertSuccess closes the dialog and reads the body as a string into
 * a Data.
 */
package com.dalteza.shishieachrt.wedgit.common;

import android.app.Activity;

import com.dalteza.shishieachrt.utils.DialogCallback;

import okhttp3.Response;

/**
 * 把返回的 body 原样放进 Data; isShowDialog 为 true 时请求期间显示加载框
 */
public abstract class StringDialogCallback extends DialogCallback<Data> {

    public StringDialogCallback(Activity activity, boolean isShowDialog) {
        super(activity, isShowDialog);
    }

    @Override
    public Data convertSuccess(Response response) throws Exception {
        // The dialog closes before the body is read, so it is gone even if reading throws.
        dismissDialog();
        Data data = new Data();
        // OkHttp's string() consumes the body, which can be read only once.
        data.setSUCESS(response.body().string());
        return data;
    }
}
