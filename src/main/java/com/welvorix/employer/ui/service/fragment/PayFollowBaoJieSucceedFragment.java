/*
 * Cleaning-order variant of the pay success page; it only changes the banner text passed to
 * withArgs, while the layout, binding and behaviour are inherited.
 */
package com.welvorix.employer.ui.service.fragment;

import com.welvorix.employer.bean.PaySyncnotifyBean;

/**
 * 保洁订单支付成功页，页面同 PayFollowSucceedFragment
 */
public class PayFollowBaoJieSucceedFragment extends PayFollowSucceedFragment {

    public static PayFollowBaoJieSucceedFragment newInstance(String paytype, PaySyncnotifyBean.DataBean dataBean) {
        return withArgs(new PayFollowBaoJieSucceedFragment(), paytype, dataBean, "保洁服务预约成功");
    }
}
