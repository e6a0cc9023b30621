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
        // list leaves s empty and the content is cleared.
        String s="";
        for (int i=0;i<item.getData().size();i++){
            s=s+","+item.getData().get(i).getName();
        }
        if (!TextUtils.isEmpty(s)){
            helper.setText(R.id.tv_content,s.substring(1, s.length()));
        }else {
            helper.setText(R.id.tv_content,"");
        }
    }
}
