/*
 * Feeds a RecyclerView from a list of items, binding each data row through the subclass's convert
 * and adding an optional empty view and a stacked footer container as extra item types.
 * getItemCount and getItemViewType both use the same showEmpty test, so while the list is empty
 * the empty view replaces everything, footers included. The mLoadMoreEnable and mLoading pair acts
 * as a gate: startLoadMore claims it, loadMoreComplete releases it, setNewData resets both, and
 * disableLoadMoreIfNotFullPage can shut it after layout. mRecyclerView is set only once the
 * adapter is attached, so collapse and disableLoadMoreIfNotFullPage do nothing before that.
 */
package com.fennovel.circle.view.recycler.adapter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fennovel.circle.view.recycler.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of rows inflated from one layout. With no data it shows
 * the empty view (if one is set) as its only item; with data it shows the rows followed by the
 * footer views. Load-more state: {@link #startLoadMore()} is asked by the refresh layout before it
 * calls onLoadMore, {@link #loadMoreComplete()} ends that load.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types for the two wrapper items. Data rows use type 0, so these must stay nonzero and
     * distinct; DividerItemDecoration compares against them to skip these items.
     */
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    private final int mLayoutResId;
    /**
     * Never null, because both the constructor and setNewData replace a null list with an empty
     * ArrayList. The caller's list is kept by reference, so changes made to it from outside need a
     * notify call.
     */
    private List<T> mData;
    /**
     * Created on the first setEmptyView and reused afterwards. It holds at most one empty view at
     * a time.
     */
    private FrameLayout mEmptyLayout;
    /**
     * Vertical container for every footer added so far. All footers together count as one adapter
     * item after the data rows, and only while the container has children.
     */
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Package-private so that BaseViewHolder's child click handler can read it directly.
     */
    OnItemChildClickListener mOnItemChildClickListener;
    /**
     * True while more pages may exist. Cleared only by disableLoadMoreIfNotFullPage and set again
     * by setNewData.
     */
    private boolean mLoadMoreEnable = true;
    /**
     * True while a load is in flight, from a granted startLoadMore until loadMoreComplete or
     * setNewData.
     */
    private boolean mLoading;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * A new list reopens the load-more gate, so paging starts over for that list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnable = true;
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * If the last row goes and an empty view is set, the count jumps from rows plus footer to the
     * single empty item, so a full refresh is used instead of a removal animation. Otherwise the
     * rows from position on are re-bound so their holders see the shifted positions. For example,
     * removing 2 of 5 leaves 4 rows and marks positions 2 and 3 as changed. An out-of-range
     * position throws from List.remove.
     */
    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty() && mEmptyLayout != null) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /**
     * Detaching first lets a view that already sits in another parent be passed in, since addView
     * rejects a view that has a parent.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // MATCH_PARENT so the empty view fills the list area.
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        detach(emptyView);
        // Replaces any earlier empty view rather than stacking them.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Footers accumulate in the order added, and nothing here removes them.
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * setAdapter leads to onAttachedToRecyclerView, which records the list for collapse and the
     * full-page check.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /** Closes the swiped-open actions of the row at position. */
    public void collapse(int position, boolean animate) {
        // The holder is null when the adapter is not attached or the row is not currently laid
        // out, and then nothing is closed.
        RecyclerView.ViewHolder holder = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).close(animate);
        }
    }

    /** True when a load may start; the load then runs until loadMoreComplete. */
    public boolean startLoadMore() {
        // Refuses while disabled or while a load is already running, so a burst of scroll events
        // at the end yields one onLoadMore.
        if (!mLoadMoreEnable || mLoading) {
            return false;
        }
        mLoading = true;
        return true;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /** Turns load-more off once the rows are laid out, when they all fit on the screen. */
    public void disableLoadMoreIfNotFullPage() {
        // Only linear layout managers are checked; with any other manager load-more stays as it
        // is.
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Posted so the check runs after the pending layout pass has placed the rows.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Every item fits when the first fully visible item is position 0 (or -1, when
                // none is) and the last fully visible item is the final item. For example, with 6
                // items, first 0 and last 5 give 5 + 1 == 6, so load-more is turned off.
                if (manager.findFirstCompletelyVisibleItemPosition() <= 0
                        && manager.findLastCompletelyVisibleItemPosition() + 1 == getItemCount()) {
                    mLoadMoreEnable = false;
                }
            }
        });
    }

    private boolean showEmpty() {
        return mData.isEmpty() && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return 1;
        }
        // For example, 5 rows and a footer container with children give 6 items; a footer
        // container with no children adds nothing.
        return mData.size() + (mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        // Positions past the data rows can only be the footer item.
        return position < mData.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            // Each new holder gets the same container, and detach first pulls it out of any
            // earlier holder, since a view can have only one parent.
            return createBaseViewHolder(detach(mEmptyLayout));
        }
        if (viewType == FOOTER_VIEW) {
            return createBaseViewHolder(detach(mFooterLayout));
        }
        final K holder = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        // Gives the holder its route back to the item-child click listener.
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so shifts after removals are reflected.
                // NO_POSITION, which occurs while updates are pending, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Empty and footer holders have no item to bind.
        if (holder.getItemViewType() != 0) {
            return;
        }
        // A recycled row starts closed.
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).close(false);
        }
        // Type 0 is returned only for positions below mData.size(), so this get stays in range.
        convert(holder, mData.get(position));
    }

    /**
     * Returns the same view so calls can be chained.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
