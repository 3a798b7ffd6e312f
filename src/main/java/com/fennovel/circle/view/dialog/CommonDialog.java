/*
 * Wraps an Android Dialog built from an inflated layout. createDialog must run before any setter
 * or showDialog, since they write to the views it looks up. showDialog decides the cancel button's
 * visibility from a flag that setButtonCancel and setOnNegativeClickListener both raise.
 */
package com.fennovel.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennovel.circle.R;

/**
 * A message with an OK button and, once a cancel text or a negative listener is set, a cancel
 * button. Either button dismisses the dialog, then calls its listener; back does not close it.
 */
public class CommonDialog {

    public interface OnPositiveClickListener {
        void onPositiveClick(View v);
    }

    public interface OnNegativeClickListener {
        void onNegativeClick(View v);
    }

    private final Context mContext;
    private Dialog mDialog;
    private TextView tvContent;
    private TextView btnOk;
    private TextView btnCancel;
    private boolean mShowCancel;
    private OnPositiveClickListener mPositiveListener;
    private OnNegativeClickListener mNegativeListener;

    public CommonDialog(Context context) {
        mContext = context;
    }

    public CommonDialog createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_common, null);
        tvContent = view.findViewById(R.id.dialogContent);
        btnOk = view.findViewById(R.id.dialogOk);
        btnCancel = view.findViewById(R.id.dialogCancel);
        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setContentView(view);
        // Neither back nor a tap outside cancels it, so the buttons are the only way out.
        mDialog.setCancelable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs; with no listener a press
                // only closes it.
                mDialog.dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onPositiveClick(v);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onNegativeClick(v);
                }
            }
        });
        return this;
    }

    public CommonDialog setContentText(String text) {
        tvContent.setText(text);
        return this;
    }

    public CommonDialog setButtonOk(String text) {
        btnOk.setText(text);
        return this;
    }

    public CommonDialog setButtonCancel(String text) {
        btnCancel.setText(text);
        // Either this or a negative listener makes the cancel button show; nothing on this
        // instance clears the flag again.
        mShowCancel = true;
        return this;
    }

    public CommonDialog setOnPositiveClickListener(OnPositiveClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public CommonDialog setOnNegativeClickListener(OnNegativeClickListener listener) {
        mNegativeListener = listener;
        mShowCancel = true;
        return this;
    }

    public void showDialog() {
        // Visibility is applied here rather than in the setters, so the order of setter calls does
        // not matter.
        btnCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        mDialog.show();
    }
}
