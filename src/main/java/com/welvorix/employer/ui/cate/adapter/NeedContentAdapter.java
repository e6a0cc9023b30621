package com.welvorix.employer.ui.cate.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.NeedDetailBean;

public class NeedContentAdapter extends BaseQuickAdapter<NeedDetailBean.DataBeanX, BaseViewHolder> {

    public NeedContentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedDetailBean.DataBeanX item) {
        helper.setText(R.id.tv_title, item.getName() + "：");
        // Builds ",a,b" and then drops the leading comma, so names [a, b] show as "a,b". An empty
        // list leaves names empty and the content is cleared.
        String names="";
        for (int i=0;i<item.getData().size();i++){
            names=names+","+item.getData().get(i).getName();
        }
        if (!TextUtils.isEmpty(names)){
            helper.setText(R.id.tv_content,names.substring(1, names.length()));
        }else {
            helper.setText(R.id.tv_content,"");
        }
    }
}
