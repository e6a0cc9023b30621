/*
 * Shows a monthly order's wage period for the employer to confirm or, in cancel mode, to end the
 * contract. Once the enter animation ends, it sets prompts for the mode, builds a seven-column
 * calendar grid and asks the inherited getConfData to load data. The data comes back through
 * setData, which fills the attendance and wage rows and shows either the amount owed or the
 * refund. When confirming with money owed, it swaps the confirm button for the pay button. The
 * confirmation text depends on which button code is passed in.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvorix.employer.R;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.utils.StringUtils;

/**
 * 月嫂/育儿嫂等包月订单：确认服务（入口 "1"，按钮 7）与解约（入口 "2"，按钮 11）
 */
public class MakesureServiceFragment extends MakesureServiceBaseFragment {

    @BindView(R.id.calendar_recycleview)
    RecyclerView calendarRecycleview;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.holidayovertime_text)
    TextView holidayovertimeText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.overprice_text)
    TextView overpriceText;
    @BindView(R.id.hoverprice_text)
    TextView hoverpriceText;
    @BindView(R.id.gongzi_linear)
    LinearLayout gongziLinear;

    private BaseQuickAdapter<WageDataBean.DataBean.CalendarBean, BaseViewHolder> calendarAdapter;

    /**
     * Packs the five values through the inherited arguments(...) helper, so this variant and the
     * time-based one share one argument layout.
     */
    public static MakesureServiceFragment newInstance(String entry, String orderid, String units, long lastdate, String catename) {
        MakesureServiceFragment fragment = new MakesureServiceFragment();
        fragment.setArguments(arguments(entry, orderid, units, lastdate, catename));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makesureservice;
    }

    @Override
    protected boolean isMonth() {
        return true;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // isCancel() picks the cancel-mode prompts, which cover settlement and refund, over the
        // confirm-mode prompts, which ask the employer to check attendance.
        if (isCancel()) {
            setPrompts("1.解约后雇佣合同即终止，阿姨将不再为您提供服务；",
                    "2.平台按实际出勤结算阿姨工资，需补交的差额请在解约后支付；",
                    "3.多付的工资将原路退回到您的支付账户。");
        } else {
            setPrompts("1.请核对阿姨本期的出勤及加班情况；",
                    "2.确认后平台将按确认结果向阿姨发放本期工资；",
                    "3.如有疑问，您可联系客服或进行申诉。");
        }
        // Turning off nested scrolling leaves scrolling to the enclosing layout, so the calendar
        // grid moves with the rest of the page.
        calendarRecycleview.setNestedScrollingEnabled(false);
        calendarRecycleview.setLayoutManager(new GridLayoutManager(mContext, 7));
        // The adapter must exist before getConfData below, because setData hands the calendar list
        // to it.
        calendarAdapter = new BaseQuickAdapter<WageDataBean.DataBean.CalendarBean, BaseViewHolder>(R.layout.item_calendar_day) {
            @Override
            protected void convert(BaseViewHolder helper, WageDataBean.DataBean.CalendarBean item) {
                TextView dayText = helper.getView(R.id.day_text);
                // 1 出勤, 2 休息, 3 加班, 4 节假日加班; 0 = a day outside the service.
                String[] names = {"", "出勤", "休息", "加班", "节假日"};
                int[] colors = {Color.WHITE, Color.parseColor("#E8F5E9"), Color.parseColor("#EEEEEE"),
                        Color.parseColor("#FFF4E5"), Color.parseColor("#FDE3E1")};
                // Any type outside 0..4 falls back to 0, giving a blank label on white; for
                // example, type 7 shows only the day number.
                int type = item.getType() >= 0 && item.getType() < names.length ? item.getType() : 0;
                dayText.setText(item.getDay() + "\n" + names[type]);
                dayText.setBackgroundColor(colors[type]);
            }
        };
        calendarRecycleview.setAdapter(calendarAdapter);
        getConfData();
    }

    @Override
    protected String getMakeSureMsg(String type) {
        // Button code "11" is the cancel action; any other code gets the confirm wording.
        if ("11".equals(type)) {
            return "解约后雇佣合同即终止，平台将按阿姨的实际出勤结算工资。确定要与阿姨解约吗？";
        }
        return "点击“是”后，即代表您已确认阿姨本期的出勤情况，平台将按确认结果支付阿姨工资。如有问题，您可联系客服或进行申诉。";
    }

    @Override
    protected void setData(WageDataBean.DataBean mDataBean) {
        // The base setData runs first, then this one fills the rows that only the monthly layout
        // has.
        super.setData(mDataBean);
        dateText.setText(mDataBean.getDate());
        // count(...) is the inherited formatter that joins a number with its unit, here 天.
        fulldayText.setText(count(mDataBean.getFullday(), "天"));
        workdayText.setText(count(mDataBean.getWorkday(), "天"));
        ordyovertimeText.setText(count(mDataBean.getOrdyovertime(), "天"));
        holidayovertimeText.setText(count(mDataBean.getHolidayovertime(), "天"));
        priceText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice()) + "元/月");
        overpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getOverprice()) + "元");
        hoverpriceText.setText(StringUtils.doubleTo2Num(mDataBean.getHoverprice()) + "元");
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(mDataBean.getTotalprice()));

        // 补交差额 before 退款; neither shown when both are zero.
        boolean owes = Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getBjprice())) > 0;
        // owes is taken from the amount after doubleTo2Num formatting, so a bjprice that formats
        // as 0.00 counts as nothing owed. It is reused below to choose the buttons.
        if (owes) {
            priceTypeLinear.setVisibility(View.VISIBLE);
            priceMsgTypeText.setText("需补交差额");
            priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getBjprice()) + "元");
        } else if (Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getRefundprice())) > 0) {
            priceTypeLinear.setVisibility(View.VISIBLE);
            priceMsgTypeText.setText("应退金额");
            priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getRefundprice()) + "元");
        } else {
            priceTypeLinear.setVisibility(View.GONE);
        }
        // Confirming with a difference owed leads on to payment, so the button says so.
        if (!isCancel()) {
            // In cancel mode the buttons are left as the inherited code set them; when confirming,
            // an amount owed shows the pay button instead of the confirm button.
            makesureSerciveText.setVisibility(owes ? View.GONE : View.VISIBLE);
            payText.setVisibility(owes ? View.VISIBLE : View.GONE);
        }

        // A null or empty calendar hides the grid instead of showing an empty one.
        if (mDataBean.getCalendar() != null && mDataBean.getCalendar().size() > 0) {
            calendarAdapter.setNewData(mDataBean.getCalendar());
        } else {
            calendarRecycleview.setVisibility(View.GONE);
        }
    }
}
