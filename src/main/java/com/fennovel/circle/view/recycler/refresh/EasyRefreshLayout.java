/*
 * Moves its children down together with a header hidden above them, and drives the refresh and
 * load-more callbacks. onInterceptTouchEvent decides when a downward drag begins with the content
 * at its top, onTouchEvent turns the drag into a half-speed offset, and on release the layout
 * either animates to the header's height and starts a refresh or springs back to 0. setOffset is
 * the only place translations are written. While a refresh runs, touches are not taken and
 * load-more does not fire; refreshComplete clears that state and hides the header.
 */
package com.fennovel.circle.view.recycler.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;
import com.fennovel.circle.view.recycler.refresh.view.IRotateRefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around a list: a downward drag while the list is at its top pulls the content
 * and the header down; released past the header's height it stays open and calls
 * EasyEvent.onRefreshing until refreshComplete. A RecyclerView child scrolled to its end calls
 * EasyEvent.onLoadMore, unless the load model is NONE or its BaseQuickAdapter is loading or full.
 */
public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    /**
     * Called in the order they were added; nothing removes them.
     */
    private final List<EasyEvent> mEvents = new ArrayList<>();
    private final int mTouchSlop;
    private View mHeader;
    /**
     * Default lets load-more fire at the list end.
     */
    private LoadModel mLoadModel = LoadModel.COMMON_MODEL;
    private boolean mEnablePull = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    /**
     * Current pull in pixels: 0 means closed, and the header's height means fully open.
     */
    private float mOffset;
    /**
     * Only one animation runs at a time; starting a new one cancels the old.
     */
    private ValueAnimator mAnimator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A default header is always present, so mHeader is never null after construction.
        setRefreshHeadView(new IRotateRefreshHeaderView(context));
    }

    public void addEasyEvent(EasyEvent event) {
        mEvents.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        mLoadModel = model;
    }

    public void setEnablePullToRefresh(boolean enable) {
        mEnablePull = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshHeadView(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        // Index 0 keeps the header as the first child. It is laid out at the top and then moved up
        // out of view by setOffset.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void refreshComplete() {
        mRefreshing = false;
        if (mHeader instanceof IRotateRefreshHeaderView) {
            ((IRotateRefreshHeaderView) mHeader).setRefreshing(false);
        }
        // Hides the header by animating the offset back to 0.
        animateTo(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mHeader instanceof IRotateRefreshHeaderView) {
            ((IRotateRefreshHeaderView) mHeader).setRefreshing(true);
        }
        // Animates to exactly the header height even if the user pulled farther. Listeners are
        // told at once, before the animation ends.
        animateTo(mHeader.getHeight());
        for (EasyEvent event : mEvents) {
            event.onRefreshing();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation are scanned, so a RecyclerView added later in code
        // gets no load-more listener.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Fires only on a downward scroll that leaves the list unable to scroll
                        // further down. A BaseQuickAdapter must also grant startLoadMore, whose
                        // loading flag refuses later scroll events until loadMoreComplete; any
                        // other adapter gets onLoadMore on every such scroll.
                        if (dy > 0 && mLoadModel != LoadModel.NONE && !mRefreshing && !recyclerView.canScrollVertically(1)
                                && (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)
                                || ((BaseQuickAdapter) recyclerView.getAdapter()).startLoadMore())) {
                            for (EasyEvent event : mEvents) {
                                event.onLoadMore();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known only after layout, so its translation, which depends on
        // that height, is recomputed here.
        setOffset(mOffset);
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header is moved up by its own height, so at offset 0 it sits just above the
            // layout and at an offset equal to its height it is fully shown. For example, a 60 px
            // header at offset 30 sits at -30 while the content sits at 30.
            child.setTranslationY(child == mHeader ? offset - mHeader.getHeight() : offset);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Runs for 200 ms from the current offset, so an interrupted pull continues smoothly from
        // where it is.
        mAnimator = ValueAnimator.ofFloat(mOffset, offset).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            // Any non-header child that can still scroll up blocks the pull, so the list scrolls
            // first.
            if (getChildAt(i) != mHeader && getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull can start while disabled or while a refresh is running.
        if (!mEnablePull || mRefreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mDownY;
            // A drag starts only once the finger has moved down more than the touch slop, more
            // down than sideways, and no content can scroll up. mDownY is then reset so the offset
            // starts from 0 here instead of jumping by the slop.
            if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && !contentCanScrollUp()) {
                mDragging = true;
                mDownY = ev.getY();
            }
        }
        // Returning true takes the rest of the gesture away from the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Events arrive here directly when no child took the down event. They are fed to the
        // intercept logic so that a drag can start the same way.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && !mDragging)) {
            onInterceptTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The offset is half the finger's travel, floored at 0. For example, a 200 px pull
            // gives an offset of 100, so a 60 px header opens after 120 px of travel past the
            // start.
            setOffset(Math.max(0, (ev.getY() - mDownY) / 2));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            // Releasing at or past the header's height starts a refresh; anything less springs
            // back.
            if (mOffset >= mHeader.getHeight()) {
                startRefresh();
            } else {
                animateTo(0);
            }
        }
        // Keeps receiving the gesture only while pulling is allowed and no refresh is running.
        return mEnablePull && !mRefreshing;
    }
}
