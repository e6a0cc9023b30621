/*
 * Expired-coupon tab: reuses CouponUnUseFragment unchanged and only passes type "3" through
 * withType.
 */
package com.welvorix.employer.ui.fragment;

/**
 * 优惠券-已过期：GET_COUPON type 3，页面同 CouponUnUseFragment
 */
public class CouponExpireFragment extends CouponUnUseFragment {

    public static CouponExpireFragment newInstance() {
        return withType(new CouponExpireFragment(), "3");
    }
}
