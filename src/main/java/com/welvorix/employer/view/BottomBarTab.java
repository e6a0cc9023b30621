/*
 * Builds a tab holding one centered 13sp title and recolors that title whenever the selected state
 * changes, so BottomBar only needs to call setSelected.
 */
package com.welvorix.employer.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.employer.R;

/**
 * One tab of BottomBar: its title, drawn in red_text while selected and gray_text otherwise.
 */
public class BottomBarTab extends LinearLayout {

    private final TextView mTitle;

    public BottomBarTab(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setSelected can run before mTitle is assigned during construction; the guard skips
        // coloring then, and the constructor's own setSelected(false) applies the gray starting
        // color.
        if (mTitle == null) {
            return;
        }
        mTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.red_text : R.color.gray_text));
    }
}
