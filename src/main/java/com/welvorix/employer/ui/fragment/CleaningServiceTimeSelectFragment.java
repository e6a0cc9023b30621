/*
 * Lets the user pick a start date and a whole hour for a cleaning service on two wheels,
 * optionally mark the time as flexible, and sends the choice back to the caller. onCreate reads
 * the arguments and fixes curdate from timeBean or the device clock. onViewCreated builds the day
 * and hour labels from curdate and pageType. makesure maps the selected labels back to indexes,
 * rebuilds a timestamp from curdate, and rejects any time that is not in the future. The result
 * bundle carries timeBean, the flexible flag, the prices and the start time in seconds.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.CleaningServiceDataBean;
import com.welvorix.employer.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 保洁服务时间选择：从服务器当前日期起 7 天内选日期和开始时间（按小时服务须在 21:00 前结束），
 * 返回所选时间（秒）与单价
 */
public class CleaningServiceTimeSelectFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.day_wheelview)
    WheelView dayWheelview;
    @BindView(R.id.hour_wheelview)
    WheelView hourWheelview;
    @BindView(R.id.lh_image)
    ImageView lhImage;
    @BindView(R.id.lh_linear)
    LinearLayout lhLinear;
    @BindView(R.id.makesure_text)
    TextView makesureText;
    Unbinder unbinder;

    private static final int DAYS = 7;
    /**
     * 最早开始 8 点；按小时服务最少 2 小时、21 点前结束，最晚 19 点开始；按面积最晚 17 点开始
     */
    private static final int FIRST_HOUR = 8;

    private String pageType;//"1"：按小时，其他：按面积
    private CleaningServiceDataBean timeBean;
    private boolean alreadySelected;
    private boolean isServiceTimeLh;//服务时间可灵活调整
    private long curdate;//服务器当前时间（秒）
    private int firstDay;//第一项是今天后的第几天（0 或 1）
    /**
     * Filled in onViewCreated and read again by makesure, which looks up the selected label's
     * index in these lists.
     */
    private ArrayList<String> dayList = new ArrayList<>();
    private ArrayList<String> hourList = new ArrayList<>();

    public static CleaningServiceTimeSelectFragment newInstance(String pageType, CleaningServiceDataBean timeBean, boolean alreadySelected) {
        Bundle args = new Bundle();
        CleaningServiceTimeSelectFragment fragment = new CleaningServiceTimeSelectFragment();
        args.putString("pageType", pageType);
        args.putSerializable("timeBean", timeBean);
        args.putBoolean("alreadySelected", alreadySelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("pageType");
            timeBean = (CleaningServiceDataBean) getArguments().getSerializable("timeBean");
            alreadySelected = getArguments().getBoolean("alreadySelected");
        }
        // The digit-only check stops Long.valueOf from being reached with null, signed or
        // non-numeric text; a digit string too long for a long would still throw
        // NumberFormatException.
        if (timeBean != null && timeBean.data != null && timeBean.data.curdate != null && timeBean.data.curdate.matches("\\d+")) {
            curdate = Long.valueOf(timeBean.data.curdate);
        } else {
            // The fallback is converted from milliseconds to seconds to match the server's value.
            curdate = System.currentTimeMillis() / 1000;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cleaning_service_time_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(alreadySelected ? "修改服务时间" : "选择服务时间");
        boolean hourly = "1".equals(pageType);
        promptText.setText(hourly ? "服务时长2-6小时，需在21:00前结束" : "请选择阿姨上门的时间");

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so hours and day boundaries
        // come from local time.
        calendar.setTimeInMillis(curdate * 1000);
        int lastHour = hourly ? 19 : 17;
        // 今天已过最晚开始时间时从明天起
        firstDay = calendar.get(Calendar.HOUR_OF_DAY) >= lastHour ? 1 : 0;
        // Example: for an hourly service with curdate at 20:30, 20 >= 19 gives firstDay 1, so the
        // first label is 明天; at 18:59 the hour is 18 and today is still offered.
        calendar.add(Calendar.DAY_OF_MONTH, firstDay);
        // i counts days from today, so only 0 and 1 get 今天/明天; every other day gets a month-day
        // label followed by the weekday.
        for (int i = firstDay; i < firstDay + DAYS; i++) {
            String day = format.format(calendar.getTime());
            if (i == 0) {
                dayList.add("今天 " + day);
            } else if (i == 1) {
                dayList.add("明天 " + day);
            } else {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1 when indexing
                // weeks.
                dayList.add(day + " " + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Inclusive range: 8 to 19 gives 12 entries and 8 to 17 gives 10, and "%02d:00" turns 8
        // into "08:00". Hours already past today stay in the list; makesure rejects them.
        for (int h = FIRST_HOUR; h <= lastHour; h++) {
            hourList.add(String.format(Locale.CHINA, "%02d:00", h));
        }
        initWheel(dayWheelview, dayList);
        initWheel(hourWheelview, hourList);
    }

    private void initWheel(WheelView wheelView, ArrayList<String> data) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 20;
        wheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(data);
        wheelView.setStyle(style);
        wheelView.setWheelSize(5);
        wheelView.setWheelClickable(true);
    }

    @OnClick({R.id.title_back, R.id.lh_linear, R.id.makesure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.lh_linear:
                // Starts false on every new instance; each tap flips it, and the icon is changed
                // to match.
                isServiceTimeLh = !isServiceTimeLh;
                lhImage.setImageResource(isServiceTimeLh ? R.mipmap.icon_cleaning_rec_select : R.mipmap.icon_cleaning_rec_un_select);
                break;
            case R.id.makesure_text:
                makesure();
                break;
        }
    }

    /**
     * 所选日期、整点的时间戳（秒），须晚于服务器当前时间
     */
    private void makesure() {
        // indexOf returns -1 for a label not found in the list; Math.max turns that into the first
        // entry instead of a negative offset.
        int dayIndex = Math.max(0, dayList.indexOf(String.valueOf(dayWheelview.getSelectionItem())));
        // Example: selecting "10:00" gives index 2, so hour is 8 + 2 = 10.
        int hour = FIRST_HOUR + Math.max(0, hourList.indexOf(String.valueOf(hourWheelview.getSelectionItem())));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curdate * 1000);
        // firstDay is added back because index 0 may already be tomorrow; with firstDay 1 and
        // dayIndex 2, the date moves three days past curdate.
        calendar.add(Calendar.DAY_OF_MONTH, firstDay + dayIndex);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis() / 1000;
        // Example: with curdate at 14:20, choosing today at 14:00 is rejected and 15:00 is
        // accepted; a start equal to curdate is also rejected.
        if (start <= curdate) {
            ToastUtils.show(mContext, "该时间已过，请选择之后的时间");
            return;
        }
        Bundle bundle = new Bundle();
        // The lines below read timeBean.data, so timeBean and its data must be non-null here, even
        // though onCreate accepts their absence.
        bundle.putSerializable("isSelectedServiceTime", timeBean);
        bundle.putBoolean("isServiceTimeLh", isServiceTimeLh);
        // 原价与单价来自下单页数据（CLEANING_GETCONFDATA）
        bundle.putString("aprice", timeBean.data.aprice);
        bundle.putString("price", timeBean.data.price);
        bundle.putString("price_type", "1".equals(pageType) ? "小时" : "平米");
        bundle.putString("start_service_time", String.valueOf(start));
        // The result is set before pop() so that it is in place when this fragment leaves the
        // stack.
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
