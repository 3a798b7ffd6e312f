/*
 * Collects settings through chained setters and builds the views from them only in createDialog,
 * so settings made after that call are not shown. Only the listener is read at click time, so it
 * can be set any time before a press. showDialog needs createDialog first.
 */
package com.fennovel.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.circle.R;

/**
 * A title and a text field with its first text, hint, input type and maximum length (set before
 * createDialog). Confirm dismisses and hands the typed text to the listener; cancel dismisses.
 */
public class DialogForEdit {

    public interface OnDialogButtonClickListener {
        void onConfirm(String text);

        void onCancel();
    }

    private final Context mContext;
    private Dialog mDialog;
    private String mTitle;
    private String mText;
    private String mHint;
    /**
     * Plain text unless setInputType replaces it.
     */
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    private int mLimit;
    private OnDialogButtonClickListener mListener;

    public DialogForEdit(Context context) {
        mContext = context;
    }

    public DialogForEdit setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DialogForEdit setText(String text) {
        mText = text;
        return this;
    }

    public DialogForEdit setEditHint(String hint) {
        mHint = hint;
        return this;
    }

    public DialogForEdit setInputType(int inputType) {
        mInputType = inputType;
        return this;
    }

    public DialogForEdit setEditTextLimit(int limit) {
        mLimit = limit;
        return this;
    }

    public DialogForEdit createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_edit, null);
        ((TextView) view.findViewById(R.id.dialogTitle)).setText(mTitle);
        final EditText editText = view.findViewById(R.id.dialogEdit);
        editText.setInputType(mInputType);
        // A limit of zero, the default, or less adds no length filter.
        if (mLimit > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
        }
        editText.setHint(mHint);
        editText.setText(mText);
        // Puts the cursor after the first text, so typing continues it.
        editText.setSelection(editText.getText().length());
        // The dialog keeps the default cancelable setting, so back closes it without calling
        // either listener method.
        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setContentView(view);
        view.findViewById(R.id.dialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    // The text is read when confirm is pressed, so it is whatever the user typed,
                    // even an empty string.
                    mListener.onConfirm(editText.getText().toString());
                }
            }
        });
        view.findViewById(R.id.dialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        return this;
    }

    public DialogForEdit setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mListener = listener;
        return this;
    }

    public void showDialog() {
        mDialog.show();
    }
}
