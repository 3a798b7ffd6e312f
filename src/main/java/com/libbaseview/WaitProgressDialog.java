/*
 * Holds at most one ProgressDialog. show dismisses any earlier dialog before building a new one
 * for the given context, and dismiss clears the reference.
 */
package com.libbaseview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class WaitProgressDialog {

    private ProgressDialog mDialog;

    public void show(Context context, String msg, boolean cancelable) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
