/*
 * Keeps the wheel's whole position in one pixel offset. Touch moves change it directly, and a
 * release hands it to an OverScroller fling whose position the mFling runnable copies in each
 * animation frame. When the fling ends, settle snaps the offset to the nearest multiple of
 * mItemHeight. Only once the offset lands exactly there does it record the current item and call
 * the listener. onDraw places each nearby item relative to the centre row from the same offset.
 */
package com.fennovel.circle.view.WheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.fennovel.circle.R;
import com.fennovel.circle.view.WheelView.adapter.WheelAdapter;
import com.fennovel.circle.view.WheelView.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel: draws its adapter's items around a centre row, scrolls and flings by
 * touch and comes to rest on the nearest item, which becomes the current item and is handed to
 * the listener. setCurrentItem moves the wheel without calling the listener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Fixed at construction from the text size, e.g. a text size of 40 px gives (int) 88.0 = 88 px
     * per row. Every offset-to-index conversion divides or multiplies by it.
     */
    private final int mItemHeight;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    /** Scroll position in pixels: item i is centred at i * mItemHeight. */
    private int mOffset;
    private float mLastY;

    /**
     * Runs one frame per call: while the scroller still moves it copies its position, redraws and
     * posts itself again. Once the scroller is done it calls settle, which may start a snap scroll
     * and post this runnable again, so a fling and its snap run as one chain.
     */
    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = getResources().getDimension(R.dimen.view_wheel_text_size);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(getResources().getColor(R.color.view_wheel_text_center));
        mOuterPaint.set(mCenterPaint);
        mOuterPaint.setColor(getResources().getColor(R.color.view_wheel_text_outer));
        mLinePaint.setColor(getResources().getColor(R.color.view_divider));
        mItemHeight = (int) (textSize * 2.2f);
        mScroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter always starts at item 0, which also stops any running fling.
        setCurrentItem(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // Stopping the scroller and removing the pending frame keeps an earlier fling from later
        // overwriting the offset or calling the listener. This path itself never calls the
        // listener.
        mScroller.forceFinished(true);
        removeCallbacks(mFling);
        mCurrentItem = index;
        mOffset = index * mItemHeight;
        invalidate();
    }

    private int maxOffset() {
        // Offset of the last item's centre; with no adapter or no items it is 0, so drags and
        // flings are pinned at the start.
        return mAdapter == null ? 0 : Math.max(0, mAdapter.getItemsCount() - 1) * mItemHeight;
    }

    /** Scrolls to the nearest item, then selects it. */
    private void settle() {
        // Rounds to the nearest item, e.g. offset 130 with 88 px rows: 130 / 88 ≈ 1.48 rounds to
        // 1, target 88, so a 150 ms scroll of -42 px starts. mFling then brings control back here
        // with the offset exactly on 88.
        int index = Math.round((float) mOffset / mItemHeight);
        int target = index * mItemHeight;
        if (mOffset != target) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 150);
            postOnAnimation(mFling);
            return;
        }
        mCurrentItem = index;
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mAdapter == null) {
            return;
        }
        int nearest = Math.round((float) mOffset / mItemHeight);
        // Three rows each side of the nearest one: the two visible neighbours plus one row partly
        // scrolled in at each edge. Indices outside the adapter are skipped.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = nearest - range; i <= nearest + range; i++) {
            if (i < 0 || i >= mAdapter.getItemsCount()) {
                continue;
            }
            float y = centerY + i * mItemHeight - mOffset;
            Paint paint = i == nearest ? mCenterPaint : mOuterPaint;
            // ascent is negative, so subtracting the average of ascent and descent moves the
            // baseline down until the glyphs are centred on y.
            canvas.drawText(String.valueOf(mAdapter.getItem(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mFling);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset, bringing later items toward the centre;
                // the result is clamped between the first and last item.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + (int) (mLastY - event.getY())));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Velocity is negated because an upward finger speed is negative but must raise
                // the offset. Even a release with no speed posts mFling, whose settle then snaps
                // to the nearest item.
                mScroller.fling(0, mOffset, 0, (int) -mVelocityTracker.getYVelocity(), 0, 0, 0, maxOffset());
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                postOnAnimation(mFling);
                break;
        }
        return true;
    }
}
