package com.welvorix.employer.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a row of BottomBarTab of equal width, the first one selected. A tap on another
 * tab reports onTabSelected(position, prePosition) then onTabUnselected(prePosition); a tap on the
 * selected tab reports onTabReselected, and a second tap on it within DOUBLE_TAP_MS onTowClick.
 */
public class BottomBar extends LinearLayout {

    private static final long DOUBLE_TAP_MS = 500;

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;
    private int mLastTapPosition = -1;
    private long mLastTapTime;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(position);
            }
        });
        tab.setSelected(position == mCurrentPosition);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects the tab at position as a tap would. It runs on a later turn of the main thread, so a
     * listener may call it from inside onTabSelected to move the bar back.
     */
    public void setCurrentItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < mTabs.size()) {
                    select(position);
                }
            }
        });
    }

    private void onTabTapped(int position) {
        long now = SystemClock.uptimeMillis();
        if (position == mCurrentPosition && position == mLastTapPosition
                && now - mLastTapTime < DOUBLE_TAP_MS) {
            // A third quick tap starts a new pair instead of counting twice.
            mLastTapPosition = -1;
            if (mListener != null) {
                mListener.onTowClick();
            }
            return;
        }
        mLastTapPosition = position;
        mLastTapTime = now;
        select(position);
    }

    private void select(int position) {
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);

        void onTowClick();
    }
}
