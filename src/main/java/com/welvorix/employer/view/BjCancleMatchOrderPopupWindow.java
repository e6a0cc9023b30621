package com.welvorix.employer.view;

import android.app.Activity;

/**
 * Bottom popup that cancels a need still being matched: the same reasons and steps as
 * BjCancleOrderPopupWindow, sent for the need id (nid). After the server accepts, it reports 1
 * through ItemsOnClick.
 */
public class BjCancleMatchOrderPopupWindow extends BjCancleOrderPopupWindow {

    public BjCancleMatchOrderPopupWindow(Activity mActivity, String nid) {
        super(mActivity, "nid", nid);
    }
}
