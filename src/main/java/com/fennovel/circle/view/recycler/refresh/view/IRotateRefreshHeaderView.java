/*
 * Header that EasyRefreshLayout shows above its content: a centered row of an image and a text
 * hint. Its minimum height comes from a dimension resource and sets how far the user must pull
 * before a refresh starts. setRefreshing swaps the hint between the pull and refreshing strings
 * and starts or clears the rotation on the image.
 */
package com.fennovel.circle.view.recycler.refresh.view;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.circle.R;

/** Pull-to-refresh header: an image that turns while refreshing, and a hint. */
public class IRotateRefreshHeaderView extends LinearLayout {

    private final ImageView mImage;
    private final TextView mText;

    public IRotateRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // EasyRefreshLayout compares the pull offset with this view's height, so this minimum is
        // the refresh threshold.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.view_refresh_header_height));
        mImage = new ImageView(context);
        mImage.setImageResource(R.drawable.view_refresh_rotate);
        addView(mImage);
        mText = new TextView(context);
        // Left padding keeps the text apart from the image.
        mText.setPadding(getResources().getDimensionPixelSize(R.dimen.view_refresh_text_padding), 0, 0, 0);
        addView(mText);
        // Starts in the idle state with the pull hint.
        setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        mText.setText(refreshing ? R.string.view_refreshing : R.string.view_pull_to_refresh);
        if (refreshing) {
            // Loads a new animation on each call to show refreshing.
            mImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.view_recycler_rotate_infinite));
        } else {
            mImage.clearAnimation();
        }
    }
}
