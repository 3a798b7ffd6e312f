/*
 * createDialog inflates the layout and wires the buttons once. showDialog needs createDialog first
 * and may be called again for each attempt. Each call clears the field and reloads the picture
 * from a URL built on the stored service address.
 */
package com.fennovel.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.utils.SharedPreferenceUtil;

/**
 * Asks for the code shown in the service's image-code picture, which is loaded afresh each time
 * the dialog shows. OK dismisses and hands the typed code to the listener; cancel dismisses.
 */
public class DialogForImageCode {

    public interface OnDialogButtonClickListener {
        void onOk(String pictureCaptcha);

        void onCancel();
    }

    private final Context mContext;
    private Dialog mDialog;
    private EditText etCode;
    private ImageView ivCode;
    private OnDialogButtonClickListener mListener;

    public DialogForImageCode(Context context) {
        mContext = context;
    }

    public DialogForImageCode createDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_view_image_code, null);
        etCode = view.findViewById(R.id.dialogEdit);
        ivCode = view.findViewById(R.id.dialogImage);
        mDialog = new Dialog(mContext, R.style.CommonDialogStyle);
        mDialog.setContentView(view);
        view.findViewById(R.id.dialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    // Hands over the typed text as is, even when empty.
                    mListener.onOk(etCode.getText().toString());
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

    public DialogForImageCode showDialog() {
        // Clears the previous attempt's typing so it is not sent with a new picture.
        etCode.setText("");
        String url = SharedPreferenceUtil.getInstance(mContext).getServiceEnvironment();
        // Joins base and path with exactly one slash: an address already ending in "/" is used as
        // is, otherwise a "/" is added before the path.
        url = (url.endsWith("/") ? url : url + "/") + "api/getImageCaptcha";
        // Both Glide caches are skipped, so each show fetches a new picture from the service
        // instead of reusing one seen before.
        Glide.with(mContext).load(url)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivCode);
        mDialog.show();
        return this;
    }

    public DialogForImageCode setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mListener = listener;
        return this;
    }
}
