/*
 * Draws thin colored bars between the data rows of a linear list, reserving room for them through
 * item offsets and painting into that room in onDraw. Both passes use sizes, which asks the
 * adapter for each child's position and view type, so footer and empty items get no bar and the
 * last data row gets one only with drawLast. Orientation decides whether the before and after
 * sizes apply to top and bottom or to left and right.
 */
package com.fennovel.circle.view.recycler.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.circle.R;
import com.fennovel.circle.view.recycler.adapter.base.BaseQuickAdapter;

/**
 * A divider line after each data row (not after the empty or footer view), inset by
 * paddingStart/paddingEnd along the line; drawLast also puts one after the last row, drawFirst one
 * before the first row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;
    /**
     * True only for LinearLayoutManager.VERTICAL; any other value is drawn as horizontal.
     */
    private final boolean mVertical;
    /**
     * Insets in pixels from the parent's padding along the bar's length, at its start and end.
     */
    private final float mPaddingStart;
    private final float mPaddingEnd;
    private final boolean mDrawLast;
    private final boolean mDrawFirst;

    public DividerItemDecoration(Context context, int orientation, float paddingStart, float paddingEnd, boolean drawLast) {
        this(context, orientation, paddingStart, paddingEnd, drawLast, false);
    }

    public DividerItemDecoration(Context context, int orientation, float paddingStart, float paddingEnd, boolean drawLast, boolean drawFirst) {
        mPaint.setColor(context.getResources().getColor(R.color.view_divider));
        // Bar thickness in pixels, used for both the reserved space and the drawn rectangle.
        mSize = context.getResources().getDimensionPixelSize(R.dimen.view_divider_height);
        mVertical = orientation == LinearLayoutManager.VERTICAL;
        mPaddingStart = paddingStart;
        mPaddingEnd = paddingEnd;
        mDrawLast = drawLast;
        mDrawFirst = drawFirst;
    }

    /** Divider sizes before and after the row: {before, after}, or null for a non-data row. */
    private int[] sizes(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Children being removed or animated have no adapter position and get no bar.
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return null;
        }
        int type = adapter.getItemViewType(position);
        if (type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
            return null;
        }
        // A row is last when it is the final item or the next item has another type, which is how
        // the row just before the footer is found. For example, with 5 rows plus a footer,
        // position 4 is followed by FOOTER_VIEW, so it counts as last.
        boolean last = position == adapter.getItemCount() - 1 || adapter.getItemViewType(position + 1) != type;
        // The before size is nonzero only at position 0 with drawFirst. For example, with drawLast
        // false, the last row gets {0, 0} and the others get {0, mSize}.
        return new int[]{position == 0 && mDrawFirst ? mSize : 0, !last || mDrawLast ? mSize : 0};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] sizes = sizes(view, parent);
        if (sizes == null) {
            // Non-data items get no space.
            outRect.set(0, 0, 0, 0);
        } else if (mVertical) {
            outRect.set(0, sizes[0], 0, sizes[1]);
        } else {
            outRect.set(sizes[0], 0, sizes[1], 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int[] sizes = sizes(child, parent);
            if (sizes == null) {
                continue;
            }
            if (mVertical) {
                // Bars span the parent's inner width less the two insets, in the space that
                // getItemOffsets reserved above and below the child.
                float left = parent.getPaddingLeft() + mPaddingStart;
                float right = parent.getWidth() - parent.getPaddingRight() - mPaddingEnd;
                // When sizes[0] is 0 this rectangle has no height, so nothing shows.
                c.drawRect(left, child.getTop() - sizes[0], right, child.getTop(), mPaint);
                c.drawRect(left, child.getBottom(), right, child.getBottom() + sizes[1], mPaint);
            } else {
                // Same as the vertical case, turned sideways: bars span the inner height and sit
                // left and right of the child.
                float top = parent.getPaddingTop() + mPaddingStart;
                float bottom = parent.getHeight() - parent.getPaddingBottom() - mPaddingEnd;
                c.drawRect(child.getLeft() - sizes[0], top, child.getLeft(), bottom, mPaint);
                c.drawRect(child.getRight(), top, child.getRight() + sizes[1], bottom, mPaint);
            }
        }
    }
}
