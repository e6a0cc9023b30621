/*
 * Binds a horizontally scrolling row of TextViews to a ViewPager. setupWithViewPager attaches a
 * page listener and an adapter-change listener. setPagerAdapter registers a data observer on the
 * current adapter, and every path ends in populateTabs, which rebuilds all tabs and reselects.
 * selectTab is the one place that moves the selection: it recolours the titles, redraws the
 * underline in TabStrip.onDraw and scrolls the chosen tab to the centre. mSelectedPosition is the
 * state shared by the colouring and the underline.
 */
package com.welvorix.employer.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Strip of page titles for a ViewPager. Tabs share the width when they fit and scroll when they
 * do not; the selected title takes the selected colour and is underlined. A tap selects its page,
 * and a page change selects its tab. The titles are rebuilt whenever the pager gets an adapter or
 * its adapter reports a change, so the strip may be linked before the adapter is set.
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; every tab lives inside it.
     */
    private final TabStrip mTabStrip;
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = 0xFFE84A3C;
    /**
     * -1 means no tab selected, so no title is highlighted and no underline is drawn.
     */
    private int mSelectedPosition = -1;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Any adapter change, including notifyDataSetChanged, rebuilds all tabs and so resets the
     * selection to the pager's current item.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    /**
     * Follows a pager whose adapter is replaced after linking, moving the data observer to the new
     * adapter.
     */
    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            setPagerAdapter(newAdapter);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width, so the weighted tabs split the space
        // when they fit.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The underline paint follows the selected colour, so the underline and the selected title
     * always match.
     */
    public void setTabTextColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        mTabStrip.mIndicatorPaint.setColor(selectedColor);
        updateTabColors();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Unhooks the previous pager first; otherwise it would keep moving the selection of this
        // strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            // Linking null clears the tabs and unregisters from the old adapter.
            setPagerAdapter(null);
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        setPagerAdapter(viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // Leaves the old adapter first, so its later changes no longer rebuild these tabs.
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        populateTabs();
    }

    private void populateTabs() {
        mTabStrip.removeAllViews();
        // Reset before the null check, so an absent adapter leaves an empty strip with nothing
        // selected.
        mSelectedPosition = -1;
        if (mPagerAdapter == null) {
            return;
        }
        int padding = dp(12);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            final int position = i;
            CharSequence title = mPagerAdapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title shows as an empty tab rather than the text "null".
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the page also fires onPageSelected, so with a pager the tab is
                    // selected twice; the direct call covers a strip with no pager.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                    selectTab(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    private void selectTab(int position) {
        // Out-of-range positions are ignored, leaving the previous selection. For example, a pager
        // on item 3 with only 2 tabs keeps whatever was highlighted before.
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        mSelectedPosition = position;
        updateTabColors();
        mTabStrip.invalidate();
        final View tab = mTabStrip.getChildAt(position);
        // Posted so the tab's left and width are read later, when the message runs, not straight
        // after it was added.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab in the visible width. With width 360, tab left 400 and tab width
                // 120, it scrolls to 400 − 120 = 280. smoothScrollTo clamps to the scroll range,
                // so the first tab's negative target becomes 0.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == mSelectedPosition ? mSelectedColor : mNormalColor);
        }
    }

    /**
     * Converts dp to whole pixels by truncation; at density 2, dp(12) is 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Row of tab titles that draws the underline below the selected one.
     */
    private class TabStrip extends LinearLayout {

        final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default when it has no background; without this the
            // underline would never be drawn.
            setWillNotDraw(false);
            mIndicatorPaint.setColor(mSelectedColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing to underline while no tab is selected, or while the selection is stale after
            // the children change.
            if (mSelectedPosition < 0 || mSelectedPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(mSelectedPosition);
            // Insets by the tab's padding so the 2 dp bar spans only the text area along the
            // strip's bottom edge.
            int inset = tab.getPaddingLeft();
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }
}
