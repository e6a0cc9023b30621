/*
 * Renders the salary periods of an order, showing each period's range, a colored payment status,
 * and an evaluation button. Both the row and the evaluation button are registered as child-click
 * targets for the host.
 */
package com.welvorix.employer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderDetailBean;

public class SalaryInformationAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.SalaryBean, BaseViewHolder> {

    public SalaryInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.SalaryBean item) {
        helper.addOnClickListener(R.id.all_linear);
        helper.addOnClickListener(R.id.evaluation_text);
        TextView evaluationText = helper.getView(R.id.evaluation_text);
        helper.setText(R.id.date_text, item.getRange());
        // A null or empty btn list sets the evaluation button to GONE, so it takes no space in the
        // row.
        if (item.getBtn() != null && item.getBtn().size() > 0) {
            evaluationText.setVisibility(View.VISIBLE);
        } else {
            evaluationText.setVisibility(View.GONE);
        }
        // Status 1 shows "未支付" in red. Statuses 2 and 3 both show "已支付" in black, and status 4
        // shows "已评价". Any other value leaves the recycled row's previous label and color.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.status_text, "未支付");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.red_text));
                break;
            case 2:
                helper.setText(R.id.status_text, "已支付");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.black));
                break;
            case 3:
                helper.setText(R.id.status_text, "已支付");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.black));
                break;
            case 4:
                helper.setText(R.id.status_text, "已评价");
                helper.setTextColor(R.id.status_text, mContext.getResources().getColor(R.color.black));
                break;
        }
    }
}
