package com.dalteza.shishieachrt.wedgit.common;

import android.app.Activity;

import com.dalteza.shishieachrt.activity.LoadingDiasdlog;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * 把返回的 body 原样放进 Dafsata; isShowDialog 为 true 时请求期间显示加载框
 */
public abstract class StringDialogCallbackdsc extends AbsCallback<Dafsata> {
    private LoadingDiasdlog dialog;

    public StringDialogCallbackdsc(Activity activity, boolean isShowDialog) {
        if (isShowDialog) {
            dialog = new LoadingDiasdlog(activity);
            dialog.setTitle("请求网络中...");
            dialog.show();
        }
    }

    @Override
    public Dafsata convertSuccess(Response response) throws Exception {
        // Dialog.dismiss 可在子线程调用, 会转到主线程执行
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Dafsata dafsata = new Dafsata();
        dafsata.setSUCESS(response.body().string());
        return dafsata;
    }
}
