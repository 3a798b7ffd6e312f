/*
 * Stands in for NewbieGuide's Controller (see NewbieGuide): shows a page as a full-screen FrameLayout added
 * to the activity's decor view that dims all but the page's highlight rectangles, with the page's layout
 * inflated in it; the page's click ids (and a tap anywhere, when the page is everywhere-cancelable) remove
 * it. remove() takes the current page off and shows the next one, if any.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final List<GuidePage> pages;
    private int current;
    private FrameLayout guideLayout;

    Controller(Activity activity, List<GuidePage> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    void showPage(int index) {
        current = index;
        final GuidePage page = pages.get(index);
        guideLayout = new FrameLayout(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                // an inverse fill of the highlights: the dim colour everywhere outside them
                Path dim = new Path();
                dim.setFillType(Path.FillType.INVERSE_WINDING);
                for (RectF highLight : page.getHighLights()) {
                    dim.addRect(highLight, Path.Direction.CW);
                }
                Paint paint = new Paint();
                paint.setColor(0xb2000000);
                canvas.drawPath(dim, paint);
            }
        };
        guideLayout.setWillNotDraw(false);
        guideLayout.setClickable(true);
        View.OnClickListener removeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        };
        if (page.isEverywhereCancelable()) {
            guideLayout.setOnClickListener(removeListener);
        }
        View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), guideLayout, false);
        guideLayout.addView(view);
        for (int id : page.getClickToDismissIds()) {
            view.findViewById(id).setOnClickListener(removeListener);
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(guideLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        guideLayout = null;
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        }
    }
}
