/*
 * Lists cancel reasons with a selection mark and keeps a single chosen reason through each bean's
 * isSelect flag.
 */
package com.welvorix.employer.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.TagDataBean;

/**
 * 取消订单理由（单选）：isSelect "1" 的一行显示选中标记
 */
public class BjCancelOrderReasonAdapter extends BaseQuickAdapter<TagDataBean.DataBean, BaseViewHolder> {

    public BjCancelOrderReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Marks the reason at position as the only chosen one and redraws the list.
     */
    public void setSelected(int position) {
        // With three reasons, setSelected(1) writes "0", "1", "0". A position outside the list
        // writes "0" to every row and so clears the choice.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIsSelect(i == position ? "1" : "0");
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TagDataBean.DataBean item) {
        helper.setText(R.id.reason_text, item.getName());
        ImageView selectImage = helper.getView(R.id.select_image);
        // Comparing against the literal keeps a null isSelect from throwing and shows that row as
        // unselected.
        selectImage.setImageResource("1".equals(item.getIsSelect()) ? R.mipmap.icon_pay_select : R.mipmap.icon_pay_unselect);
        helper.addOnClickListener(R.id.select_linear);
    }
}
