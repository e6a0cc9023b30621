/*
 * Renewal variant of the pay success page; its factory only builds the banner text from the
 * category name.
 */
package com.welvorix.employer.ui.service.fragment;

import android.text.TextUtils;

import com.welvorix.employer.bean.PaySyncnotifyBean;

/**
 * 续约支付成功页，页面同 PayFollowSucceedFragment
 */
public class PayFollowXuyueSucceedFragment extends PayFollowSucceedFragment {

    public static PayFollowXuyueSucceedFragment newInstance(String paytype, PaySyncnotifyBean.DataBean dataBean, String catename) {
        // For 保洁 the text is 保洁续约成功; a null or empty name gives 续约成功.
        return withArgs(new PayFollowXuyueSucceedFragment(), paytype, dataBean,
                (TextUtils.isEmpty(catename) ? "" : catename) + "续约成功");
    }
}
