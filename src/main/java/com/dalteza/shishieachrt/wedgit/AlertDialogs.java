/*
 * Wraps an AlertDialog in a chained builder. builder() must be called first because it creates the
 * dialog that setTitle, setMsg, both button setters and show all use; otherwise they dereference a
 * null dialog. Both button setters go through setButton, which adapts a View.OnClickListener to
 * the dialog's DialogInterface callback by handing it the clicked Button view.
 */
package com.dalteza.shishieachrt.wedgit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框: 点击按钮时把按钮 View 交给监听, 然后关闭对话框
 */
public class AlertDialogs {
    private Context context;
    private AlertDialog dialog;

    public AlertDialogs(Context context) {
        this.context = context;
    }

    public AlertDialogs builder() {
        dialog = new AlertDialog.Builder(context).create();
        return this;
    }

    public AlertDialogs setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialogs setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public AlertDialogs setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public AlertDialogs setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(AlertDialog.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    private void setButton(int whichButton, String text, final View.OnClickListener listener) {
        // 点击后 AlertDialog 自己会 dismiss
        dialog.setButton(whichButton, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // which is the constant the button was registered under (BUTTON_POSITIVE or
                    // BUTTON_NEGATIVE), so getButton returns that button's own view; with a null
                    // listener the click only closes the dialog.
                    listener.onClick(dialog.getButton(which));
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
