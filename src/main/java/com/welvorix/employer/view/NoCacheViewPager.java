package com.welvorix.employer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the guide pages. It takes one page-change listener of its own type at a time;
 * setting another replaces the previous one.
 */
public class NoCacheViewPager extends ViewPager {

    private OnPageChangeListener mOnPageChangeListener;

    public NoCacheViewPager(Context context) {
        super(context);
    }

    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /**
     * Same callbacks as ViewPager's listener: onPageScrolled(int, float, int),
     * onPageSelected(int), onPageScrollStateChanged(int).
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
