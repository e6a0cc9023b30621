/*
 * Shows the matching screen for one service need: the bundle given to newInstance supplies the
 * need id, category id and name, and need status, which set the titles, the status label and
 * whether a recommendations tab appears. Once the enter animation ends, the fragment registers
 * with EventBus, builds a ViewPager with one or two tabs, and loads the count of notified workers
 * into four rolling digit tickers. While the status is "10" or empty, a CountDownTimer fetches
 * that count again every second tick. A push of type "18" for this need opens a prompt whose
 * republish button posts an order operation and, on success, opens AddNeedsFragment. onDestroyView
 * cancels the timer, unregisters EventBus and unbinds the views set up earlier.
 */
package com.welvorix.employer.ui.cate.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.JpushBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.NeedDetailBean;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.tablayout.TabLayout;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.cate.adapter.NeedContentAdapter;
import com.welvorix.employer.ui.fragment.AddNeedsFragment;
import com.welvorix.employer.utils.DialogUtilsSingle;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NotificationsUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.BjCancleMatchOrderPopupWindow;
import com.welvorix.employer.view.ticker.TickerUtils;
import com.welvorix.employer.view.ticker.TickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 选择家政保姆二级页面
 */
public class SelectPersonTwoFragment extends BaseFragment {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.demand_one_linear)
    LinearLayout demandOneLinear;
    @BindView(R.id.explain_one_text)
    TickerView explainOneText;
    @BindView(R.id.explain_two_text)
    TickerView explainTwoText;
    @BindView(R.id.explain_three_text)
    TickerView explainThreeText;
    @BindView(R.id.explain_four_text)
    TickerView explainFourText;
    @BindView(R.id.explain_text)
    TextView explainText;
    @BindView(R.id.prompt_title_text)
    TextView promptTitleText;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.prompt_text)
    TextView promptText;
    @BindView(R.id.time_hasaunt_text)
    TextView timeHasauntText;
    @BindView(R.id.num_linear)
    LinearLayout numLinear;
    @BindView(R.id.cancel_mate_linear)
    LinearLayout cancelMateLinear;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView; the bound view fields
     * become null after unbind.
     */
    Unbinder unbinder;

    /**
     * The inner bundle taken from the arguments in onCreate; if there are no arguments it stays
     * null, and nid, cateId and catename stay null too.
     */
    private Bundle mBundle;

    private String nid;
    private String cateId;
    private String catename;

    private List<String> tabTitleList;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private NeedContentAdapter needContentAdapter;
    /**
     * Static, so one value is shared by every instance of this class; getIntentData overwrites it
     * from the bundle, and it becomes null if the "needstatus" key is absent.
     */
    private static String needstatusStr = "10"; //需求状态（10：匹配中；11：待选择；12：已取消；其他：已结束）

    //已通知数量
    private int randomNum = 0;
    /**
     * Counts timer ticks and goes back to 0 after every second tick, when the count is refreshed.
     */
    private int millSecond = 0;

    //弹出的popupwindow
    private PopupWindow mPopupWindow;

    /**
     * Message id fetched in onSupportVisible and sent back with the log in onSupportInvisible.
     */
    private String msgidStr;

    /**
     * Always holds the timer that is currently running, because onFinish replaces it, so
     * onDestroyView cancels the live one.
     */
    private TimeCount timeOrder;

    /**
     * Wraps the caller's bundle under the key "bundle"; getIntentData later reads the keys "nid",
     * "cateid", "catename" and "needstatus" from it.
     */
    public static SelectPersonTwoFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        SelectPersonTwoFragment fragment = new SelectPersonTwoFragment();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mBundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectperson_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Registering here rather than in onCreate means getJpush only receives events once the
        // screen is shown; onDestroyView undoes this.
        EventBus.getDefault().register(this);
        // Must run before the text setup and initView, because both read catename, nid and
        // needstatusStr.
        getIntentData();

        titleText.setText("匹配" + catename);
        promptText.setText("位" + catename);
        promptTitleText.setText("选择" + catename);
        explainText.setText("说明: 精准匹配可直接雇佣，推荐" + catename + "需预约，平台会尽快与您联系");

        initView();
        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
            showNotificationsDialog();
        }

        // The first fetch happens at once; the timer below only repeats it.
        getInformSum();

        // 7,200,000 ms is two hours with a tick every 1,000 ms; onFinish starts a new timer, so
        // polling goes on until onDestroyView cancels it.
        if (TextUtils.isEmpty(needstatusStr) || "10".equals(needstatusStr)) { //匹配中时定时刷新已通知数量
            timeOrder = new TimeCount(7200000, 1000);
            timeOrder.start();
        }
    }

    @OnClick({R.id.title_back, R.id.demand_one_linear, R.id.cancel_mate_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Only status "10" shows the toast, even though setNeedstatusText also treats an
                // empty status as matching.
                if ("10".equals(needstatusStr)) { //进入匹配页，点击返回，才显示toast
                    ToastUtils.show(mContext, "此订单会保留在服务订单中，将持续为您匹配");
                }
                popTo(MainFragment.class, false);
                break;
            case R.id.demand_one_linear:
                // The need dialog opens only when StringUtils.isFastDoubleClick returns true.
                if (StringUtils.isFastDoubleClick()) {
                    showNeedDialog();
                }
                break;
            case R.id.cancel_mate_linear:
                // The popup gets the need id; its callback ignores the success value and always
                // returns to MainFragment.
                new BjCancleMatchOrderPopupWindow(mActivity, nid).setmItemsOnClick(new BjCancleMatchOrderPopupWindow.ItemsOnClick() {
                    @Override
                    public void itemsOnClick(int success) {
                        popTo(MainFragment.class, false);
                    }
                });
                break;
        }
    }

    private void getIntentData() {
        if (mBundle != null) {
            nid = mBundle.getString("nid");
            cateId = mBundle.getString("cateid");
            catename = mBundle.getString("catename");
            // Can be null; setNeedstatusText and the timer check treat null like "10".
            needstatusStr = mBundle.getString("needstatus");
        }
        setNeedstatusText();
    }

    @Override
    public boolean onBackPressedSupport() {
        if ("10".equals(needstatusStr)) { //进入匹配页，点击返回，才显示toast
            ToastUtils.show(mContext, "此订单会保留在服务订单中，将持续为您匹配");
        }
        popTo(MainFragment.class, false);
        return true;
    }

    /**
     * Maps the status to a label: empty or "10" shows matching, "11" asks the user to choose, "12"
     * shows cancelled, and any other value, including "13", shows ended. The cancel row is made
     * visible only for the first two cases and otherwise keeps its layout default.
     */
    private void setNeedstatusText() {
        if (TextUtils.isEmpty(needstatusStr) || "10".equals(needstatusStr)) {
            timeHasauntText.setText("匹配中");
            cancelMateLinear.setVisibility(View.VISIBLE);
        } else if ("11".equals(needstatusStr)) {
            timeHasauntText.setText("请选择合适" + catename);
            cancelMateLinear.setVisibility(View.VISIBLE);
        } else if ("12".equals(needstatusStr)) {
            timeHasauntText.setText("已取消");
        } else {
            timeHasauntText.setText("已结束");
        }
    }

    private void initView() {
        // Each ticker gets the numeric character list so that changing digits roll, and a
        // decelerating interpolator; setNum later feeds each ticker one digit.
        explainOneText.setCharacterLists(TickerUtils.provideNumberList());
        explainOneText.setAnimationInterpolator(new DecelerateInterpolator());
        explainTwoText.setCharacterLists(TickerUtils.provideNumberList());
        explainTwoText.setAnimationInterpolator(new DecelerateInterpolator());
        explainThreeText.setCharacterLists(TickerUtils.provideNumberList());
        explainThreeText.setAnimationInterpolator(new DecelerateInterpolator());
        explainFourText.setCharacterLists(TickerUtils.provideNumberList());
        explainFourText.setAnimationInterpolator(new DecelerateInterpolator());

        // Unselected tabs are black and the selected tab is red_view.
        tablayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.red_view));

        // Titles and fragments are added in pairs, so index i of tabTitleList labels index i of
        // tabFragments; ContentPagerAdapter reads both lists by the same position.
        tabTitleList = new ArrayList<>();
        tabTitleList.add("精准匹配" + catename);
        tabFragments = new ArrayList<>();
        tabFragments.add(SelectPersonMateFragment.newInstance(nid, catename));

        // Status "13" keeps only the precise-match tab and hides the tab bar; every other status
        // adds the recommended tab, giving two pages.
        if (!"13".equals(needstatusStr)) { //状态13时不显示推荐
            tabTitleList.add("为您推荐优质" + catename);
            tabFragments.add(SelectPersonRecommendedFragment.newInstance(nid, catename));
        } else {
            tablayout.setVisibility(View.GONE);
        }


        tablayout.setupWithViewPager(viewpager);
        // The limit equals the tab count, 1 or 2, so every page stays alive when the user swipes
        // away from it.
        viewpager.setOffscreenPageLimit(tabTitleList.size());
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(contentAdapter);
    }

    /**
     * 打开通知设置弹窗
     */
    private void showNotificationsDialog() {
        new DialogUtilsSingle(mContext).builder()
                .setCancelable(false)
                .setTitle("通知权限")
                .setMsg("开启通知权限才可收到阿姨消息")
                .setMakesureButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotificationsUtils.requestPermission(mContext);
                    }
                })
                .show();
    }

    /**
     * description  获取当前已经通知阿姨个数
     */
    private void getInformSum() {
        // The signature covers only id, uuid and nid, so it must be computed before "sign" is put
        // into the same map.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid); //订单id

        //获取签名
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_获取已通知阿姨数量接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_INFORMSUM, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已通知阿姨数量接口", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Success means status 200 and result 1; any other reply shows the server's
                // message instead.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    // A reply arriving after the view was destroyed has no counter left to show.
                    if (explainOneText != null) {
                        setNum(mMessageBean.getData().getSum());
                    }
                } else {
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * 展示已通知阿姨数量
     */
    private void setNum(String num) {
        // An empty count leaves the tickers as they were.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        // Left-pads the count to four tickers: "57" parses to 57, takes the >= 10 branch and shows
        // 0,0,5,7, while "1234" shows 1,2,3,4. parseInt throws NumberFormatException on text that
        // is not digits.
        randomNum = Integer.parseInt(num);
        if (randomNum >= 1000) {
            explainOneText.setText(num.substring(0, 1));
            explainTwoText.setText(num.substring(1, 2));
            explainThreeText.setText(num.substring(2, 3));
            explainFourText.setText(num.substring(3, 4));
        } else if (randomNum >= 100) {
            explainOneText.setText("0");
            explainTwoText.setText(num.substring(0, 1));
            explainThreeText.setText(num.substring(1, 2));
            explainFourText.setText(num.substring(2, 3));
        } else if (randomNum >= 10) {
            explainOneText.setText("0");
            explainTwoText.setText("0");
            explainThreeText.setText(num.substring(0, 1));
            explainFourText.setText(num.substring(1, 2));
        } else {
            explainOneText.setText("0");
            explainTwoText.setText("0");
            explainThreeText.setText("0");
            explainFourText.setText(num.substring(0, 1));
        }
    }

    /**
     * Builds a full-screen popup whose list is filled asynchronously by getNeedsDetail.
     */
    private void showNeedDialog() {
        //填充布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_need_detail, null);

        RecyclerView needRecycleview = contentView.findViewById(R.id.need_recycleview);
        TextView makesureText = contentView.findViewById(R.id.makesure_text);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        needRecycleview.setHasFixedSize(true);
        needRecycleview.setNestedScrollingEnabled(false);
        needRecycleview.setLayoutManager(mLayoutManager);

        // The adapter must be assigned before getNeedsDetail is called, because its success
        // callback writes into needContentAdapter.
        needContentAdapter = new NeedContentAdapter(R.layout.item_service_content);
        needRecycleview.setAdapter(needContentAdapter);

        getNeedsDetail();

        //创建PopupWindow
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This transparent background is replaced a few lines below by translucent black, which
        // dims the screen behind the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);//如果要让popupwindow全屏 需要设置此项
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);//设置动画

        // Centered on the activity's decor view; this popup is a local variable, so
        // showPromptDialog's guard on the mPopupWindow field does not see it.
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //关闭弹窗
        makesureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text is the only explicit close; touching outside also dismisses it
                // because the popup is outside-touchable and focusable.
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * description  获取需求详情信息
     */
    private void getNeedsDetail() {
        // The loading indicator is dismissed in both onSuccess and onFailure.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);

        //获取签名
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_需求详情信息接口", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.GET_NEEDINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_需求详情信息接口", content.toString());
                NeedDetailBean mNeedDetailBean = new Gson().fromJson(content.toString(), NeedDetailBean.class);
                if (mNeedDetailBean.getStatus() == 200 && mNeedDetailBean.getResult() == 1) {
                    // setNewData replaces any rows from an earlier opening of the dialog.
                    needContentAdapter.setNewData(mNeedDetailBean.getData());
                } else {
                    ToastUtils.show(mContext, mNeedDetailBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                dismissDialog();
            }
        });
    }

    /**
     * 暂无接单推送处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJpush(JpushBean dataBean) {
        LogUtils.e("极光", "极光推送处理");
        LogUtils.e("极光", dataBean.toString());
        // Acts only on type "18" pushes whose id equals this screen's nid; MAIN delivery lets the
        // handler build the popup directly.
        if ("18".equals(dataBean.getType()) && dataBean.getId().equals(nid)) { //类型18，并且是当前的订单
            showPromptDialog();
        }
    }

    /**
     * 暂无接单提示
     */
    private void showPromptDialog() {
        // If a prompt is already on screen, repeated pushes do not stack another one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        //填充布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectperson_prompt, null);

        // This is the dialog's own title view, not the screen's titleText field.
        TextView titleText = contentView.findViewById(R.id.title_text);
        TextView descDwoText = contentView.findViewById(R.id.desc_two_text);
        TextView waitText = contentView.findViewById(R.id.wait_text);
        TextView updateText = contentView.findViewById(R.id.update_text);

        titleText.setText("您的需求暂无" + catename + "接单");
        descDwoText.setText("平台会为您持续匹配并尽快与您联系，请耐心等待，或您还可查看平台推荐的其他" + catename);

        //创建PopupWindow
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);//如果要让popupwindow全屏 需要设置此项
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(colorDrawable);

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //等待匹配
        waitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waiting only closes the prompt; matching and polling continue.
                mPopupWindow.dismiss();
            }
        });
        //重新发布
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("清空栈", "执行了这个操作");
                mPopupWindow.dismiss();
                // The popup is dismissed first, then the order request is posted for this need.
                setOrder(nid);
            }
        });
    }

    /**
     * description  订单操作
     * @param nid   订单id
     */
    private void setOrder(String nid) {
        //封装请求参数
        final HashMap<String, String> mHashMap = new HashMap<>();
        // Signed the same way as the other requests: sign is computed over id, uuid, nid and type
        // before it is added.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("type", "1");

        //获取签名
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_订单操作接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());
                MessageBean mMessageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Only status 200 with result 1 returns to MainFragment first and then opens the
                // republish page on top of it, with "1" passed as its mode; otherwise the server
                // message is shown.
                if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                    popTo(MainFragment.class, false);
                    start(AddNeedsFragment.newInstance(cateId, catename, "1", nid)); //重新发布
                } else {
                    // On failure the user stays on this screen and sees the server message.
                    ToastUtils.show(mContext, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Opens and closes without a transition animation.
        return new DefaultNoAnimator();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Fetches a fresh message id each time the page becomes visible, keyed by the user's id
        // and uuid and a fixed page key.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79ad945328d0203900002d");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The log is sent only if onSupportVisible obtained a message id.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79ad945328d0203900002d", msgidStr);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timeOrder is null when the status was neither empty nor "10", because no timer was
        // started.
        if (timeOrder != null) {
            timeOrder.cancel();
        }
        EventBus.getDefault().unregister(this);
        // After this, the bound views are null, which the null check in getInformSum's callback
        // relies on.
        unbinder.unbind();
    }

    /**
     * Reads tabFragments and tabTitleList on each call, so both must be filled before setAdapter
     * in initView.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleList.get(position);
        }
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Used with a two-hour span and a one-second interval; onFinish chains a new timer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //每隔1s触发一次
        @Override
        public void onTick(long millisUntilFinished) {
            // With a 1,000 ms interval, millSecond reaches 2 on every second tick, so the count is
            // refetched about every two seconds.
            millSecond++;
            if (millSecond == 2) {
                //刷新已通知阿姨数量
                getInformSum();
                millSecond = 0;
            }
        }

        //计时结束时触发
        @Override
        public void onFinish() {
            //重新开始计时
            timeOrder = new TimeCount(7200000, 1000);
            // The new timer is stored back in timeOrder so that onDestroyView cancels the running
            // timer and not the finished one.
            timeOrder.start();
        }
    }
}
