/*
 * Builds a dialog with no title bar from the loading layout, with one message line that hides
 * itself when empty; a touch outside does not dismiss it.
 */
package com.dalteza.shishieachrt.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalteza.shishieachrt.R;

/**
 * 加载框: 一个转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView tv_loading_msg;

    public LoadingDialog(Context context) {
        super(context);
        // This must run before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        // setTitle writes into this view, so it has to be looked up here before any title is set.
        tv_loading_msg = findViewById(R.id.tv_loading_msg);
    }

    /**
     * 提示文字显示在加载框里, 为空时不显示文字
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_loading_msg.setText(title);
        tv_loading_msg.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
