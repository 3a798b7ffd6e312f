/*
 * Builds a two-state background from two rounded colour fills and sets it on this text view.
 */
package com.fennovel.circle.view.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennovel.circle.R;

/** A text button with a rounded solid background in one colour, and another while pressed. */
public class ButtonTextView extends TextView {

    public ButtonTextView(Context context) {
        super(context);
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackGround(int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes first because a StateListDrawable uses the first state set that
        // matches. The empty set after it matches every state and gives the normal look.
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor));
        background.addState(new int[]{}, rounded(normalColor));
        setBackground(background);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(getResources().getDimension(R.dimen.view_button_radius));
        return drawable;
    }
}
