package com.welvorix.employer.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.OrderDetailBean;

public class ServiceContentAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.ServedataBean, BaseViewHolder> {
    public ServiceContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.ServedataBean item) {
        helper.setText(R.id.tv_title, item.getName() + "：");
        String str = "";
        // Each name gets a leading comma, which substring(1) drops: A and B give ",A,B" and then
        // "A,B". Empty data sets "".
        for (int i = 0; i < item.getData().size(); i++) {
            str = str + "," + item.getData().get(i).name;
        }
        if(!TextUtils.isEmpty(str)){
            helper.setText(R.id.tv_content, str.substring(1, str.length()));
        }else{
            helper.setText(R.id.tv_content, "");
        }
    }
}
