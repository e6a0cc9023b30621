/*
 * Binds each caregiver candidate card. The card has the avatar, a recommended or "已选中" badge,
 * price with unit, optional sex, age, province and company labels, the rating and match figures,
 * auth tags in a nested flow-layout list, and the level icons. The `needstatus` field, set through
 * `setNeedstatus`, switches every row's badge to the selected form. `select_text` is registered
 * for the host's child-click listener.
 */
package com.welvorix.employer.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.AuntBean;
import com.welvorix.employer.view.CircularImage;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择保洁阿姨适配器
 */
public class SelectPersonAdapter extends BaseQuickAdapter<AuntBean.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Defaults to "1". The value "4" marks every row as selected; any other value falls back to
     * each item's isrecom flag.
     */
    private String needstatus = "1";

    public SelectPersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only rows bound after this call pick up the new badge mode.
     */
    public void setNeedstatus(String status) {
        needstatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuntBean.DataBeanX.DataBean item) {
        CircularImage headImage = helper.getView(R.id.head_image);

        Glide.with(mContext).load(item.getPic()).into(headImage);

        // In mode "4" only the badge text and background are set, and its visibility is left as it
        // was.
        if ("4".equals(needstatus))
        {
            helper.setText(R.id.isrecom_text, "已选中");
            helper.setBackgroundRes(R.id.isrecom_text, R.drawable.background_yellow_round);
        } else {
            // In this adapter library `setGone`'s boolean means "visible": true shows the view and
            // false sets it to GONE. So isrecom "1" shows the badge.
            if ("1".equals(item.getIsrecom())) {
                helper.setGone(R.id.isrecom_text, true);
            } else {
                helper.setGone(R.id.isrecom_text, false);
            }
        }

        helper.setText(R.id.name_text, item.getName());
        // Units "1" is per day, "2" per week, "3" per month, and any other value per time. For
        // example, price 150 with units "2" shows "150元/周". Units must be non-null because
        // `equals` is called on it.
        if (item.getUnits().equals("1")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/天");
        } else if (item.getUnits().equals("2")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/周");
        } else if (item.getUnits().equals("3")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/月");
        } else {
            helper.setText(R.id.price_text, item.getPrice() + "元/次");
        }

        // sex_text shows only when sex is non-empty and not "未设置".
        if (!TextUtils.isEmpty(item.getSex()) && !item.getSex().equals("未设置")) {
            helper.setGone(R.id.sex_text, true);
            helper.setText(R.id.sex_text, item.getSex());
        } else {
            helper.setGone(R.id.sex_text, false);
        }

        // Age and province each show only when non-empty, and otherwise they are removed from the
        // layout.
        if (TextUtils.isEmpty(item.getAge())) {
            helper.setGone(R.id.age_text, false);
        } else {
            helper.setGone(R.id.age_text, true);
            helper.setText(R.id.age_text, item.getAge());
        }

        if (TextUtils.isEmpty(item.getProvname())) {
            helper.setGone(R.id.province_text, false);
        } else {
            helper.setGone(R.id.province_text, true);
            helper.setText(R.id.province_text, item.getProvname());
        }

        // Feedback is shown as received, while the match ratio gets "%" appended, so mcratio 85
        // shows "匹配率：85%".
        helper.setText(R.id.feedback_text, "好评率：" + item.getFeedback());
        helper.setText(R.id.mcratio_text, "匹配率：" + item.getMcratio()+"%");
        if (!TextUtils.isEmpty(item.getServcompany())) {
            helper.setGone(R.id.servcompany_text, true);
            helper.setText(R.id.servcompany_text, item.getServcompany());
        } else {
            helper.setGone(R.id.servcompany_text, false);
        }

        helper.addOnClickListener(R.id.select_text);


        //标签
        RecyclerView renzhengTagRV = helper.getView(R.id.renzheng_tag_recycleview);
        renzhengTagRV.setLayoutManager(new FlowLayoutManager());
        AySxInfoTagAdapter aySxInfoTagAdapter = new AySxInfoTagAdapter(R.layout.item_ay_sx_info_tag);
        renzhengTagRV.setAdapter(aySxInfoTagAdapter);
        List<String> tagData = new ArrayList<String>();
        aySxInfoTagAdapter.setNewData(item.getAuthtag());

        ImageView iv_dj_level = helper.getView(R.id.iv_dj_level);
        ImageView iv_dj_level_ct = helper.getView(R.id.iv_dj_level_ct);
        //设置等级icon
        String leve = item.getLevel();
        if(TextUtils.isEmpty(leve)){
            leve = "1";
        }
        switch (Integer.valueOf(leve)){
            case 1:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_1);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_chuji_2);
                break;
            case 2:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_2);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhongji_2);
                break;
            case 3:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_3);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_gaoji_2);
                break;
            case 4:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_4);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_jinpai_2);
                break;
            case 5:
                iv_dj_level.setImageResource(R.mipmap.icon_dj_level_5);
                iv_dj_level_ct.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                break;
        }
    }

    private void initTag() {

    }
}
