/*
 * Binds one recommended candidate per row: head picture, booking button background, name, price
 * with a unit suffix, optional labels, rating, match percentage, a nested flow list of
 * certification tags, and two level images. The select_text button is registered as a clickable
 * child, so taps go to the owner's item-child click listener. Each optional label is set visible
 * or gone in both branches, so a reused row never keeps a label from a previous item.
 */
package com.welvorix.employer.ui.cate.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.AuntRecomBean;
import com.welvorix.employer.view.CircularImage;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonRecomAdapter extends BaseQuickAdapter<AuntRecomBean.DataBean, BaseViewHolder> {

    public SelectPersonRecomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuntRecomBean.DataBean item) {

        CircularImage view = helper.getView(R.id.head_image);
        Glide.with(mContext).load(item.getPic()).into(view);
        // An isbook value of 1 picks the booking background; any other value, including 0, picks
        // the plain one.
        if (item.getIsbook()==1){
            helper.setBackgroundRes(R.id.select_text, R.mipmap.item_button_yuyue);
        }else {
            helper.setBackgroundRes(R.id.select_text, R.mipmap.item_button);
        }
        // Every row gets the same "推荐" badge on a green rounded background, whatever the item
        // data.
        helper.setText(R.id.isrecom_text,"推荐");
        helper.setBackgroundRes(R.id.isrecom_text,R.drawable.background_green_round);
        helper.setText(R.id.name_text, item.getName());
        // The units code picks the price suffix: "1" per day, "2" per week, "3" per month, and
        // anything else per occurrence. For example, price 80 with units "2" shows "80元/周".
        if (item.getUnits().equals("1")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/天");
        } else if (item.getUnits().equals("2")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/周");
        } else if (item.getUnits().equals("3")) {
            helper.setText(R.id.price_text, item.getPrice() + "元/月");
        } else {
            helper.setText(R.id.price_text, item.getPrice() + "元/次");
        }
        // setGone(id, true) shows the view and false hides it. Sex is hidden when it is empty or
        // equals the "未设置" (not set) placeholder.
        if (TextUtils.isEmpty(item.getSex())||item.getSex().equals("未设置")){
            helper.setGone(R.id.sex_text,false);
        }else {
            helper.setGone(R.id.sex_text,true);
            helper.setText(R.id.sex_text,item.getSex());
        }
        if (TextUtils.isEmpty(item.getAge())){
            helper.setGone(R.id.age_text,false);
        }else {
            helper.setGone(R.id.age_text,true);
            helper.setText(R.id.age_text, item.getAge());
        }

        if (TextUtils.isEmpty(item.getProvname())){
            helper.setGone(R.id.province_text,false);
        }else {
            helper.setGone(R.id.province_text,true);
            helper.setText(R.id.province_text, item.getProvname());
        }

        helper.setText(R.id.feedback_text, "好评率：" + item.getFeedback());
        // A percent sign is appended to the match ratio, so 85 shows as "匹配率：85%". The feedback
        // value is shown as received.
        helper.setText(R.id.mcratio_text, "匹配率：" + item.getMcratio() + "%");
        if (!TextUtils.isEmpty(item.getServcompany())){
            helper.setGone(R.id.servcompany_text,true);
            helper.setText(R.id.servcompany_text,item.getServcompany());
        }else {
            helper.setGone(R.id.servcompany_text,false);
        }
        helper.addOnClickListener(R.id.select_text);

        // A new flow layout manager and tag adapter are attached on every bind, and setNewData
        // hands the item's authtag list to that adapter.
        RecyclerView mRenzhengTagRecycleview = helper.getView(R.id.renzheng_tag_recycleview);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mRenzhengTagRecycleview.setLayoutManager(flowLayoutManager);
        AySxInfoTagRecomAdapter mAySxInfoTagRecomAdapter=new AySxInfoTagRecomAdapter(R.layout.item_ay_sx_info_tag);
        mRenzhengTagRecycleview.setAdapter(mAySxInfoTagRecomAdapter);
        List<AuntRecomBean.DataBean.AuthtagBean> authtagBeans = new ArrayList<>();
        mAySxInfoTagRecomAdapter.setNewData(item.getAuthtag());

        ImageView ivDjLevel = helper.getView(R.id.iv_dj_level);
        ImageView ivDjLevelCt = helper.getView(R.id.iv_dj_level_ct);
        // An empty level falls back to "1". Levels 1 to 5 each set a level badge and a matching
        // title image, while any other number leaves both images as they were.
        String aLevel = TextUtils.isEmpty(item.getLevel())?"1":item.getLevel();
        switch (Integer.valueOf(aLevel)){
            case 1:
                ivDjLevel.setImageResource(R.mipmap.icon_dj_level_1);
                ivDjLevelCt.setImageResource(R.mipmap.icon_dj_chuji_2);
                break;
            case 2:
                ivDjLevel.setImageResource(R.mipmap.icon_dj_level_2);
                ivDjLevelCt.setImageResource(R.mipmap.icon_dj_zhongji_2);
                break;
            case 3:
                ivDjLevel.setImageResource(R.mipmap.icon_dj_level_3);
                ivDjLevelCt.setImageResource(R.mipmap.icon_dj_gaoji_2);
                break;
            case 4:
                ivDjLevel.setImageResource(R.mipmap.icon_dj_level_4);
                ivDjLevelCt.setImageResource(R.mipmap.icon_dj_jinpai_2);
                break;
            case 5:
                ivDjLevel.setImageResource(R.mipmap.icon_dj_level_5);
                ivDjLevelCt.setImageResource(R.mipmap.icon_dj_zhuanjia_2);
                break;
            default:
                break;
        }
    }
}
