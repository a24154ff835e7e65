/*
 * Shows a loading dialog from the constructor when asked, dismisses it once a response arrives,
 * and parses the response body with Gson.
 */
package com.dalteza.shishieachrt.utils;

import android.app.Activity;

import com.dalteza.shishieachrt.activity.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把返回的 JSON 用 Gson 解析成匿名子类给出的泛型类型 T;
 * isShowDialog 为 true 时请求期间显示加载框
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {
    private LoadingDialog dialog;

    public DialogCallback(Activity activity, boolean isShowDialog) {
        // The dialog is shown during construction, so the callback has to be created on the main
        // thread.
        if (isShowDialog) {
            dialog = new LoadingDialog(activity);
            dialog.setTitle("请求网络中...");
            dialog.show();
        }
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        dismissDialog();
        // T is read from the generic superclass, so this only works for a subclass that fixes T
        // directly, for example new DialogCallback<UserInfo>(this, true) {}.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // string() reads the whole body into memory before parsing.
        return new Gson().fromJson(response.body().string(), type);
    }

    /** Dialog.dismiss 可在子线程调用, 会转到主线程执行 */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
