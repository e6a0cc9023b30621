package com.welvorix.employer.view.ticker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rolling-number view: the ticker library's TickerView under the app's own name, so the
 * layouts and screens refer to this class.
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
