/*
 * Inflates the share layout and picks which share buttons show from Constant.ABROAD. Every button
 * goes through one click listener that dismisses and then dispatches by view id. The window sits
 * at the bottom and spans the screen width. createDialog must run before showDialog.
 */
package com.fennovel.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.Constant;

/**
 * A share sheet at the bottom of the screen: WeChat and QQ (Facebook in the abroad build), link
 * and close. Each button dismisses the sheet and calls its listener method.
 */
public class DialogForShare {

    public interface OnDialogButtonClickListener {
        void onShareWX();

        void onShareQQ();

        void onShareFaceBook();

        void onShareLink();

        void onClose();
    }

    private final Context mContext;
    private Dialog mDialog;
    private OnDialogButtonClickListener mListener;

    public DialogForShare(Context context) {
        mContext = context;
    }

    /** title: shown above the buttons unless empty. */
    public DialogForShare createDialog(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_share, null);
        TextView tvTitle = view.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        // Hidden when the title is null or empty, so no blank row is left above the buttons.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Only the value 1 shows the shareFacebook button; any other value shows shareWX and
        // shareQQ instead.
        boolean abroad = Constant.ABROAD == 1;
        view.findViewById(R.id.shareWX).setVisibility(abroad ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.shareQQ).setVisibility(abroad ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.shareFacebook).setVisibility(abroad ? View.VISIBLE : View.GONE);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Without a listener a press only closes the sheet.
                if (mListener == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.shareWX) {
                    mListener.onShareWX();
                } else if (id == R.id.shareQQ) {
                    mListener.onShareQQ();
                } else if (id == R.id.shareFacebook) {
                    mListener.onShareFaceBook();
                } else if (id == R.id.shareLink) {
                    mListener.onShareLink();
                } else {
                    // Of the ids wired below only dialogCancel reaches this branch, so it acts as
                    // the close button.
                    mListener.onClose();
                }
            }
        };
        for (int id : new int[]{R.id.shareWX, R.id.shareQQ, R.id.shareFacebook, R.id.shareLink, R.id.dialogCancel}) {
            view.findViewById(id).setOnClickListener(onClick);
        }
        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setContentView(view);
        // The window settings come after setContentView; bottom gravity plus a match-parent width
        // lays the sheet along the lower edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public DialogForShare setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    public void showDialog() {
        mDialog.show();
    }
}
