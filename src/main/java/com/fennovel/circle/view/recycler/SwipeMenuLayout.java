/*
 * Places the children in one row: the content first at the full width, then the action children
 * past the right edge. Raising the horizontal scroll, up to the actions' total width, brings the
 * actions into view. Drags are detected in onInterceptTouchEvent when a child would take the touch
 * and in onTouchEvent when the layout takes it itself; both share the down-point fields. On
 * release or close, smoothTo animates the scroll to an end.
 */
package com.fennovel.circle.view.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content, as wide as the row, and whose other children are
 * actions laid out to its right. A drag to the left shows the actions; on release the row snaps
 * open or closed. BaseQuickAdapter.collapse closes it again.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScroll;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sum of the action children's measured widths, valid only after measuring; it bounds the
     * scroll and sets the snap midpoint.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        // The content is measured again at exactly the row's width and its own height. Each action
        // child gets that height with its declared width, or its own width when none is fixed.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScroll = getScrollX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only past the touch slop and when the move is more sideways than
                // vertical; until then vertical scrolling stays with the parent.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // When no child takes the touch, the framework does not call onInterceptTouchEvent for
        // moves. Calling it here records the down point and detects the drag.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && !mDragging)) {
            onInterceptTouchEvent(ev);
        }
        if (!mDragging) {
            // Taps on the row itself stay clicks.
            super.onTouchEvent(ev);
            return true;
        }
        // A drag cancels the press and pending long press that earlier super.onTouchEvent calls
        // may have started.
        setPressed(false);
        cancelLongPress();
        if (action == MotionEvent.ACTION_MOVE) {
            // Moving the finger left raises the scroll, e.g. from a down scroll of 0 a 60 px move
            // left gives 60; the result is clamped to 0 through menuWidth.
            int x = mDownScroll - (int) (ev.getX() - mDownX);
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Snaps open past half the actions' width, e.g. with 200 px of actions a release at
            // 120 opens fully and one at 80 closes.
            smoothTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
            mDragging = false;
        }
        return true;
    }

    public void close(boolean animate) {
        if (animate) {
            smoothTo(0);
        } else {
            // The running animation is cancelled so it cannot scroll the row open again after the
            // jump.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            scrollTo(0, 0);
        }
    }

    private void smoothTo(int x) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Each call replaces any running animation with a 200 ms move from the current scroll to
        // x.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
