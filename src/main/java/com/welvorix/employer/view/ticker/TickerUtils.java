package com.welvorix.employer.view.ticker;

/**
 * Character lists for TickerView, taken from the ticker library.
 */
public class TickerUtils {

    /**
     * The digits a TickerView rolls through when showing numbers.
     */
    public static String provideNumberList() {
        return com.robinhood.ticker.TickerUtils.provideNumberList();
    }
}
