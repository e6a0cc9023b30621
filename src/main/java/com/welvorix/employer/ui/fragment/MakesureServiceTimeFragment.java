/*
 * Handles a daily or per-visit order: the employer picks the actual number of days or visits
 * served, to confirm the service or to cancel the contract. setData stores the unit price and the
 * booked count and starts the selection from the served count. Every change of the count goes
 * through setSelectNum, which redraws the total and the overtime row. When confirming,
 * setSelectNum also chooses between the confirm and pay buttons. A bottom wheel popup changes the
 * count. getMakeSureMsg refuses to go on while the count is 0, and putOrderParams sends the count
 * as duration.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.employer.R;
import com.welvorix.employer.bean.WageDataBean;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按天/按次订单：确认服务（入口 "1"，按钮 7）与解约（入口 "2"，按钮 11）；雇主确认实际服务天数（次数），
 * 随订单操作以 duration 上报
 */
public class MakesureServiceTimeFragment extends MakesureServiceBaseFragment {

    @BindView(R.id.select_num_text)
    TextView selectNumText;
    @BindView(R.id.select_num_linear)
    LinearLayout selectNumLinear;
    @BindView(R.id.wagerules_linear)
    LinearLayout wagerulesLinear;

    /**
     * Unit price, parsed back from its two-decimal string; setSelectNum multiplies it by counts.
     */
    private double price;
    /**
     * Booked count from fullday. While it is 0 the picker does not open, and cancel mode clamps
     * the selection to it.
     */
    private int bookedNum;
    /**
     * The count the employer confirms; sent as duration. 0 until the data arrives.
     */
    private int selectNum;

    private PopupWindow mPopupWindow;

    public static MakesureServiceTimeFragment newInstance(String entry, String orderid, String units, long lastdate, String catename) {
        MakesureServiceTimeFragment fragment = new MakesureServiceTimeFragment();
        fragment.setArguments(arguments(entry, orderid, units, lastdate, catename));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_makesureservice_time;
    }

    @Override
    protected boolean isMonth() {
        return false;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The price row's label follows the inherited unitWord: 单次价格 per visit, otherwise 日薪.
        priceMsgTypeText.setText("次".equals(unitWord) ? "单次价格" : "日薪");
        if (isCancel()) {
            setPrompts("1.解约后雇佣合同即终止，阿姨将不再为您提供服务；",
                    "2.请选择阿姨实际服务的" + ("次".equals(unitWord) ? "次数" : "天数") + "，平台据此结算阿姨工资；",
                    "3.未服务部分的费用将原路退回到您的支付账户。");
        } else {
            setPrompts("1.请选择阿姨实际服务的" + ("次".equals(unitWord) ? "次数" : "天数") + "；",
                    "2.超出预约的部分需补交差额，确认后平台将向阿姨支付工资；",
                    "3.如有疑问，您可联系客服或进行申诉。");
        }
        // setData, which runs when this data arrives, reads the unit and price rows set up above.
        getConfData();
    }

    @OnClick({R.id.title_back, R.id.makesure_sercive_text, R.id.pay_text, R.id.cancle_sercive_text, R.id.select_num_linear, R.id.wagerules_linear})
    @Override
    public void onViewClicked(View view) {
        // The picker row is handled here and never passed to the base. With bookedNum 0 the wheel
        // would be empty, so nothing opens.
        if (view.getId() == R.id.select_num_linear) {
            if (bookedNum > 0) {
                showBottomPop();
            }
            return;
        }
        // Every other bound view id goes to the inherited click handler.
        super.onViewClicked(view);
    }

    @Override
    protected String getMakeSureMsg(String type) {
        // A count of 0, before data arrives or after an empty booking, shows a toast and returns
        // null instead of a message.
        if (selectNum <= 0) {
            ToastUtils.show(mContext, "请选择实际服务" + ("次".equals(unitWord) ? "次数" : "天数"));
            return null;
        }
        if ("11".equals(type)) {
            return "阿姨实际服务" + selectNum + unitWord + "，解约后雇佣合同即终止。确定要与阿姨解约吗？";
        }
        return "点击“是”后，即代表您确认阿姨已服务" + selectNum + unitWord + "，平台将支付阿姨本次服务的工资。如有问题，您可联系客服或进行申诉。";
    }

