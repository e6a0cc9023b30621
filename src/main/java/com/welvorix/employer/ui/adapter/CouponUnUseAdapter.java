/*
 * Binds each coupon record into one list row, with the shared `type` field choosing one of three
 * display modes ("1", "2", "3") for the corner tag and the action button. `convert` joins the
 * coupon's category names and city names with "、". It shows the corner tag only for a coupon whose
 * single category is "通用". It prints both amounts as truncated whole numbers, formats the validity
 * dates through `StringUtils`, and registers `tv_can_use` as a child-click target for the host's
 * listener. `setType` affects only rows bound after it is called.
 */
package com.welvorix.employer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.utils.StringUtils;

/**
 * 优惠券未使用adapter
 */

public class CouponUnUseAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    /**
     * Row mode read on every bind. Only "1", "2" and "3" are handled, and the button labels mark
     * them as usable, used ("已使用") and expired ("已过期"). Any other value, including null, leaves
     * the tag and button views as they were.
     */
    private String type;

    public CouponUnUseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rows that are already bound keep their old look until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_can_use = helper.getView(R.id.tv_can_use);
        TextView tv_full_sub = helper.getView(R.id.tv_full_sub);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_sylb = helper.getView(R.id.tv_sylb);
        TextView tv_yxqx = helper.getView(R.id.tv_yxqx);
        TextView tv_sycs = helper.getView(R.id.tv_sycs);
        TextView tv_desc = helper.getView(R.id.tv_desc);

        // Each category name gets a trailing "、", and the last one is cut off below. For example,
        // names A and B build "A、B、" and then become "A、B". A null or empty list leaves only the
        // "适用类别：" prefix.
        String slymStr = "";
        if (item.getCatedata() != null && item.getCatedata().size() > 0) {
            for (int i = 0; i < item.getCatedata().size(); i++) {
                slymStr += item.getCatedata().get(i).getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(slymStr)) {
            slymStr = slymStr.substring(0, slymStr.length() - 1);
        }
        tv_sylb.setText("适用类别：" + slymStr);

        // The tag appears only when there is exactly one category and it is named "通用". In mode
        // "1" the image depends on whether iscanuse is "1"; modes "2" and "3" always use the
        // second image.
        if (item.getCatedata() != null && item.getCatedata().size() == 1) {
            if ("通用".equals(item.getCatedata().get(0).getName())) {
                if ("1".equals(type)) {
                    iv_tag.setVisibility(View.VISIBLE);
                    if ("1".equals(item.getIscanuse())) {
                        iv_tag.setImageResource(R.mipmap.icon_coupon_unuser_tag);
                    } else {
                        iv_tag.setImageResource(R.mipmap.icon_coupon_unuser_tag2);
                    }
                } else if ("2".equals(type)) {
                    iv_tag.setVisibility(View.VISIBLE);
                    iv_tag.setImageResource(R.mipmap.icon_coupon_unuser_tag2);
                } else if ("3".equals(type)) {
                    iv_tag.setVisibility(View.VISIBLE);
                    iv_tag.setImageResource(R.mipmap.icon_coupon_unuser_tag2);
                }
            } else {
                iv_tag.setVisibility(View.GONE);
            }
        } else {
            iv_tag.setVisibility(View.GONE);
        }

        // Both prices are parsed as doubles and truncated. Fullprice "100.5" with subtprice "20.9"
        // shows "满100减20". A fullprice below 1 truncates to 0 and shows "无门槛". A non-numeric price
        // throws NumberFormatException.
        tv_full_sub.setText(Double.valueOf(item.getFullprice()).intValue() == 0 ? "无门槛" : "满" + Double.valueOf(item.getFullprice()).intValue() + "减" + Double.valueOf(item.getSubtprice()).intValue());
        tv_money.setText(Double.valueOf(item.getSubtprice()).intValue() + "");
        tv_title.setText(item.getTitle());
        // The start and end dates must be numeric strings for `Long.valueOf`, which are then
        // formatted as year-month-day.
        tv_yxqx.setText("有效期限：" + StringUtils.formatDateYMD(Long.valueOf(item.getStartdate())) + "——" + StringUtils.formatDateYMD(Long.valueOf(item.getEnddate())));

        // City names are joined the same way as the categories above.
        String sycsStr = "";
        if (item.getCitydata() != null && item.getCitydata().size() > 0) {
            for (int i = 0; i < item.getCitydata().size(); i++) {
                sycsStr += item.getCitydata().get(i).getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(sycsStr)) {
            sycsStr = sycsStr.substring(0, sycsStr.length() - 1);
        }
        tv_sycs.setText("适用城市：" + sycsStr);

        tv_desc.setText(item.getDesc());
        // In mode "1" the button reads "立即使用" and gets the gradient background only when iscanuse
        // is "1". Otherwise, and in the other modes, it gets the gray background.
        if ("1".equals(type)) {
            tv_can_use.setText("立即使用");
            if ("1".equals(item.getIscanuse())) {
                tv_can_use.setBackgroundResource(R.drawable.background_coupon_btn_gradient_corners_4dp);
            } else {
                tv_can_use.setBackgroundResource(R.drawable.background_coupon_btn_gray_corners_4dp);
            }
        } else if ("2".equals(type)) {
            tv_can_use.setText("已使用");
            tv_can_use.setBackgroundResource(R.drawable.background_coupon_btn_gray_corners_4dp);
        } else if ("3".equals(type)) {
            tv_can_use.setText("已过期");
            tv_can_use.setBackgroundResource(R.drawable.background_coupon_btn_gray_corners_4dp);
        }
        // The click is registered in every mode, so the host listener must check the mode and
        // iscanuse itself.
        helper.addOnClickListener(R.id.tv_can_use);
    }
}
