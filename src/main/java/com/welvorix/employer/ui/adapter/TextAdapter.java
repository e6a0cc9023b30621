/*
 * Draws one action button for each string code in an order row's strip. Each known code, "1"
 * through "16", gets a fixed label, a background and a text colour: red outline and red text for
 * codes "1", "4" and "8", gradient background and white text for the rest. Code "7" also reads
 * units, which the parent adapter sets before the data, to pick between two confirmation labels.
 * Every button registers btn_text as a child click, and the parent adapter listens for it.
 */
package com.welvorix.employer.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The order's service units, read only for code "7". A null or empty value gives the plain
     * confirmation label.
     */
    public String units;

    public void setUnits(String units) {
        this.units = units;
    }

    public TextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String data) {

        TextView textView = baseViewHolder.getView(R.id.btn_text);
        // A Java switch on a String throws NullPointerException for a null code. An unknown code
        // such as "17" matches no case, so the view keeps whatever label and style it had.
        switch (data) {
            case "1":
                textView.setText("取消订单");
                textView.setBackgroundResource(R.drawable.background_white_line_red);
                textView.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "2":
                textView.setText("筛选阿姨");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "3":
                textView.setText("支付试工费");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "4":
                textView.setText("申诉");
                textView.setBackgroundResource(R.drawable.background_white_line_red);
                textView.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "5":
                textView.setText("正式雇佣");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "6":
                textView.setText("评价");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "7":
                // Units "5" or "6" give "确认服务完成". Any other value, e.g. "4", gives "确认服务", and so
                // does null or empty.
                if (!TextUtils.isEmpty(units)) {
                    if ("5".equals(units) || "6".equals(units)) {
                        textView.setText("确认服务完成");
                    } else {
                        textView.setText("确认服务");
                    }
                } else {
                    textView.setText("确认服务");
                }
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "8":
                textView.setText("删除");
                textView.setBackgroundResource(R.drawable.background_white_line_red);
                textView.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "9":
                textView.setText("支付");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "10":
                textView.setText("结束试工");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "11":
                textView.setText("解约");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "12":
                textView.setText("支付后续工资");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "13":
                textView.setText("增加工时");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "14":
                textView.setText("增加面积");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "15":
                textView.setText("补交工资");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case "16":
                textView.setText("续约");
                textView.setBackgroundResource(R.drawable.background_button_gradient_corners);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                break;


        }

        // Registered for every code, unknown ones included, so any tap reaches the parent's
        // listener with its position.
        baseViewHolder.addOnClickListener(R.id.btn_text);
    }
}