    @Override
    protected void putOrderParams(HashMap<String, String> mHashMap) {
        // Adds the chosen count to the order request as duration.
        mHashMap.put("duration", String.valueOf(selectNum));
    }

    @Override
    protected void setData(WageDataBean.DataBean mDataBean) {
        super.setData(mDataBean);
        // Passing the price through doubleTo2Num first keeps later totals based on the two-decimal
        // value shown.
        price = Double.parseDouble(StringUtils.doubleTo2Num(mDataBean.getPrice()));
        // toInt truncates, so "3.5" becomes 3.
        bookedNum = toInt(mDataBean.getFullday());
        int served = toInt(mDataBean.getWorkday());
        priceTypeText.setText(StringUtils.doubleTo2Num(mDataBean.getPrice()) + "元/" + unitWord);
        fulldayText.setText(bookedNum + unitWord);
        workdayText.setText(served + unitWord);
        // 解约 can't confirm more than was booked.
        int start = served > 0 ? served : bookedNum;
        // The count starts at the served count, or at the booked count when nothing is served yet.
        // Cancel mode caps it at the booking: with 5 booked and 7 served, confirming starts at 7
        // and cancelling at 5.
        setSelectNum(isCancel() ? Math.min(start, bookedNum) : start);
    }

    /**
     * Shows the chosen count and what follows from it: the wage total, the part beyond the
     * booking and, when confirming, whether a difference has to be paid.
     */
    private void setSelectNum(int num) {
        selectNum = num;
        selectNumText.setText(num + unitWord);
        // Only the part above the booking counts as overtime. With 5 booked, 7 chosen and a price
        // of 100, over is 2, the total is ¥700 and the pay button reads ¥200.
        int over = Math.max(0, num - bookedNum);
        ordyovertimeText.setText(over + unitWord);
        totalpriceText.setText("¥" + StringUtils.doubleTo2Num(String.valueOf(price * num)));
        // Cancel mode never shows the pay button, since extra days cannot be chosen there.
        if (!isCancel()) {
            makesureSerciveText.setVisibility(over > 0 ? View.GONE : View.VISIBLE);
            payText.setVisibility(over > 0 ? View.VISIBLE : View.GONE);
            payText.setText("确认并支付差额¥" + StringUtils.doubleTo2Num(String.valueOf(price * over)));
        }
    }

    /**
     * Null, empty or unparsable text gives 0. Fractions are cut toward zero by the int cast.
     */
    private static int toInt(String count) {
        try {
            return TextUtils.isEmpty(count) ? 0 : (int) Double.parseDouble(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 1 .. booked for 解约; up to twice the booking when confirming (extra days are paid as a
     * difference).
     */
    private void showBottomPop() {
        View mPop = View.inflate(mContext, R.layout.seltct_date_pop, null);
        TextView cancle_text = mPop.findViewById(R.id.cancle_text);
        TextView makesure_text = mPop.findViewById(R.id.makesure_text);
        final WheelView wheelView = mPop.findViewById(R.id.date_wheelview);

        // Confirming allows up to twice the booking: 3 booked lists 1 to 6. Cancelling lists 1 to
        // 3.
        int max = isCancel() ? bookedNum : bookedNum * 2;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i + "");
        }
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(list);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
        // The unit word is drawn beside the wheel's numbers.
        wheelView.setExtraText(unitWord, Color.parseColor("#999999"), 40, 80);

        // The popup spans the full width and sits at the bottom of the activity's window.
        mPopupWindow = new PopupWindow(mPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets touches outside, together with setOutsideTouchable, close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        cancle_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        makesure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel items are the digit strings built above, so parsing them back to int
                // cannot fail. A null selection keeps the current count.
                Object item = wheelView.getSelectionItem();
                if (item != null) {
                    setSelectNum(Integer.parseInt(item.toString()));
                }
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The popup is closed before the view goes, so it is not left attached to a window that is
        // being torn down.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroyView();
    }
}
