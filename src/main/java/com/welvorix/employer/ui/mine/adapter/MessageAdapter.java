/*
 * Binds one message row: title, body, a formatted time and an unread dot. It also registers
 * examine_linear for the adapter's child click callback.
 */
package com.welvorix.employer.ui.mine.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.MessageListBean;
import com.welvorix.employer.utils.StringUtils;

/**
 * 消息中心：标题、内容、时间；未读消息显示红点（isread 1 = 已读），点击 examine_linear 查看
 */
public class MessageAdapter extends BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBeanX.DataBean item) {
        String date = item.getDate();
        helper.setText(R.id.message_title_text, item.getTitle());
        helper.setText(R.id.message_content_text, item.getCon());
        // A null, empty or non-numeric date yields an empty label instead of a parse error.
        helper.setText(R.id.message_date_text,
                !TextUtils.isEmpty(date) && TextUtils.isDigitsOnly(date) ? StringUtils.dateFormatYDHHMM(Long.valueOf(date)) : "");
        // setGone shows the dot when its flag is true, so any isread value other than 1 counts as
        // unread.
        helper.setGone(R.id.message_dot, item.getIsread() != 1);
        helper.addOnClickListener(R.id.examine_linear);
    }
}
