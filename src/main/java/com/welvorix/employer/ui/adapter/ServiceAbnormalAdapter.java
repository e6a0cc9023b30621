/*
 * Binds order rows for abnormal services. Each row shows the category and the status, with the
 * abnormal status appended when present. Ordertype chooses between a cleaning layout with unit
 * pricing and a service layout with the worker's avatar and name. The delete button shows only
 * when the item has buttons, and both the row and the delete button are child-click targets.
 */
package com.welvorix.employer.ui.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderlistBean;
import com.welvorix.employer.view.CircularImage;

public class ServiceAbnormalAdapter extends BaseQuickAdapter<OrderlistBean.DataBeanX.DataBean, BaseViewHolder> {

    public ServiceAbnormalAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBeanX.DataBean item) {
        helper.setText(R.id.catename_text, item.getCatename());
        // The suffix is added only when abnstatus is non-null and its text is non-empty, so status
        // "X" with abnormal text "Y" shows "X(Y)". Status itself must be non-null in every branch.
        if (item.getAbnstatus() != null) {
            if (!TextUtils.isEmpty(item.getAbnstatus().getText())) {
                helper.setText(R.id.status_text, item.getStatus().getText() + "(" + item.getAbnstatus().getText() + ")");
            } else {
                helper.setText(R.id.status_text, item.getStatus().getText());
            }
        } else {
            helper.setText(R.id.status_text, item.getStatus().getText());
        }

        // Ordertype "1" shows `baojie_linear` and hides `service_linear`. Any other value, null
        // included, takes the service layout.
        if ("1".equals(item.getOrdertype())) {
            helper.setGone(R.id.baojie_linear, true);
            helper.setGone(R.id.service_linear, false);
            helper.setText(R.id.time_baojie_text, item.getSerperd());
            // Units "5" is priced per hour with a duration label, and any other value is priced
            // per square meter with an area label. Units must be non-null here.
            if (item.getUnits().equals("5")) {
                helper.setText(R.id.unit_text, "服务时长：");
                helper.setText(R.id.price_text, item.getPrice() + "元/小时");
            } else {
                helper.setText(R.id.unit_text, "服务面积：");
                helper.setText(R.id.price_text, item.getPrice() + "元/平米");
            }

            helper.setText(R.id.sertimes_text, item.getSertimes());
        } else {
            helper.setGone(R.id.baojie_linear, false);
            helper.setGone(R.id.service_linear, true);
            helper.setText(R.id.date_text, item.getSerperd());

            // Units "4" labels the count as times, and any other value labels it as days.
            if (item.getUnits().equals("4")) {
                helper.setText(R.id.service_units_text, "服务次数：");
            } else {
                helper.setText(R.id.service_units_text, "服务天数：");
            }

            // The count row is removed when sertimes is empty.
            if (!TextUtils.isEmpty(item.getSertimes())) {
                helper.setGone(R.id.service_num_linear, true);
                helper.setText(R.id.service_num_text, item.getSertimes());
            } else {
                helper.setGone(R.id.service_num_linear, false);
            }
            CircularImage headServiceImage = helper.getView(R.id.head_service_image);
            Glide.with(mContext).load(item.getPic()).into(headServiceImage);
            helper.setText(R.id.name_service_text, item.getName());
        }

        // With a null or empty btn list the delete button is removed, though its click stays
        // registered.
        if (item.getBtn() != null && item.getBtn().size() > 0) {
            helper.setGone(R.id.delete_text, true);
        } else {
            helper.setGone(R.id.delete_text, false);
        }
        helper.addOnClickListener(R.id.item_linear);
        helper.addOnClickListener(R.id.delete_text);
    }
}
