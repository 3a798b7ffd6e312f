package com.fennovel.circle.view.recycler;

/**
 * Paging state of a list: reset() goes back to the start page, nextPage() asks the listener for
 * the page to load next, pageDone(count) records a loaded page; a page shorter than the page
 * size was the last one.
 */
public class PageHelper {

    public interface onPageHelperListener {
        void onNextPage(int currentPage, int pageSize);
    }

    private final int mStartPage;
    private final int mPageSize;
    private int mNextPage;
    private boolean mHasNextPage = true;
    private onPageHelperListener mListener;

    public PageHelper(int startPage, int pageSize) {
        mStartPage = startPage;
        mPageSize = pageSize;
        mNextPage = startPage;
    }

    public void setOnPageHelperListener(onPageHelperListener listener) {
        mListener = listener;
    }

    public void reset() {
        mNextPage = mStartPage;
        mHasNextPage = true;
    }

    public void nextPage() {
        if (mHasNextPage && mListener != null) {
            mListener.onNextPage(mNextPage, mPageSize);
        }
    }

    public void pageDone(int count) {
        mHasNextPage = count >= mPageSize;
        mNextPage++;
    }

    public boolean hasNextPage() {
        return mHasNextPage;
    }
}
