/*
 * Draws each cleaning-duration option as an hour label in one of three styles and passes row taps
 * to the adapter's child-click listener.
 */
package com.welvorix.employer.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.ServiceTime;

/**
 * 保洁服务时长选项：选中、可选、不可选三种样式
 */
public class BJServiceTimeAdapter extends BaseQuickAdapter<ServiceTime, BaseViewHolder> {

    public BJServiceTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTime item) {
        helper.setText(R.id.hour_text, item.h + "小时");
        // Unavailability is checked first, so an item that is both unavailable and selected still
        // draws grey. For example, h = 3 with isCanable true and isSelected false gives "3小时" in
        // red on the outlined background.
        if (!item.isCanable) {
            helper.setBackgroundRes(R.id.hour_text, R.drawable.background_coupon_btn_gray_corners_4dp);
            helper.setTextColor(R.id.hour_text, mContext.getResources().getColor(R.color.white));
        } else if (item.isSelected) {
            helper.setBackgroundRes(R.id.hour_text, R.drawable.background_button_gradient_corners);
            helper.setTextColor(R.id.hour_text, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.hour_text, R.drawable.background_white_line_red);
            helper.setTextColor(R.id.hour_text, mContext.getResources().getColor(R.color.red_text));
        }
        // Registered for every row, including greyed ones, so the click handler must check
        // isCanable itself.
        helper.addOnClickListener(R.id.item_linear);
    }
}
