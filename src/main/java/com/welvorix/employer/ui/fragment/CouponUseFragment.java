/*
 * Used-coupon tab: reuses CouponUnUseFragment unchanged and only passes type "2" through withType.
 */
package com.welvorix.employer.ui.fragment;

/**
 * 优惠券-已使用：GET_COUPON type 2，页面同 CouponUnUseFragment
 */
public class CouponUseFragment extends CouponUnUseFragment {

    public static CouponUseFragment newInstance() {
        return withType(new CouponUseFragment(), "2");
    }
}
