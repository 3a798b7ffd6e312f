/*
 * Shows pictures in a ViewPager whose adapter reads mImages directly. setImages replaces that
 * list, tells the adapter, jumps to the first page and restarts the timer. Auto play is one
 * Runnable on a main-looper Handler that turns the pager one page and reposts itself. play starts
 * it only while auto play is on and the view is attached, and detaching removes it.
 */
package com.fennovel.circle.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of pictures paged by hand or turned every delay while auto play is on. Pictures are
 * drawable ids or URLs (loaded with Glide); a click reports the picture's 1-based position.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager mPager;
    private final List<Object> mImages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnBannerClickListener mListener;
    private int mBannerStyle;
    private int mIndicatorGravity;
    /**
     * Milliseconds between turns, read each time a turn is posted, so a change applies from the
     * next post onwards.
     */
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                // Wraps after the last page, e.g. with 3 pictures page 2 goes to (2 + 1) % 3 = 0.
                // With one or no picture the pager stays put, but the timer keeps reposting.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            }
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes notifyDataSetChanged rebuild every page, so a replaced picture list shows
                // instead of the old pages.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Object item = mImages.get(position);
                // An Integer is taken as a drawable resource id; any other item is handed to Glide
                // as its load source.
                if (item instanceof Integer) {
                    image.setImageResource((Integer) item);
                } else {
                    Glide.with(getContext()).load(item).into(image);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Positions are reported from 1, so the first picture reports 1.
                            mListener.OnBannerClick(v, position + 1);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The style and indicator gravity are kept as given; the banner draws no indicator. */
    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        mIndicatorGravity = indicatorGravity;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setImages(Object[] images) {
        setImages(Arrays.asList(images));
    }

    public void setImages(List<?> images) {
        mImages.clear();
        // The pictures are copied into mImages, so later changes to the caller's list do not reach
        // the pager.
        mImages.addAll(images);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        play();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void isAutoPlay(boolean autoPlay) {
        // Acts only on a change, then play starts or stops the timer to match.
        if (autoPlay != mAutoPlay) {
            mAutoPlay = autoPlay;
            play();
        }
    }

    private void play() {
        // Removing any pending turn first keeps repeated calls from running two timers at once.
        mHandler.removeCallbacks(mTurn);
        if (mAutoPlay && isAttachedToWindow()) {
            mHandler.postDelayed(mTurn, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
