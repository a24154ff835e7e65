package com.dalteza.shishieachrt.wedgit.common;

import android.app.Activity;

import com.dalteza.shishieachrt.utils.DialogCalsdlback;

import okhttp3.Response;

/**
 * 把返回的 body 原样放进 Dafsata; isShowDialog 为 true 时请求期间显示加载框
 */
public abstract class StringDialogCallbackdsc extends DialogCalsdlback<Dafsata> {

    public StringDialogCallbackdsc(Activity activity, boolean isShowDialog) {
        super(activity, isShowDialog);
    }

    @Override
    public Dafsata convertSuccess(Response response) throws Exception {
        dismissDialog();
        Dafsata dafsata = new Dafsata();
        dafsata.setSUCESS(response.body().string());
        return dafsata;
    }
}
