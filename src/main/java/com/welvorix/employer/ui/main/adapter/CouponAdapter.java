/*
 * Fills one row of the coupon list in a quick adapter. Amounts become whole numbers, start and end
 * dates are formatted, and the claim button's label and background follow isdraw. Clicks on the
 * claim button are reported back through the adapter's child click listener.
 */
package com.welvorix.employer.ui.main.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.utils.StringUtils;

/**
 * 首页领券弹窗：面额、使用门槛、名称、有效期；isdraw "0" 可领取，"1" 已领取
 */
public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    public CouponAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        // The threshold is truncated, so "99.9" shows 满99可用, while 0, null or unparsable text all
        // show 无门槛.
        int fullPrice = toInt(item.getFullprice());
        helper.setText(R.id.tv_money, toInt(item.getSubtprice()) + "");
        helper.setText(R.id.tv_full_sub, fullPrice == 0 ? "无门槛" : "满" + fullPrice + "可用");
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_yxqx, "有效期：" + formatDate(item.getStartdate()) + "——" + formatDate(item.getEnddate()));
        // Both branches set the text and the background because rows are recycled, and a row could
        // otherwise keep the previous coupon's state.
        if ("1".equals(item.getIsdraw())) {
            helper.setText(R.id.tv_draw, "已领取");
            helper.setBackgroundRes(R.id.tv_draw, R.drawable.background_coupon_btn_gray_corners_4dp);
        } else {
            helper.setText(R.id.tv_draw, "立即领取");
            helper.setBackgroundRes(R.id.tv_draw, R.drawable.background_coupon_btn_gradient_corners_4dp);
        }
        helper.addOnClickListener(R.id.tv_draw);
    }

    private static int toInt(String amount) {
        try {
            // Double.valueOf throws NullPointerException on null and NumberFormatException on bad
            // text; both are RuntimeExceptions and map to 0.
            return Double.valueOf(amount).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String formatDate(String epoch) {
        if (TextUtils.isEmpty(epoch) || !TextUtils.isDigitsOnly(epoch)) {
            return "";
        }
        return StringUtils.formatDateYMD(Long.valueOf(epoch));
    }
}
