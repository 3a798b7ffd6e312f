package com.fennovel.circle.abroad;

import android.content.Context;
import android.os.CountDownTimer;

import com.fennovel.circle.R;

/**
 * The e-mail code button after a code is sent: 60 s not clickable, showing the seconds left, then
 * clickable again with its label. show() passes each state on to the presenter's view.
 */
public abstract class CaptchaCountDown extends CountDownTimer {

    private final Context context;

    public CaptchaCountDown(Context context) {
        super(60 * 1000, 1000);
        this.context = context;
    }

    protected abstract void show(String text, boolean clickable);

    @Override
    public void onTick(long millisUntilFinished) {
        show(context.getString(R.string.label_code_countdown, (millisUntilFinished + 999) / 1000), false);
    }

    @Override
    public void onFinish() {
        show(context.getString(R.string.label_get_code), true);
    }
}
