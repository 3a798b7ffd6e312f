/*
 * Builds a two-button dialog from the score layout and relabels its cancel and OK buttons as
 * refuse and agree. Each press dismisses, then calls the matching listener method. createDialog
 * must run before showDialog.
 */
package com.fennovel.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennovel.circle.R;

/** Asks the user to rate the app: refuse or agree, each dismisses and calls the listener. */
public class DialogForScore {

    public interface OnDialogButtonClickListener {
        void onRefuse();

        void onAgree();
    }

    private final Context mContext;
    private Dialog mDialog;
    private OnDialogButtonClickListener mListener;

    public DialogForScore(Context context) {
        mContext = context;
    }

    public DialogForScore setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    public DialogForScore createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_score, null);
        TextView refuse = view.findViewById(R.id.dialogCancel);
        TextView agree = view.findViewById(R.id.dialogOk);
        // The layout's generic cancel and OK ids are reused; only their texts change here.
        refuse.setText(R.string.view_score_refuse);
        agree.setText(R.string.view_score_agree);
        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setContentView(view);
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // The listener is read at click time, so it may be set before or after
                // createDialog; without one a press only closes the dialog.
                if (mListener != null) {
                    mListener.onRefuse();
                }
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onAgree();
                }
            }
        });
        return this;
    }

    public void showDialog() {
        mDialog.show();
    }
}
