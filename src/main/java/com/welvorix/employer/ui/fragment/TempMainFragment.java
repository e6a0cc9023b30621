/*
 * Drives the employer home screen. When the view is created it loads the category grid, the banner
 * with two ticker counters, four ad slots and an embedded web page. Logged-in users also get the
 * service-order pager and the message dot. The active city comes from a one-shot location fix, a
 * server city-id lookup, the user's server-saved city and local prefs, and the user is asked when
 * these disagree. The result lands in selectCityCode, which drives banner and ad requests and the
 * open-city flag that gates hiring. The update check starts a chain of dialogs, each one
 * continuing to the next, and EventBus events re-enter the same loaders.
 */
package com.welvorix.employer.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseMainFragment;
import com.welvorix.employer.bean.CateBean;
import com.welvorix.employer.bean.CityBean;
import com.welvorix.employer.bean.CouponBean;
import com.welvorix.employer.bean.DataAdHomeBean;
import com.welvorix.employer.bean.DataHomeBean;
import com.welvorix.employer.bean.LogoutBean;
import com.welvorix.employer.bean.MatchNeedBean;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.bean.MessageRedDotBean;
import com.welvorix.employer.bean.OrderlistMainBean;
import com.welvorix.employer.bean.PopupDataBean;
import com.welvorix.employer.bean.ProvinceBean;
import com.welvorix.employer.bean.UpdataAppBean;
import com.welvorix.employer.bean.UserInfoBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.eventbus.SelectCityEvent;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.MainFragment;
import com.welvorix.employer.ui.activity.LoadUrlActivity;
import com.welvorix.employer.ui.activity.LoginActivity;
import com.welvorix.employer.ui.adapter.CateMainAdapter;
import com.welvorix.employer.ui.cate.fragment.CateProcterFragment;
import com.welvorix.employer.ui.main.adapter.CouponAdapter;
import com.welvorix.employer.ui.mine.fragment.MessageFragment;
import com.welvorix.employer.ui.mine.fragment.MineYouhuiquanFragment;
import com.welvorix.employer.utils.DeviceUtils;
import com.welvorix.employer.utils.DialogUtils;
import com.welvorix.employer.utils.FastClick;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.NotificationsUtils;
import com.welvorix.employer.utils.SDCardUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.TimeUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.utils.WindowManagerUtils;
import com.welvorix.employer.view.ticker.TickerUtils;
import com.welvorix.employer.view.ticker.TickerView;
import com.pgyersdk.update.PgyUpdateManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class TempMainFragment extends BaseMainFragment {
    /**
     * Main-thread handler shared by the counter loop and the pull-to-refresh delay. Clearing its
     * queue with removeCallbacksAndMessages(null) cancels both at once.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.cate_recycleview)
    RecyclerView cateRecycleview;
    @BindView(R.id.service_tablayout)
    TabLayout serviceTablayout;
    @BindView(R.id.service_viewpager)
    ViewPager serviceViewpager;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.quick_hire_bai_linear) //快速雇呗一部分
    LinearLayout quickHireBaiLinear;
    @BindView(R.id.servesum_text) //累计交易
    TickerView servesumText;
    @BindView(R.id.waitingsum_text) //报名人次
    TickerView waitingsumText;
    @BindView(R.id.startgubei_text) //开始雇呗
    TextView startText;
    @BindView(R.id.login_not_linear) //登录一部分
    LinearLayout loginNotLinear;
    @BindView(R.id.login_linear) //登录按钮
    LinearLayout loginLinear;
    @BindView(R.id.service_isnull_linear) //订单为空的时候
    LinearLayout serviceIsnullLinear;
    @BindView(R.id.service_linear) //订单有数据
    LinearLayout serviceLinear;
    @BindView(R.id.service_left_image)
    ImageView serviceLeftImage;
    @BindView(R.id.service_right_image)
    ImageView serviceRightImage;
    @BindView(R.id.location_title_linear)
    LinearLayout locationTitleLinear;
    @BindView(R.id.title_linear)
    LinearLayout titleLinear;
    @BindView(R.id.city_text)
    TextView cityText;
    @BindView(R.id.city_title_text)
    TextView cityTitleText;
    @BindView(R.id.button_one_linear)
    LinearLayout buttonOneLinear;
    @BindView(R.id.button_one_text)
    TextView buttonOneText;
    @BindView(R.id.button_one_image)
    ImageView buttonOneImage;
    @BindView(R.id.button_two_linear)
    LinearLayout buttonTwoLinear;
    @BindView(R.id.button_two_text)
    TextView buttonTwoText;
    @BindView(R.id.button_two_image)
    ImageView buttonTwoImage;
    @BindView(R.id.location_linear)
    LinearLayout locationLinear;
    @BindView(R.id.message_image)
    ImageView messageImage;
    @BindView(R.id.message_dot)
    ImageView messageDot;
    @BindView(R.id.message_title_dot)
    ImageView messageTitleDot;
    @BindView(R.id.ad_one_image)
    ImageView adOneImage;
    @BindView(R.id.ad_two_image)
    ImageView adTwoImage;
    @BindView(R.id.ad_three_image)
    ImageView adThreeImage;
    @BindView(R.id.ad_four_image)
    ImageView adFourImage;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.ad_webview)
    WebView webviews;
    Unbinder unbinder;
    /**
     * Banner entries from the latest home-data response, or two empty placeholders when offline.
     * The banner's image loader and click listener index into it by position, so it must match
     * what was last passed to banner.setData.
     */
    private List<DataHomeBean.DataBean.BannerBean> bannerBeanList;
    /**
     * Category grid data. After getCate succeeds it holds the server list plus one appended entry
     * with id "200", which the grid click handler treats as the open-all-categories cell.
     */
    private List<CateBean.DataBean> cateList;
    /**
     * Orders shown in the service pager. ContentPagerAdapter.getCount reads its size, so it must
     * be replaced together with tabFragments.
     */
    private List<OrderlistMainBean.DataBean> orderList;
    /**
     * Ad entries for the four image slots. It starts empty, so ad taps before the first response
     * fall through the size checks in onViewClicked.
     */
    private List<DataAdHomeBean.DataBeanX.DataBean> adBeanList;
    /**
     * One ServiceItmeFragment per entry of orderList, in the same order. It stays null until the
     * first non-empty order response.
     */
    private List<Fragment> tabFragments;
    private CateMainAdapter cateMainAdapter;
    private ContentPagerAdapter contentAdapter;
    // 高德
    public AMapLocationClient mLocationClient = null;
    /**
     * Options for the current location client. They are rebuilt on every getLocation call, so
     * anything set here elsewhere is overwritten by the next call.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Request code sent with PERMISSIONS_STORAGE from the update dialog.
     * onRequestPermissionsResult here only reacts to BAIDU_READ_PHONE_STATE, so answers to this
     * request do nothing beyond the super call.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * True while there are no orders to show. In that state selectQuickService shows the
     * empty-orders view or the login prompt instead of the pager. getServiceList sets it false
     * only for a non-empty list, and setLogout sets it back to true.
     */
    private boolean serviceIsnu = true;
    /**
     * Static so the static onScroll can reach it. It holds the scroll view from the most recent
     * onCreateView, until onDestroyView.
     */
    static NestedScrollView allScroll;
    /**
     * City id that getCityIdByLocationCityName returns for the located city. It starts as "1", and
     * it is compared with saved ids to decide whether to offer a city switch.
     */
    private String cityCode = "1";
    /**
     * Located or quick-picked province, city and coordinates, kept as strings. The location
     * listener or setChanger fills them, and they are passed on to the city-id lookup, mySetCityId
     * and SelectCityFragment.
     */
    private String provincename, cityname, lng, lat;
    /**
     * City used for banner, ad, coupon and open-city requests. It is null until a city is
     * resolved; in that case getData and getAdData send "1".
     */
    private String selectCityCode;
    /**
     * True when button one is labelled as the service-order tab. The two button handlers read it
     * to open the panel each button currently names, so labels and actions stay in step.
     */
    private boolean isServiceButton = false;
    private CouponAdapter couponAdapter;
    /**
     * Set once the update manager has been registered from the update dialog. The forced-update
     * dismiss listener reads it to tell an accepted update from a dismissed dialog.
     */
    private boolean isUpdata = false;
    /**
     * Request code of the location permission request made in showContacts;
     * onRequestPermissionsResult matches on it.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Last open-city list from GET_CITYLIST, handed to SelectCityFragment. It is null until that
     * request first returns.
     */
    private CityBean mCityBean;
    private boolean isRefreshBanner = true;
    /**
     * Latest waitingsum text from the home data, used as the base of the randomized counter. While
     * it is empty, the 5 s loop only reschedules itself.
     */
    private String ayNum ="";//报名人次
    /**
     * Statistics message id obtained in onSupportVisible and sent with the page log in
     * onSupportInvisible. When it is empty, no log is sent.
     */
    private String msgidStr;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static TempMainFragment newInstance() {
        Bundle args = new Bundle();
        TempMainFragment fragment = new TempMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to happen here, before onViewCreated touches any @BindView field.
        unbinder= ButterKnife.bind(this,view);
        // Assigns the static scroll view that onScroll and the scroll listener in initRecycle use.
        // It is looked up by id rather than bound, because the field is static.
        allScroll = view.findViewById(R.id.all_scroll);
        return view;
    }

    /**
     * Marked API 23 because initRecycle uses View.setOnScrollChangeListener, which arrived in that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);//注册
        MobclickAgent.onEvent(mContext, "shou_ye");
        // initRecycle must run before the loaders: it creates the lists and the category adapter
        // that getCate writes into, and it ties the tab layout to the pager.
        initRecycle();
        initview();
        getCate();

        // With no network the banner gets the two local placeholder images, but the requests below
        // are still issued.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            setNullNetData();
        }
        // Logged-in users take the city from their server profile first, and getUserMessage then
        // loads banner and ads for it. Everyone else starts with city "1".
        boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
        if (isLogin) {
            getUserMessage();//先获取自己的城市所在地
        } else {
            //页面顶部轮播接口
            getData("1");
            //广告位接口
            getAdData("1");

        }
        // Location is resolved once per process. AppContext.isFirstIn is cleared right after, so
        // recreating this view does not relocate. On API 23 and up, showContacts checks the
        // permission first.
        if (AppContext.isFirstIn){
            //定位
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检测是否有定位权限
                showContacts();
            } else {
                getLocation();
            }
            AppContext.isFirstIn = false;
        }
        // Installs the pull-to-refresh handler. The update check that follows starts the popup
        // sequence from its response.
        serRefresh();
        //检测更新
        updata();
        // Self-rescheduling loop on the main thread: each run posts itself again 5 seconds later,
        // so it keeps ticking as long as mHandler holds it. The forced-update dismiss path and
        // onDestroyView clear it, through removeCallbacksAndMessages(null).
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs only after setData has stored a waitingsum value.
                if (!TextUtils.isEmpty(ayNum)){
                    if (waitingsumText!=null){
                        Random random  = new Random();
                        // nextInt(31) gives 0..30, so s ranges from -15 to +15. Example: ayNum
                        // "1200" with nextInt 8 gives s = -7 and aj = 1193, shown as "1 1 9 3 ".
                        // The offset is always added to the server value, not to the last shown
                        // number, so the display moves around it without drifting.
                        int s = random.nextInt(31) - 15;
                        int aj;
                        // Requires waitingsum to be a plain decimal integer; any other text makes
                        // Integer.valueOf throw.
                        aj = Integer.valueOf(ayNum) + s;
                        waitingsumText.setCharacterLists(TickerUtils.provideNumberList());
                        waitingsumText.setAnimationInterpolator(new DecelerateInterpolator());
                        waitingsumText.setGravity(Gravity.RIGHT);
                        // With animate set to true, the ticker rolls from the previous digits to
                        // the new ones.
                        waitingsumText.setText(addKong(aj + ""), true);
                    }
                }
                // Rescheduling at the end keeps exactly one pending run; the loop stops only when
                // mHandler's queue is cleared.
                mHandler.postDelayed(this,5*1000);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * ButterKnife routes every listed id to this method. These ids are required by default, so
     * each must exist in fragment_main or binding fails.
     */
    @OnClick({R.id.button_one_linear, R.id.button_two_linear, R.id.login_linear, R.id.location_linear, R.id.message_image,
            R.id.service_left_image, R.id.startgubei_text, R.id.service_right_image, R.id.bj, R.id.sh, R.id.tj, R.id.location_title_linear,R.id.ad_one_image,R.id.ad_two_image,R.id.ad_three_image,R.id.ad_four_image,R.id.message_title_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_image:
            case R.id.message_title_image:
                //消息
                if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                    ((MainFragment)getParentFragment()).start(MessageFragment.newInstance());

                } else {//未登陆
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.login_linear://未登录
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.location_linear:
            case R.id.location_title_linear://城市选择
                // FastClick.isFastClick drops rapid repeat taps, so a double tap does not push two
                // city pickers.
                if (!FastClick.isFastClick()){
                    ((MainFragment)getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean,lng,lat));
                }
                break;
            case R.id.service_left_image:
                // The arrows step the tab selection by one and stop at the ends. At tab 0 the left
                // arrow does nothing, and at tab tabFragments.size() - 1 the right arrow does
                // nothing.
                if (serviceTablayout.getSelectedTabPosition() - 1 >= 0) {
                    serviceTablayout.getTabAt(serviceTablayout.getSelectedTabPosition() - 1).select();
                }
                break;
            case R.id.service_right_image:
                if (serviceTablayout.getSelectedTabPosition() + 1 < tabFragments.size()) {
                    serviceTablayout.getTabAt(serviceTablayout.getSelectedTabPosition() + 1).select();
                }
                break;
            case R.id.startgubei_text:
                MobclickAgent.onEvent(mContext,"ksgubei_1");
                // Hiring is allowed only when the last open-city check matched selectCityCode.
                // Otherwise, after the toast, the check is re-run for the current city.
                if (AppContext.isAllOpendCity){
                    ((MainFragment)getParentFragment()).start(CateSelectFragment.newInstance());
                }else {
                    ToastUtils.show(mContext,"你选择的城市未开通服务，请重新选择城市");
                    getCityListBySelectWithFlag();
                }
                break;
            case R.id.button_one_linear:
                // The buttons swap labels when orders exist, so button one opens service orders if
                // isServiceButton is true and quick hire otherwise. The lines after it highlight
                // button one (black, bold, indicator visible) and dim button two.
                if (isServiceButton) {
                    selectQuickService();
                } else {
                    selectQuickHireBar();
                }
                buttonOneText.setTextColor(getResources().getColor(R.color.black));
                buttonOneImage.setVisibility(View.VISIBLE);
                buttonOneText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                buttonTwoText.setTextColor(getResources().getColor(R.color.gray_main));
                buttonTwoImage.setVisibility(View.INVISIBLE);
                buttonTwoText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                break;
            case R.id.button_two_linear:
                // Mirror of button one: it opens whichever panel button two is currently labelled
                // for and moves the highlight to it.
                if (isServiceButton) {
                    selectQuickHireBar();
                } else {
                    selectQuickService();
                }
                buttonOneText.setTextColor(getResources().getColor(R.color.gray_main));
                buttonOneImage.setVisibility(View.INVISIBLE);
                buttonOneText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                buttonTwoText.setTextColor(getResources().getColor(R.color.black));
                buttonTwoImage.setVisibility(View.VISIBLE);
                buttonTwoText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                break;

            // bj, sh and tj are quick-pick city buttons. They go through setMyLocation with fixed
            // names and coordinates instead of a location fix.
            case R.id.bj://北京
                setMyLocation("北京");
                break;
            case R.id.sh://上海
                setMyLocation("上海");

                break;
            case R.id.tj://天津
                setMyLocation("天津");
                break;
            //广告
            case R.id.ad_one_image:
                // Slot index equals list index. The size check skips slots with no entry and the
                // url check skips entries without a link. comefrom 5 marks ad-slot entries for
                // LoadUrlFragment, distinct from 4 for the banner, 3 for categories and 13 for the
                // popup ad.
                if (adBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(adBeanList.get(0).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("comefrom", 5);
                        bundle.putString("loadurl", adBeanList.get(0).getUrl());
                        bundle.putString("sharetitle", adBeanList.get(0).getSharetitle());
                        bundle.putString("sharecon", adBeanList.get(0).getSharecon());
                        bundle.putString("shareimg", adBeanList.get(0).getPic());
                        ((MainFragment)getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                    }
                }
                break;
            case R.id.ad_two_image:
                if (adBeanList.size()>1){
                    if (!TextUtils.isEmpty(adBeanList.get(1).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("comefrom", 5);
                        bundle.putString("loadurl", adBeanList.get(1).getUrl());
                        bundle.putString("sharetitle", adBeanList.get(1).getSharetitle());
                        bundle.putString("sharecon", adBeanList.get(1).getSharecon());
                        bundle.putString("shareimg", adBeanList.get(1).getPic());
                        ((MainFragment)getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                    }
                }

                break;
            case R.id.ad_three_image:
                if (adBeanList.size()>2){
                    if (!TextUtils.isEmpty(adBeanList.get(2).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("comefrom", 5);
                        bundle.putString("loadurl", adBeanList.get(2).getUrl());
                        bundle.putString("sharetitle", adBeanList.get(2).getSharetitle());
                        bundle.putString("sharecon", adBeanList.get(2).getSharecon());
                        bundle.putString("shareimg", adBeanList.get(2).getPic());
                        ((MainFragment)getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                    }
                }

                break;
            case R.id.ad_four_image:
                if (adBeanList.size()>3){
                    if (!TextUtils.isEmpty(adBeanList.get(3).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("comefrom", 5);
                        bundle.putString("loadurl", adBeanList.get(3).getUrl());
                        bundle.putString("sharetitle", adBeanList.get(3).getSharetitle());
                        bundle.putString("sharecon", adBeanList.get(3).getSharecon());
                        bundle.putString("shareimg", adBeanList.get(3).getPic());
                        ((MainFragment)getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                    }
                }
                break;
        }
    }

    /**
     * 快速定位接口
     * @param location
     */
    void setMyLocation(String location){
        // Names outside the three branches are ignored and leave the current city untouched.
        if ("北京".equals(location)){
            setChanger("北京市","北京市","116.40","39.90");
        }else if ("天津".equals(location)){
            setChanger("天津市","天津市","117.20","39.12");
        }else if ("上海".equals(location)){
            setChanger("上海市","上海市","121.47","31.23");
        }
    }
    /**
     * Overwrites the located fields with the picked city and updates both city labels. It then
     * runs the same city-id lookup a real fix would, so a quick pick also goes through the
     * saved-city comparison and its dialogs.
     */
    void setChanger(String provincename ,String cityname ,String lng ,String lat){
        this.provincename = provincename;
        this.cityname = cityname;
        this.lng = lng;
        this.lat = lat;
        cityText.setText(cityname);
        cityTitleText.setText(cityname);
        hasLoactionSetCity();//通过高德定位获取城市ID
    }

    private void setData(DataHomeBean.DataBean dataBean) {
        //设置轮播res
        bannerBeanList = dataBean.getBanner();
        // The second argument is null, so the banner shows no caption texts.
        banner.setData(bannerBeanList, null);//第二个参数为提示文字资源集合
        banner.setAutoPlayAble(true);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Glide.with(mContext).load(bannerBeanList.get(position).getPic()).into((ImageView) view);
            }
        });
        banner.setPageTransformer(Transformer.Default);
        //点击事件
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                DataHomeBean.DataBean.BannerBean bannerBean = bannerBeanList.get(position);
                String url;
                // Type "1" banners use the url as given; other types append the category. Example:
                // url U with cateid "7" opens "U?cateid=7". The check below tests the raw url, so
                // an empty url opens nothing even for category banners.
                if ("1".equals(bannerBean.getType())) {
                    url = bannerBean.getUrl();
                } else {
                    url = bannerBean.getUrl() + "?cateid=" + bannerBean.getCateid();
                }
                if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("comefrom", 4);
                    bundle.putString("loadurl", url);
                    bundle.putString("sharetitle", bannerBean.getSharetitle());
                    bundle.putString("sharecon", bannerBean.getSharecon());
                    bundle.putString("shareimg", bannerBean.getPic());
                    ((MainFragment) getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                }
            }
        });
        //设置累计交易和报名人次滚动数字
        waitingsumText.setCharacterLists(TickerUtils.provideNumberList());
        waitingsumText.setAnimationInterpolator(new DecelerateInterpolator());
        waitingsumText.setGravity(Gravity.RIGHT);
        // Stored for the 5 s counter loop, which jitters around this value.
        ayNum = dataBean.getWaitingsum();
        // addKong spaces the digits, e.g. "350" becomes "3 5 0 ", before they go to the ticker.
        waitingsumText.setText(addKong(dataBean.getWaitingsum()), true);

        servesumText.setCharacterLists(TickerUtils.provideNumberList());
        servesumText.setAnimationInterpolator(new DecelerateInterpolator());
        servesumText.setGravity(Gravity.RIGHT);
        servesumText.setText(addKong(dataBean.getServesum()), true);

    }

    /**
     * 设置首页默认数据 当网络异常的时候显示
     */
    private void setNullNetData() {
        // The two empty beans only give the banner two pages. Their fields are never read, because
        // the loader below picks local images by position.
        List<DataHomeBean.DataBean.BannerBean> bannerBeanList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DataHomeBean.DataBean.BannerBean bannerBean = new DataHomeBean.DataBean.BannerBean();
            bannerBeanList.add(bannerBean);
        }
        this.bannerBeanList = bannerBeanList;
        banner.setData(bannerBeanList, null);//第二个参数为提示文字资源集合
        banner.setAutoPlayAble(true);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Only positions 0 and 1 exist, matching the two placeholders.
                if (position == 0) {
                    Glide.with(mContext).load(R.mipmap.bg_temp_main_banner_default_0).into((ImageView) view);
                } else if (position == 1) {
                    Glide.with(mContext).load(R.mipmap.bg_temp_main_banner_default_1).into((ImageView) view);
                }
            }
        });
        banner.setPageTransformer(Transformer.Default);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRecycle() {
        orderList = new ArrayList<>();
        cateList = new ArrayList<>();
        adBeanList = new ArrayList<>();
        bannerBeanList = new ArrayList<>();
        //设置标签
        serviceTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewCompat.setElevation(serviceTablayout, 10);
        serviceTablayout.setupWithViewPager(serviceViewpager);

        // RecyclerView cateRecycleview
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        cateRecycleview.setHasFixedSize(true);
        cateRecycleview.setNestedScrollingEnabled(false);
        cateRecycleview.setLayoutManager(manager);
        cateMainAdapter = new CateMainAdapter(R.layout.item_cate_main);
        cateRecycleview.setAdapter(cateMainAdapter);
        cateMainAdapter.setOnItemChildClickListener(onItemclickListener);

        //滑动监听
        allScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar shows only beyond 150 px of scroll. At 40 or 120 it is gone, and
                // at 200 it is visible; the 51..150 band also hides it.
                if (allScroll.getScrollY() <= 50) {
                    titleLinear.setVisibility(View.GONE);
                } else if (allScroll.getScrollY() > 150) {
                    titleLinear.setVisibility(View.VISIBLE);
                } else {
                    titleLinear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Category grid click handler, attached in initRecycle.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemclickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CateBean.DataBean dataBean = (CateBean.DataBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.cate_linear:
                    // "200" is the id getCate gives its appended entry. That entry opens the
                    // category picker without the open-city check.
                    if ("200".equals(dataBean.getId())) {//分类
                        ((MainFragment)getParentFragment()).start(CateSelectFragment.newInstance());
                    } else {
                        // Other categories need the current city to be open. Action "1" opens the
                        // employer guide page; any other action opens SELECT_CATE in
                        // LoadUrlFragment with the category id and name.
                        if (AppContext.isAllOpendCity){
                            if ("1".equals(dataBean.getAction())) {//跳转雇主指南
                                ((MainFragment)getParentFragment()).start(CateProcterFragment.newInstance());
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("comefrom", 3);
                                bundle.putString("loadurl", HttpUtils.SELECT_CATE);
                                bundle.putString("cateid", dataBean.getId());
                                bundle.putString("catename", dataBean.getName());
                                ((MainFragment)getParentFragment()).start(LoadUrlFragment.newInstance(bundle));
                            }
                        }else {
                            ToastUtils.show(mContext,"你选择的城市未开通服务，请重新选择城市");
                            getCityListBySelectWithFlag();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 点击快速雇呗
     */
    private void selectQuickHireBar() {
        // Shows the quick-hire panel and hides the three order-side panels. After either this
        // method or selectQuickService, exactly one of the four panels is visible.
        quickHireBaiLinear.setVisibility(View.VISIBLE);
        serviceLinear.setVisibility(View.GONE);
        serviceIsnullLinear.setVisibility(View.GONE);
        loginNotLinear.setVisibility(View.GONE);
    }

    /**
     * 点击服务订单
     */
    private void selectQuickService() {
        // Which order-side panel shows depends on serviceIsnu and login. No orders while logged in
        // shows the empty view, no orders while logged out shows the login prompt, and orders show
        // the pager.
        if (serviceIsnu) {//返回的数据是空的是否已登录
            quickHireBaiLinear.setVisibility(View.GONE);
            serviceLinear.setVisibility(View.GONE);
            boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
            if (isLogin) {//已登录，数据为空
                serviceIsnullLinear.setVisibility(View.VISIBLE);
                loginNotLinear.setVisibility(View.GONE);
            } else {//未登录
                serviceIsnullLinear.setVisibility(View.GONE);
                loginNotLinear.setVisibility(View.VISIBLE);
            }
        } else {
            quickHireBaiLinear.setVisibility(View.GONE);
            serviceIsnullLinear.setVisibility(View.GONE);
            loginNotLinear.setVisibility(View.GONE);
            serviceLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a city chosen elsewhere: it updates both labels, makes the chosen id current, saves
     * it, and re-runs the open-city check, which also reloads banner and ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityName(SelectCityEvent event) {
        cityText.setText(event.getCityname());
        cityTitleText.setText(event.getCityname());
        selectCityCode = event.getCityid();
        setOtherCityData(selectCityCode, event.getCityname());
        getCityListBySelectWithFlag();
    }

    /**
     * The refresh work is delayed 1.5 s on mHandler, so leaving the view within that window
     * cancels it through onDestroyView.
     */
    private void serRefresh() {
        smartrefreshlayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reissues the same loaders as clickSuaxin, with the addition of a
                        // location retry.
                        getCate();
                        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                            getServiceList();//订单列表接口
                        }
                        initview();
                        isRefreshBanner = true;
                        getData(selectCityCode);
                        //广告位接口
                        getAdData(selectCityCode);

                        // The 定位失败 label is set only by the location listener's failure paths, so
                        // seeing it means the last fix failed and location is tried again.
                        if (cityText.getText().toString().equals("定位失败")) {
                            showContacts();
                        }
                        // finishRefresh runs as soon as the requests are issued, not when their
                        // responses arrive.
                        refreshLayout.finishRefresh();
                    }
                }, 1500);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // There is nothing to load more of; this only ends the indicator after 1 s.
                refreshlayout.finishLoadMore(1000);
            }


        });
    }


    /**
     * 获取订单列表
     */
    private void getServiceList() {
        // Returns before the loading dialog opens, so no dismiss is needed on this path.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtils.show(mContext, "网络连接出现问题，请重试");
            return;
        }
        // The dialog is dismissed in both the success and the failure callback.
        showDialog();
        HashMap<String, String> mHashMap = new HashMap<>();
        // Uses the session from mLoginBean; every caller checks the isLogin preference first.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("scene", "1");
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_订单列表首页", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ORDER_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                dismissDialog();
                LogUtils.e("content_获取订单列表接口", content.toString());
                OrderlistMainBean orderlistMainBean = new Gson().fromJson(content.toString(), OrderlistMainBean.class);
                // Any response other than status 200 with result 1 shows the server message and
                // resets to the quick-hire layout in the else branch.
                if (orderlistMainBean.getStatus() == 200 && orderlistMainBean.getResult() == 1) {
                    // Clears the pager's child views before a new adapter may be set.
                    serviceViewpager.removeAllViewsInLayout();
                    if (orderlistMainBean.getData() == null) {
                        // A null data field is handled like an empty list: the labels go back to
                        // quick hire first and the quick-hire panel shows.
                        isServiceButton = false;
                        serviceIsnu = true;
                        buttonOneText.setText("快速雇呗");
                        buttonTwoText.setText("服务订单");
                        quickHireBaiLinear.setVisibility(View.VISIBLE);
                        serviceLinear.setVisibility(View.GONE);
                        serviceIsnullLinear.setVisibility(View.GONE);
                        loginNotLinear.setVisibility(View.GONE);
                    } else {
                        if (orderlistMainBean.getData() == null) {
                            isServiceButton = false;
                            serviceIsnu = true;
                            buttonOneText.setText("快速雇呗");
                            buttonTwoText.setText("服务订单");
                            quickHireBaiLinear.setVisibility(View.VISIBLE);
                            serviceLinear.setVisibility(View.GONE);
                            serviceIsnullLinear.setVisibility(View.GONE);
                            loginNotLinear.setVisibility(View.GONE);
                        } else {
                            if (orderlistMainBean.getData() == null) {
                                isServiceButton = false;
                                serviceIsnu = true;
                                buttonOneText.setText("快速雇呗");
                                buttonTwoText.setText("服务订单");
                                quickHireBaiLinear.setVisibility(View.VISIBLE);
                                serviceLinear.setVisibility(View.GONE);
                                serviceIsnullLinear.setVisibility(View.GONE);
                                loginNotLinear.setVisibility(View.GONE);
                            } else {
                                // Only a non-empty list switches the home to orders: the labels
                                // swap, isServiceButton becomes true and the service panel is
                                // selected.
                                if (orderlistMainBean.getData().size() > 0) {
                                    serviceIsnu = false;
                                    orderList = orderlistMainBean.getData();
                                    isServiceButton = true;
                                    buttonOneText.setText("服务订单");
                                    buttonTwoText.setText("快速雇呗");

                                    //默认选中服务订单
                                    selectQuickService();

                                    // A fresh fragment per order and a fresh adapter on the child
                                    // fragment manager replace the previous pager contents.
                                    tabFragments = new ArrayList<>();
                                    for (OrderlistMainBean.DataBean dataBean : orderList) {
                                        tabFragments.add(ServiceItmeFragment.newInstance(dataBean));
                                    }
                                    contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
                                    serviceViewpager.setAdapter(contentAdapter);

                                    // The arrows are only useful with two or more orders. With a
                                    // single order they are hidden but keep their space
                                    // (INVISIBLE).
                                    if (orderList.size() > 1) {
                                        serviceLeftImage.setVisibility(View.VISIBLE);
                                        serviceRightImage.setVisibility(View.VISIBLE);
                                    } else {
                                        serviceLeftImage.setVisibility(View.INVISIBLE);
                                        serviceRightImage.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    isServiceButton = false;
                                    serviceIsnu = true;
                                    buttonOneText.setText("快速雇呗");
                                    buttonTwoText.setText("服务订单");
                                    quickHireBaiLinear.setVisibility(View.VISIBLE);
                                    serviceLinear.setVisibility(View.GONE);
                                    serviceIsnullLinear.setVisibility(View.GONE);
                                    loginNotLinear.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.show(mContext, orderlistMainBean.getMsg());
                    isServiceButton = false;
                    serviceIsnu = true;
                    buttonOneText.setText("快速雇呗");
                    buttonTwoText.setText("服务订单");
                    quickHireBaiLinear.setVisibility(View.VISIBLE);
                    serviceLinear.setVisibility(View.GONE);
                    serviceIsnullLinear.setVisibility(View.GONE);
                    loginNotLinear.setVisibility(View.GONE);
                }
            }

            // On failure the panels keep their previous state; only the dialog is closed.
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dismissDialog();
                LogUtils.e("content_获取订单列表接口", "失败" + error.toString());
            }
        });
    }

    /**
     * Pager adapter over tabFragments; positions map one to one onto orderList.
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so asking again for the same position gives the same
            // instance from the list.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from orderList rather than tabFragments. Both are assigned in the
            // same branch of getServiceList and have equal sizes.
            return orderList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles keep the tabs free of labels.
            return "";
        }


    }

    /**
     * 获取登陆用户基本信息接口
     */
    private void getUserMessage() {
        // Needs a logged-in mLoginBean; onViewCreated and LoginCall reach it only after login.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("model",  DeviceUtils.getModel());
        mHashMap.put("mversion", DeviceUtils.getSDKVersionName());
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_获取会员信息接口_首页", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean userInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    UserInfoBean.DataBean dataBean = userInfoBean.getData();

                        // A server-saved city wins: banner and ads load for it, it becomes
                        // selectCityCode and is saved, and the open-city check runs. Without a
                        // saved city, city "1" is used.
                        if (!TextUtils.isEmpty(dataBean.getCityid())){//已保存城市
                            getData(dataBean.getCityid());
                            getAdData(dataBean.getCityid());
                            if (!TextUtils.isEmpty(dataBean.getCityname())){
                                HelpUtils.saveString(mContext,"cityname",dataBean.getCityname());
                            }
                            //重新选择城市
                            selectCityCode = dataBean.getCityid();
                            // The name comes from the response and is saved under "cityname", next
                            // to the id under "cityadid".
                            setOtherCityData(selectCityCode,userInfoBean.getData().getCityname());
                            getCityListBySelectWithFlag();
                            cityText.setText(dataBean.getCityname());
                            cityTitleText.setText(dataBean.getCityname());
                        }else {
                            //页面顶部轮播接口
                            getData("1");
                            //广告位接口
                            getAdData("1");
                        }

                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取可获得优惠券
     */
    private void getUserCoupon() {
        // Coupon request for the current city; page 1 with limit 100 fetches up to 100 available
        // coupons at once.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cityid", selectCityCode);
        mHashMap.put("page", "1");
        mHashMap.put("limit", "100");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取待领取优惠券接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_COUPON, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取待领取优惠券接口", content.toString());
                CouponBean couponBean = new Gson().fromJson(content.toString(), CouponBean.class);
                if (couponBean.getStatus() == 200 && couponBean.getResult() == 1) {
                    // When coupons exist, the dialog shows and its close button moves on to the
                    // popup ad. When there are none, the popup-ad step runs at once. Non-success
                    // responses end the sequence here.
                    if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                        showUserCoupon(couponBean.getData());
                    } else {
                        getPopupData();
                    }
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Full-screen popup listing coupons; tapping an unclaimed coupon claims it through drawCoupon.
     */
    private void showUserCoupon(List<CouponBean.DataBean> dataBeans) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon, null);
        final RecyclerView couponRecycle = layout.findViewById(R.id.coupon_recycle);
        final ImageView cancelImage = layout.findViewById(R.id.cancel_image);
        LinearLayout recycleLinear = layout.findViewById(R.id.recycle_linear);
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        // 开源项目recycleview
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        couponRecycle.setHasFixedSize(true);
        couponRecycle.setNestedScrollingEnabled(false);
        couponRecycle.setLayoutManager(manager);
        // A single coupon shrinks the list area to a fifth of the window height, e.g. 384 px on a
        // 1920 px tall window. Two or more coupons keep the layout's own height.
        if (dataBeans.size() == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleLinear.getLayoutParams();
            layoutParams.height = WindowManagerUtils.getWindowHeight(mActivity) / 5;
            recycleLinear.setLayoutParams(layoutParams);
        }
        couponAdapter = new CouponAdapter(R.layout.item_coupon);
        couponRecycle.setAdapter(couponAdapter);
        couponAdapter.setNewData(dataBeans);
        couponAdapter.setOnItemChildClickListener(onItemChildClickListener);
        // Replaces the transparent background set above, giving a dark translucent backdrop.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Only the close button advances to getPopupData. Other dismissals, such as an outside
        // touch or back, end the sequence.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                getPopupData();
            }
        });
    }

    /**
     * Coupon list click handler, attached to the adapter of each coupon dialog.
     */
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            CouponBean.DataBean dataBean = (CouponBean.DataBean) adapter.getData().get(position);
            // Only coupons with isdraw "0" can be claimed. A successful claim sets it to "1", so a
            // second tap does nothing.
            if ("0".equals(dataBean.getIsdraw())) {
                drawCoupon(dataBean);
            }
        }
    };


    /**
     * 领取优惠券
     */
    private void drawCoupon(CouponBean.DataBean dataBean) {
        // The claim request carries the coupon id and the current city.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("couponid", dataBean.getId());
        mHashMap.put("cityid", selectCityCode);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_优惠券领取接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.DRAW_COUPON, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_优惠券领取接口", content.toString());
                MessageBean messageBean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    // Updates the tapped item in place instead of refetching. couponAdapter is the
                    // adapter of the most recently shown coupon dialog.
                    dataBean.setIsdraw("1");
                    couponAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(mContext, messageBean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * 首页轮播图片获取
     */
    private void getData(String cityID) {
        // An empty or null city becomes "1"; getData(null) and getData("") both send cityid "1".
        HashMap<String, String> mHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(cityID)) {
            mHashMap.put("cityid", cityID);
        } else {
            mHashMap.put("cityid", "1");
        }
        // The sign is computed over the parameters before "sign" is added, so every other
        // parameter must be put before this line.
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_HOME_DATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取首页数据接口", content.toString());
                DataHomeBean data = new Gson().fromJson(content.toString(), DataHomeBean.class);
                if (data.getStatus() == 200 && data.getResult() == 1) {
                    // setData rebinds the banner and both tickers.
                    setData(data.getData());
                } else {
                    ToastUtils.show(mContext, data.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Ad-slot request with type "1" and the same city fallback as getData.
     */
    private void getAdData(String cityId) {
        HashMap<String, String> mHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(cityId)) {
            mHashMap.put("cityid", cityId);
        } else {
            mHashMap.put("cityid", "1");
        }
        mHashMap.put("type", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap_首页广告", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_AD_DATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取广告数据接口", content.toString());
                DataAdHomeBean adHomeBean = new Gson().fromJson(content.toString(), DataAdHomeBean.class);
                // A success response must carry at least one ad group, because get(0) on an empty
                // group list throws.
                if (adHomeBean.getStatus() == 200 && adHomeBean.getResult() == 1) {
                    // Only the first ad group is used. Slot i shows entry i, and the click
                    // handlers in onViewClicked open the url at the same index. Slots without an
                    // entry are left as they are.
                    adBeanList = adHomeBean.getData().get(0).getData();//首页广告位

                    if (adBeanList.size() > 0)
                        Glide.with(mContext).load(adBeanList.get(0).getPic()).into(adOneImage);
                    if (adBeanList.size() > 1)
                        Glide.with(mContext).load(adBeanList.get(1).getPic()).into(adTwoImage);
                    if (adBeanList.size() > 2)
                        Glide.with(mContext).load(adBeanList.get(2).getPic()).into(adThreeImage);
                    if (adBeanList.size() > 3)
                        Glide.with(mContext).load(adBeanList.get(3).getPic()).into(adFourImage);

                } else {
                    ToastUtils.show(mContext, adHomeBean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取分类信息
     */
    private void getCate() {
        // Category request with no user or city parameters, so the grid is the same for every
        // city.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取雇呗阿姨", content.toString());
                CateBean bean = new Gson().fromJson(content.toString(), CateBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // The response list replaces cateList each time, so the "200" entry is
                    // appended again on every success and always ends up last.
                    cateList = bean.getData();
                    CateBean.DataBean dataBean = new CateBean.DataBean();
                    dataBean.setId("200");
                    dataBean.setName("分类");
                    cateList.add(dataBean);
                    // setNewData replaces the adapter's list, so repeated refreshes do not stack
                    // duplicate "200" cells.
                    cateMainAdapter.setNewData(cateList);

                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });


    }

    /**
     * 高德定位
     */
    public void showContacts() {
        // Both coarse and fine location are needed; if either is missing, both are requested under
        // BAIDU_READ_PHONE_STATE. Any exception is swallowed and leaves the city unresolved.
        try {
            if ((ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
            } else {
                getLocation();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts whatever the user answered. A cancelled request delivers an empty
        // grantResults, so grantResults[0] throws into the empty catch and nothing starts.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    getLocation();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * One-shot location: a single fix, latest result, no cache, and a 30 s request timeout, in
     * battery-saving mode with GPS not preferred. Each call reports once through locationListener,
     * and each call replaces the client, destroying the one before.
     */
    private void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setGpsFirst(false);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(2000);
        // An address is needed because the listener reads getProvince and getCity for the city-id
        // lookup.
        mLocationOption.setNeedAddress(true);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // setLocationProtocol is a static setter, so the protocol is set at class level, not only
        // for this client.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
        //启动定位
        mLocationClient.startLocation();
    }


    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is treated like an error: both labels read 定位失败, and the no-location
            // path picks a saved city or opens the picker.
            if (aMapLocation != null) {
                // Error code 0 means success; the address fields then feed
                // getCityIdByLocationCityName through hasLoactionSetCity.
                if (aMapLocation.getErrorCode() == 0) {
                    provincename = aMapLocation.getProvince();
                    cityname = aMapLocation.getCity();
                    lng = String.valueOf(aMapLocation.getLongitude());
                    lat = String.valueOf(aMapLocation.getLatitude());
                    hasLoactionSetCity();
                } else {
                    // Failure handling depends on the API level. On 23 and up the labels show 定位失败
                    // and saved cities are used; older devices fall back to 北京市 with its fixed
                    // coordinates and run the normal lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cityText.setText("定位失败");
                        cityTitleText.setText("定位失败");
                        noHasLoactionSetCity();
                    }else {
                        ToastUtils.show(mContext,"已禁止\"雇呗\"读取位置信息的权限，可在手机管家权限隐私中允许");
                        provincename = "北京市";
                        cityname = "北京市";
                        lng = "116.40";
                        lat = "39.90";
                        cityText.setText("北京市");
                        cityTitleText.setText("北京市");
                        hasLoactionSetCity();
                    }
                }
            } else {
                cityText.setText("定位失败");
                cityTitleText.setText("定位失败");
                noHasLoactionSetCity();
            }

        }
    };

    /**
     * The update response starts the popup sequence. It shows the update dialog, otherwise the
     * notifications dialog when notifications are off, otherwise the gift pack or coupons for
     * logged-in users, or the popup ad for everyone else.
     */
    private void updata() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "1");
        mHashMap.put("source", "2");
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.APP_UPDATE, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_APP更新接口", content.toString());
                UpdataAppBean bean = new Gson().fromJson(content.toString(), UpdataAppBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // isIsupdate selects the update dialog, fed with the text and the force flag
                    // from the nested updata object.
                    if (bean.getData().isIsupdate()) {
                        showUpdataDialog(bean.getData().getUpdata().getCon(), bean.getData().getUpdata().getIsforup());
                    } else {
                        if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                            showNotificationsDialog();
                        } else {
                            boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                            if (isLogin) {
                                // Gift pack "1" in the stored login shows the gift-pack dialog,
                                // whose close button continues to coupons.
                                if ("1".equals(mLoginBean.getData().getGiftpack())) {
                                    showGiftpackDialog();
                                } else {
                                    getUserCoupon();
                                }
                            } else {
                                getPopupData();
                            }
                        }

                    }
                } else {
                    // A non-success response only shows the server message and starts no popups.
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取匹配中的需求
     */
    private void getMatchNeed() {
        // Fetches a demand still being matched. nid "0" means there is none and continues to
        // coupons; any other nid shows the match dialog.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取匹配中的需求", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_MATCHNEED, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取匹配中的需求接口", content.toString());
                MatchNeedBean bean = new Gson().fromJson(content.toString(), MatchNeedBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (bean.getData().getNid().equals("0")) {
                        getUserCoupon();
                    } else {
                        showMatchNeedDialog(bean);
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void showMatchNeedDialog(MatchNeedBean bean) {
        String button;
        // btn 1 labels the confirm button 前往查看 and any other value 继续匹配. Either way the button
        // opens SelectPersonFragment for that demand.
        if (bean.getData().getBtn() == 1) {
            button = "前往查看";
        } else {//2
            button = "继续匹配";
        }
        // Not cancelable, so the user has to pick one of the two buttons.
        new DialogUtils(mContext).builder().setTitle(bean.getData().getTitle()).setMsg(bean.getData().getCon()).setCancelable(false).setMakesureButton(button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainFragment)getParentFragment()).start(SelectPersonFragment.newInstance(bean.getData().getCateid(),bean.getData().getNid(),bean.getData().getCatename()));
            }
        }).setCancleButton("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the order through setOrder and moves on to coupons without waiting for
                // the cancel response.
                setOrder(bean.getData().getNid());//取消订单
                getUserCoupon();
            }
        }).show();

    }

    /**
     * Update prompt. isForce 1 means a forced update: the cancel button is hidden, and the dismiss
     * listener below closes the activity unless an update was started.
     */
    private void showUpdataDialog(String content, int isForce) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_updata, null);
        TextView contentText = layout.findViewById(R.id.content_text);
        TextView cancleText = layout.findViewById(R.id.cancle_text);
        TextView updataText = layout.findViewById(R.id.updata_text);
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        contentText.setText(content);
        // Hiding cancel leaves only the update button. The window can still be dismissed by an
        // outside touch or back, which the dismiss listener then handles.
        if (isForce == 1) {
            cancleText.setVisibility(View.GONE);
        }
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Cancel continues the popup sequence the same way updata does when no update is
                // needed, with an added empty check on the gift-pack value.
                if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                    showNotificationsDialog();
                } else {
                    boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                    if (isLogin) {
                        if (!TextUtils.isEmpty(mLoginBean.getData().getGiftpack())
                                && mLoginBean.getData().getGiftpack().equals("1")) {
                            showGiftpackDialog();
                        } else {
                            getUserCoupon();
                        }
                    } else {
                        getPopupData();
                    }
                }
            }
        });
        updataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permissions are requested on every tap; showWhitePermission then reports
                // the current grant state.
                requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                boolean hasWhitePermission = showWhitePermission();
                if (hasWhitePermission) {// 检查是否拥有了权限
                    // 存储空间是否充足
                    double availableSize = SDCardUtils.getAvailableSize();
                    // The update starts only when the reported free space exceeds 30. Otherwise a
                    // toast asks the user to free space and the dialog stays open.
                    if (availableSize > 30) {
                        // The two builders differ only in setForced, which follows isForce.
                        if (isForce == 1) {
                            new PgyUpdateManager.Builder()
                                    .setForced(true)                //设置是否强制更新
                                    .setUserCanRetry(true)         //失败后是否提示重新下载
                                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                                    .register();
                        } else {
                            new PgyUpdateManager.Builder()
                                    .setForced(false)                //设置是否强制更新
                                    .setUserCanRetry(true)         //失败后是否提示重新下载
                                    .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                                    .register();
                        }
                        // Set before dismiss, so the dismiss listener sees it and keeps the
                        // activity open.
                        isUpdata = true;
                        mPopupWindow.dismiss();
                    } else {
                        ToastUtils.show(mContext, "存储空间不足，无法更新，请清理后再次尝试");
                    }
                } else {// 未拥有权限
                    ToastUtils.show(mContext, "未开启系统读写权限，开启后才可更新");
                }

            }
        });
        // Runs for every way the window closes: update, cancel, outside touch or back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Forced but not updated: it clears the counter loop and any pending refresh, then
                // finishes the hosting activity.
                if (isForce == 1) {
                    if (!isUpdata){
                        mHandler.removeCallbacksAndMessages(null);
                        _mActivity.finish();
                    }
                }
            }
        });
    }

    /**
     * Gift-pack popup. The close icon continues to coupons; the select image opens the coupon page
     * instead.
     */
    private void showGiftpackDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_giftpack, null);
        ImageView selectImage = layout.findViewById(R.id.select_image);
        ImageView cancelImage = layout.findViewById(R.id.cancel_image);
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserCoupon();
                mPopupWindow.dismiss();
            }
        });
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                ((MainFragment) getParentFragment()).start(MineYouhuiquanFragment.newInstance());
            }
        });

    }

    /**
     * 权限判断
     *
     * @return
     */
    private boolean showWhitePermission() {
        // True when either storage permission is not denied, so holding just one of the two passes
        // this check.
        boolean permission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
        return permission;
    }

    /**
     * @param nid 订单取消
     */
    private void setOrder(String nid) {
        // Cancels a matched demand with type "1"; a successful response triggers nothing further.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("nid", nid);
        mHashMap.put("type", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_订单操作", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.SET_ORDER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_订单操作接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {

                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Asks to turn on notifications. Both buttons continue to the gift pack or coupons for
     * logged-in users, while logged-out users stop here without reaching the popup ad. The confirm
     * button also opens the notification permission request.
     */
    private void showNotificationsDialog() {
        new DialogUtils(mContext).builder().setTitle("推送服务").setMsg("是否开启推送服务").setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                if (isLogin) {
                    if (mLoginBean.getData().getGiftpack().equals("1")) {
                        showGiftpackDialog();
                    } else {
                        getUserCoupon();
                    }
                }
            }
        }).setMakesureButton("去开启", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                if (isLogin) {
                    if (mLoginBean.getData().getGiftpack().equals("1")) {
                        showGiftpackDialog();
                    } else {
                        getUserCoupon();
                    }
                }
                NotificationsUtils.requestPermission(mContext);
            }
        }).show();

    }

    /**
     * Configures the embedded web view and loads MAIN_BLOOP. It is called on every refresh, so
     * each refresh reloads the page and replaces both clients. Caching and storage are off, so
     * every load fetches fresh content.
     */
    private void initview() {
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));//设置背景为透明
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);
        webviews.loadUrl(HttpUtils.MAIN_BLOOP);
        LogUtils.e("加载url", HttpUtils.MAIN_BLOOP);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Below API 26 the link is loaded into this view explicitly. From 26 on, returning
                // false lets the view load it itself, so navigation stays inside the view either
                // way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    webView.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (TextUtils.isEmpty(webView.getTitle())) {

                } else {

                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });

        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // A page title containing "404" is taken as a server error and shown as a toast.
                if (title.contains("404")) {
                    ToastUtils.show(mContext, "服务器错误");
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the @BindView fields, so callbacks that arrive afterwards and touch
        // views find them unset.
        unbinder.unbind();
        // Paired with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        // The counter loop, the location client and the static scroll view go with the view.
        mHandler.removeCallbacksAndMessages(null);
        // Destroys the location client so no further fix reaches the listener once the views are
        // gone.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Clearing the static reference stops it from holding the destroyed view tree. onScroll
        // must not run until the next onCreateView sets it again.
        allScroll = null;
    }

    // 通知刷新并滚动回顶部
    public static void onScroll() {
        // The string event reaches both clickSuaxin, which reloads the page, and LoginCall, which
        // ignores it, since both subscribe to String.
        EventBus.getDefault().post("TowClickSuaxin");
        // A new Handler binds to the calling thread's looper, so onScroll has to be called on a
        // looper thread, normally the main one. The 0 ms delay defers the scroll to the next loop
        // turn, after the event post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allScroll.scrollTo(0, 0);
            }
        }, 0);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        AppConfig mappConfig = AppConfig.getAppConfig(mContext);
        // Re-reads the stored login each time the fragment becomes visible, so a login or logout
        // elsewhere is reflected in the checks below.
        mLoginBean = mappConfig.getUser();
        LogUtils.e("底部的小东西", mLoginBean.toString() + "第一个");
        // Logged-in visits refresh orders, reset the highlight to button one and fetch the message
        // dot. Logged-out visits do nothing more.
        if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
            getServiceList();//订单列表接口
            buttonOneText.setTextColor(getResources().getColor(R.color.black));
            buttonOneImage.setVisibility(View.VISIBLE);
            buttonOneText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            buttonTwoText.setTextColor(getResources().getColor(R.color.gray_main));
            buttonTwoImage.setVisibility(View.INVISIBLE);
            buttonTwoText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The gift pack shows only once. With giftpack "1" and main position "FIRST", the
            // dialog opens and the flag is written back as "0" to the stored user.
            if (!TextUtils.isEmpty(mLoginBean.getData().getGiftpack())) {
                if (mLoginBean.getData().getGiftpack().equals("1") && AppContext.mainPositonStr.equals("FIRST")) {
                    showGiftpackDialog();
                    mLoginBean.getData().setGiftpack("0");
                    mappConfig.setUser(mLoginBean);
                }
            }
            //小红点信息
            getRedDotData();

            // Starts a page-stay record for this screen under the fixed page key.
            // onSupportInvisible closes it with the same key and msgidStr.
            msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79aacf5328d02039000029");


        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Sends a log only if a message id was obtained, which happens only during logged-in
        // visible calls.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d79aacf5328d02039000029", msgidStr);
        }
    }

    /**
     * 获取页面数据接口
     */
    private void getPageData() {
        // Statistics page-data request; its response is checked but not applied.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取统计页面数据接口", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_PAGEDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取统计页面数据接口", content.toString());
                MessageRedDotBean bean = new Gson().fromJson(content.toString(), MessageRedDotBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {

                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Unread-message count for the logged-in user. A sum above 0 shows both red dots (page and
     * title bar), otherwise both hide; a failed request leaves them as they were.
     */
    private void getRedDotData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("type", "1");
        mHashMap.put("platform", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        MyOKHttpclient.post(mContext, HttpUtils.MESSAGE_LIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_小红点数据", content.toString());
                MessageRedDotBean messageBean = new Gson().fromJson(content.toString(), MessageRedDotBean.class);
                if (messageBean.getStatus() == 200 && messageBean.getResult() == 1) {
                    if (messageBean.getData() != null && messageBean.getData().getSum() > 0) {
                        messageDot.setVisibility(View.VISIBLE);
                        messageTitleDot.setVisibility(View.VISIBLE);
                    } else {
                        messageDot.setVisibility(View.GONE);
                        messageTitleDot.setVisibility(View.GONE);
                    }
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Single entry for a known location. It resolves the located names to a city id, and that
     * response decides whether to apply the city, ask the user, or prompt for a choice.
     */
    void hasLoactionSetCity() {
        getCityIdByLocationCityName();//通过高德定位获取城市ID
    }

    /**
     * Saves a city to the user's server profile through GET_USERINFO, together with the current
     * coordinates; the response is not applied.
     */
    private void mySetCityId(String allCityCode) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("cityid", allCityCode);
        mHashMap.put("lng", lng);
        mHashMap.put("lat", lat);
        // curcityid is the located city and is sent only when non-empty; it starts as "1".
        if (!TextUtils.isEmpty(cityCode)) {
            mHashMap.put("curcityid", cityCode);
        }
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean userInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {

                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    /**
     * 是否切换城市弹窗
     */
    private void myCityDialog2() {
        // Asks whether to switch from the saved city to the located cityname. Cancel keeps the
        // saved name, and for logged-out users it also re-applies save_cityid. Confirm makes the
        // located cityCode current and saves it, to the server when logged in or to prefs
        // otherwise.
        new DialogUtils(mContext).builder().setTitle("服务城市").setMsg("您当前定位城市为\"" + cityname + "\"，是否切换？").setCancleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String savecityname = HelpUtils.getString(mContext, "save_cityname");
                String savecityid = HelpUtils.getString(mContext, "save_cityid");
                boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                // When logged in, cancel changes only the labels and leaves selectCityCode
                // unchanged.
                if (isLogin) {
                    cityText.setText(savecityname);
                    cityTitleText.setText(savecityname);
                } else {
                    cityText.setText(savecityname);
                    cityTitleText.setText(savecityname);
                    //重新选择城市
                    selectCityCode = savecityid;
                    setOtherCityData(selectCityCode,savecityname);
                    getCityListBySelectWithFlag();
                }
            }
        }).setMakesureButton("切换" + cityname, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityText.setText(cityname);
                cityTitleText.setText(cityname);
                boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                if (isLogin) {
                    mySetCityId(cityCode);
                    //重新选择城市
                    selectCityCode = cityCode;
                    setOtherCityData(selectCityCode,cityname);
                    getCityListBySelectWithFlag();
                } else {
                    HelpUtils.saveString(mContext, "save_cityid", cityCode);
                    HelpUtils.saveString(mContext, "save_cityname", cityname);
                    //重新选择城市
                    selectCityCode = cityCode;
                    setOtherCityData(selectCityCode,cityname);
                    getCityListBySelectWithFlag();
                }
            }
        }).show();
    }

    /**
     * Prompt used when no city has been saved yet. Confirm adopts the located city and saves it
     * locally; the other button opens the city picker.
     */
    private void myCityDialog1(String allCityName, String allCityCode) {
        DialogUtils utils = new DialogUtils(mContext);
        utils.builder();
        utils.setTitle("服务城市");
        utils.setMsg("您当前定位城市为\"" + allCityName + "\"确定在此城市选择阿姨？");
        utils.setCancleButton("选择城市", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainFragment)getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean,lng,lat));
            }
        });
        utils.setMakesureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the passed id together with the cityname field. Both callers pass cityname
                // as allCityName, so id and name refer to the same city.
                HelpUtils.saveString(mContext, "save_cityid", allCityCode);
                HelpUtils.saveString(mContext, "save_cityname", cityname);
                //重新选择城市
                selectCityCode = allCityCode;
                setOtherCityData(selectCityCode,cityname);
                getCityListBySelectWithFlag();
                cityText.setText(allCityName);
                cityTitleText.setText(allCityName);
            }
        });
        utils.show();
    }

    /**
     * Logged-in branch after a successful city-id lookup: it compares the server-saved city with
     * the located cityCode.
     */
    private void getServiceSaveCityCode() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean userInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    String aa_cityid = userInfoBean.getData().getCityid();
                    String aa_cityname = userInfoBean.getData().getCityname();

                    if (!TextUtils.isEmpty(aa_cityid)) {
                        // save_cityname is overwritten with the server city before comparing, so
                        // myCityDialog2's cancel shows the server name.
                        HelpUtils.saveString(mContext, "save_cityname", aa_cityname);
                        // Same city: it is applied without asking and the method returns.
                        // Different city: the switch dialog is offered.
                        if (aa_cityid.equals(cityCode)) {
                            cityText.setText(aa_cityname);
                            cityTitleText.setText(aa_cityname);
                            selectCityCode = cityCode;
                            setOtherCityData(selectCityCode,aa_cityname);
                            getCityListBySelectWithFlag();
                            return;
                        } else {//是否切换
                            myCityDialog2();
                        }
                    } else {
                        // With no server city it falls back to the locally saved id. A match with
                        // the located city leaves everything as it is, a mismatch offers the
                        // switch, and no saved id asks the user to confirm the located city.
                        String save_cityid = HelpUtils.getString(mContext, "save_cityid");
                        if (!TextUtils.isEmpty(save_cityid)) {
                            if (!save_cityid.equals(cityCode)) {//是否切换
                                myCityDialog2();
                            }
                        } else {//允许选择城市
                            myCityDialog1(cityname, cityCode);
                        }
                    }

                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Maps the located province and city names to the server's city id and stores it in cityCode;
     * the branch that follows depends on login.
     */
    private void getCityIdByLocationCityName() {
        HashMap<String, String> map = new HashMap<>();
        map.put("provname", provincename);
        map.put("cityname", cityname);
        String sign = SignUtil.getInstance().getSign(map);
        map.put("sign", sign);
        LogUtils.e("mHashMap", map.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYID, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取城市ID", content.toString());
                ProvinceBean bean = new Gson().fromJson(content.toString(), ProvinceBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    cityCode = bean.getData().getCityid();
                    boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
                    if (isLogin) {//true已登录
                        getServiceSaveCityCode();
                    } else {//未登录
                        // Logged out: a saved id equal to the located one is applied silently, a
                        // different one offers the switch, and no saved id prompts through
                        // myCityDialog1.
                        String save_cityid = HelpUtils.getString(mContext, "save_cityid");
                        if (!TextUtils.isEmpty(save_cityid)) {
                            if (save_cityid.equals(cityCode)) {
                                selectCityCode = cityCode;
                                setOtherCityData(selectCityCode,cityname);
                                getCityListBySelectWithFlag();
                                cityText.setText(cityname);
                                cityTitleText.setText(cityname);
                            } else {//是否切换
                                myCityDialog2();
                            }
                        } else {//允许选择城市
                            myCityDialog1(cityname, cityCode);
                        }
                    }
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }


    /**
     * Path for a failed fix. Logged-in users get their server city, then the local one; logged-out
     * users get the local one. With nothing saved, the city picker opens.
     */
    void noHasLoactionSetCity() {
        boolean isLogin = HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false);
        if (isLogin) {//true已登录
            getServiceSaveCityCodeNoLocation();
        } else {//未登录
            String save_cityid = HelpUtils.getString(mContext, "save_cityid");
            if (!TextUtils.isEmpty(save_cityid)) {
                String saveCityName = HelpUtils.getString(mContext, "save_cityname");
                cityText.setText(saveCityName);
                cityTitleText.setText(saveCityName);
                selectCityCode = save_cityid;
                setOtherCityData(selectCityCode,saveCityName);
                getCityListBySelectWithFlag();
            } else {//允许选择城市
                ((MainFragment)getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean,lng,lat));
            }
        }
    }

    /**
     * Order of preference: the server-saved city, then the local save_cityid, then the picker.
     * Each city found is applied, and the open-city check runs.
     */
    private void getServiceSaveCityCodeNoLocation() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取会员信息接口", content.toString());
                UserInfoBean userInfoBean = new Gson().fromJson(content.toString(), UserInfoBean.class);
                if (userInfoBean.getStatus() == 200 && userInfoBean.getResult() == 1) {
                    String aa_cityid = userInfoBean.getData().getCityid();
                    String aa_cityname = userInfoBean.getData().getCityname();
                    if (!TextUtils.isEmpty(aa_cityid)) {
                        HelpUtils.saveString(mContext, "save_cityname", aa_cityname);
                        cityText.setText(aa_cityname);
                        cityTitleText.setText(aa_cityname);
                        selectCityCode = aa_cityid;
                        setOtherCityData(selectCityCode,aa_cityname);
                        getCityListBySelectWithFlag();
                        return;
                    }
                    String save_cityid = HelpUtils.getString(mContext, "save_cityid");
                    if (!TextUtils.isEmpty(save_cityid)) {
                        String saveCityName = HelpUtils.getString(mContext, "save_cityname");
                        cityText.setText(saveCityName);
                        cityTitleText.setText(saveCityName);
                        selectCityCode = save_cityid;
                        setOtherCityData(selectCityCode,saveCityName);
                        getCityListBySelectWithFlag();
                        return;
                    } else {//允许选择城市
                        ((MainFragment)getParentFragment()).start(SelectCityFragment.newInstance(cityname, cityCode, mCityBean,lng,lat));
                    }
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void getCityListBySelectWithFlag() {
        // Reloads banner and ads for selectCityCode before the open-city check, so every caller
        // also refreshes those two.
        getData(selectCityCode);
        //广告位接口
        getAdData(selectCityCode);
        //获取开通城市接口
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("platform", "1");
        String sign = SignUtil.getInstance().getSign(mHashMap);
        mHashMap.put("sign", sign);
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_CITYLIST, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_获取已开通城市列表", content.toString());
                mCityBean = new Gson().fromJson(content.toString(), CityBean.class);
                if (mCityBean.getStatus() == 200 && mCityBean.getResult() == 1) {
                    // The flag ends true when any open city id equals selectCityCode and false
                    // otherwise. Example: ids ["1","5"] with selectCityCode "5" set false, then
                    // true, and stop; with "9" they set false twice. An empty list leaves the
                    // previous value.
                    for (int i = 0; i < mCityBean.getData().size(); i++) {
                        if (TextUtils.equals(selectCityCode, mCityBean.getData().get(i).getId())) {
                            //已开通
                            AppContext.isAllOpendCity = true;
                            break;
                        } else {
                            AppContext.isAllOpendCity = false;
                        }
                    }
                } else {
                    ToastUtils.show(mContext,mCityBean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Receives every String event; only "isLogin" is handled here, and other strings such as the
     * double-tap refresh fall through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginCall(String name) {
        if (!TextUtils.isEmpty(name)) {
            if ("isLogin".equals(name)) {
                AppConfig mappConfig = AppConfig.getAppConfig(mContext);
                mLoginBean = mappConfig.getUser();

                // After login, the currently selected city is pushed to the new account and
                // re-checked, and then the profile city is loaded.
                mySetCityId(selectCityCode);//改变后台保存的城市
                getCityListBySelectWithFlag();
                getUserMessage();
                // Location restarts after 1.5 s on a new Handler, so clearing mHandler in
                // onDestroyView does not cancel this run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //定位
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //检测是否有定位权限
                            showContacts();
                        } else {
                            getLocation();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * Logout resets to the quick-hire state: default labels, button one highlighted, and
     * serviceIsnu true so the order tab shows the login prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogout(LogoutBean bean) {
        isServiceButton = false;
        buttonOneText.setText("快速雇呗");
        buttonTwoText.setText("服务订单");

        buttonOneText.setTextColor(getResources().getColor(R.color.black));
        buttonOneImage.setVisibility(View.VISIBLE);

        buttonTwoText.setTextColor(getResources().getColor(R.color.gray_main));
        buttonTwoImage.setVisibility(View.INVISIBLE);

        selectQuickHireBar();
        serviceIsnu = true;
    }


    /**
     * Daily popup ad. It shows when a picture is set and either no ispopup date is stored or
     * TimeUtils.isSameData says the stored date differs from curdate. curdate is saved after
     * showing, so later calls with the same date show nothing.
     */
    private void getPopupData() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("platform", "1");
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.GET_POPUPDATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("获取APP弹窗广告数据接口", content.toString());
                PopupDataBean bean = new Gson().fromJson(content.toString(), PopupDataBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    if (!TextUtils.isEmpty(bean.getData().getPic())) {
                        if (!TextUtils.isEmpty(HelpUtils.getString(mContext, "ispopup"))) {
                            if (!TimeUtils.isSameData(HelpUtils.getString(mContext, "ispopup"), bean.getData().getCurdate())) {
                                showPopuDataDialog(bean.getData());
                                HelpUtils.saveString(mContext, "ispopup", bean.getData().getCurdate());
                            }
                        } else {
                            showPopuDataDialog(bean.getData());
                            HelpUtils.saveString(mContext, "ispopup", bean.getData().getCurdate());
                        }
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Popup ad over a dimmed window, with alpha 0.5 while it shows and 1 again on dismissal.
     * Outside touches do not close it; the image or the close icon do.
     */
    private void showPopuDataDialog(PopupDataBean.DataBean dataBean) {
        View layout = View.inflate(mContext, R.layout.dialog_poppudata, null);
        ImageView popImage = layout.findViewById(R.id.pop_image);
        ImageView cancelImage = layout.findViewById(R.id.cancle_image);
        Glide.with(mContext).load(dataBean.getPic()).into(popImage);
        final PopupWindow mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image opens its url in LoadUrlActivity when one is set, and the popup closes
                // either way.
                if (!TextUtils.isEmpty(dataBean.getUrl())) {
                    Intent intent = new Intent(mContext, LoadUrlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("comefrom", 13);
                    bundle.putString("loadurl", dataBean.getUrl());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                mPopupWindow.dismiss();
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

    }
    /**
     * Saves the city id under "cityadid" and the name under "cityname". id + "" turns a null id
     * into the text "null".
     */
    public void setOtherCityData(String id,String name){
        HelpUtils.saveString(mContext, "cityadid", id + "");
        HelpUtils.saveString(mContext, "cityname", name);
    }

    /**
     * 在每个数字后加空格
     *
     * @param number
     */
    public String addKong(String number) {
        // Appends a space after each digit and copies other characters unchanged. Example:
        // "12,345" becomes "1 2 ,3 4 5 ". Empty input gives "", and null throws.
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < number.length(); i++) {
            String descript = String.valueOf(number.charAt(i));
            // Each character is tested on its own, so isDigitsOnly here decides whether that
            // single character is a digit.
            boolean isNum = TextUtils.isDigitsOnly(descript);
            if (isNum) {
                str.append(descript + " ");
            } else {
                str.append(descript);
            }
        }
        return str.toString();
    }

    /**
     * Double-tap refresh posted by onScroll. It reloads categories, orders when logged in, the web
     * view, banner and ads, but unlike pull-to-refresh it does not retry location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickSuaxin(String name){
        if ("TowClickSuaxin".equals(name)){
            getCate();
            if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                getServiceList();//订单列表接口
            }
            initview();
            //页面顶部轮播接口
            getData(selectCityCode);
            //广告位接口
            getAdData(selectCityCode);

        }
    }
}
