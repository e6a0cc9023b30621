/*
 * Hosts a web form for posting a service request in a Tencent WebView and bridges it to native
 * code. The page is loaded once the enter animation ends, and only when the network is up. Page
 * scripts call the AndroidWebView bridge: loginNative stores the form fields and addNeed posts
 * them, choseAdresNative opens LocationFragment, and backNative steps back. Bridge calls, map
 * results and location fixes reach views only through hideHomeBarHanlder. Message 1 pushes the
 * JSON in object to the page's addNeeds.setLocation, and message 2 calls addNeeds.back().
 * loadUrlSuccess and onback decide whether the title arrow and the back key go to the page or pop
 * the fragment.
 */
package com.welvorix.employer.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.welvorix.employer.AppContext;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.MessageBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.ui.cate.fragment.SelectPersonTwoFragment;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.NetWorkUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.view.LoginTipDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布需求页面
 */
public class AddNeedsFragment extends BaseFragment{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.all_linear)
    LinearLayout allLinear;
    @BindView(R.id.retry_text)
    TextView retryText;
    @BindView(R.id.wifynull_linear)
    LinearLayout wifynullLinear;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.webviews)
    WebView webviews;
    Unbinder unbinder;
    @BindView(R.id.btn_text)
    TextView btnText;
    /**
     * Request code for startForResult with LocationFragment; onFragmentResult only handles results
     * that carry this code.
     */
    private static final int POSITION = 1;
    /**
     * Message 1 sends the location JSON to the page and message 2 asks the page to step back;
     * posted Runnables run the fragment and view work the bridge asks for.
     */
    public Handler hideHomeBarHanlder;
    /**
     * Filled from the arguments in onCreate; loginNative later overwrites cateId with the category
     * the page sends.
     */
    private String cateId, cateName, isRestart;

    /**
     * The ...Str form fields are written by loginNative and read by addNeed; lng, lat and
     * addressName come from a location fix; msgidStr is the statistics id paired between
     * onSupportVisible and onSupportInvisible.
     */
    private String startdateStr, durationStr, unitsStr, natpleStr, lngStr, latStr, adresStr,
            deadresStr, ageStr, sexStr, attrdataStr, remarkStr, nidStr, wabugStr,lng,lat,addressName,msgidStr;//参数
    /**
     * Latest location as JSON with keys lng, lat and adres. onFragmentResult and locationListener
     * replace it, and handler message 1 reads it.
     */
    JSONObject object;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * backNative sets this to 2 when the page reports it is on its first step, after which
     * onBackPressedSupport leaves the back key to the default handling.
     */
    private int onback = 1;//1:返回上一级。2：返回上一个页面
    /**
     * When true, choseAdresNative reopens the map at latDouble/lonDouble instead of the
     * coordinates the page passes.
     */
    private boolean isRelocation = false;//是否从地图过来的
    /**
     * Coordinates last picked on the map, written in onFragmentResult.
     */
    private Double latDouble;
    private Double lonDouble;
    /**
     * Decides whether back presses go to the page; set by onPageFinished and cleared by errors and
     * offline checks. loadUrlError records a request error since the last onPageStarted.
     */
    private boolean loadUrlSuccess = false;//加载url是否成功
    private boolean loadUrlError = false;

    /**
     * 参数传递
     */
    public static AddNeedsFragment newInstance(String cateid,String name,String isrestart,String nid) {
        // nid carries the id of an existing request when it is being posted again; it is null for
        // a new request.
        Bundle bundle = new Bundle();
        AddNeedsFragment fragment = new AddNeedsFragment();
        bundle.putString("cateid", cateid);
        bundle.putString("name", name);
        bundle.putString("isrestart", isrestart);
        bundle.putString("nid", nid);//修改发布的id
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cateId      = getArguments().getString("cateid");
            cateName    = getArguments().getString("name");
            isRestart   = getArguments().getString("isrestart");
            nidStr      = getArguments().getString("nid");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_loadurl, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobclickAgent.onEvent(mContext,"fbxuqiu_ye"); //友盟统计

        // hideHomeBarHanlder is replaced on every onViewCreated and emptied in onDestroyView. Its
        // messages run on the thread that created it, so loadUrl is never called from the JS
        // bridge or the location callback.
        hideHomeBarHanlder = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1://定位完后，通知web
                        // Before any location fix or map result, object is null and message 1 does
                        // nothing.
                        if(object!=null){
                            if (object.toString()!=null){
                                // The JSON text is passed as a quoted string, so
                                // addNeeds.setLocation receives a string to parse, not an object.
                                webviews.loadUrl("javascript:addNeeds.setLocation("+toJsString(object.toString())+")");
                            }
                        }

                        break;
                    case 2://左上点击返回，让web做小页面返回
                        webviews.loadUrl("javascript:addNeeds.back()");
                        break;

                }
            }
        };


    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter animation ends. Offline, the retry panel replaces the
        // WebView and the page counts as not loaded, so back presses pop the fragment.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            wifynullLinear.setVisibility(View.VISIBLE);
            webviews.setVisibility(View.GONE);
            loadUrlSuccess = false;
        } else {
            initview();
            initJs();
        }
    }

    @OnClick({R.id.retry_text, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry does the same check as onEnterAnimationEnd, but it also restores the
            // visibility that an earlier offline attempt changed.
            case R.id.retry_text:
                //重试
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    wifynullLinear.setVisibility(View.VISIBLE);
                    webviews.setVisibility(View.GONE);
                    loadUrlSuccess = false;
                } else {
                    wifynullLinear.setVisibility(View.GONE);
                    webviews.setVisibility(View.VISIBLE);
                    initview();
                    initJs();
                }
                break;
            // Offline or with no loaded page the fragment is popped at once; otherwise the page is
            // asked to go back one step.
            case R.id.title_back:
                //触发关闭
                if (!NetWorkUtils.isNetworkConnected(mContext)||!loadUrlSuccess){
                    _mActivity.onBackPressed();
                }else {
                    hideHomeBarHanlder.sendEmptyMessage(2);
                }
                break;
        }
    }
    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the key, so while the page is loaded and onback is 1 each back
        // press is only forwarded to the page.
        if(!NetWorkUtils.isNetworkConnected(AppContext.getContext())||!loadUrlSuccess){
            return super.onBackPressedSupport();
        }else {
            //触发关闭
            if (onback == 1) {
                //通知web，小页面要是变了回到上一个页面
                hideHomeBarHanlder.sendEmptyMessage(2);
                return true;
            } else {
                return super.onBackPressedSupport();
            }
        }


    }

    /**
     * 转为JS字符串字面量
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @SuppressLint("JavascriptInterface")
    private void initJs() {
        // 注册js方法的监听
        webviews.addJavascriptInterface(new JavascriptInterface(mContext), "AndroidWebView");
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The map result holds lon, lat and address. Here lng and lat go in as numbers, while
        // locationListener stores them as strings.
        if (RESULT_OK == resultCode) {
            if(requestCode==POSITION){
                object = new JSONObject();
                try {
                    object.put("lng",data.getDouble("lon"));
                    object.put("lat",data.getDouble("lat"));
                    object.put("adres",data.getString("address"));
                    LogUtils.e("位置location",object.toString());

                    latDouble = data.getDouble("lat");
                    lonDouble = data.getDouble("lon");

                } catch (JSONException e) {
                    // If a put fails, message 1 is still sent with the fields added so far.
                    e.printStackTrace();
                }
                // The JSON reaches the page only through the handler, which also keeps the loadUrl
                // call on the handler's thread.
                hideHomeBarHanlder.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 从web重接口返回后，发布需求
     */
    private void addNeed(){
        MobclickAgent.onEvent(mContext,"qrfabu_1"); //友盟统计
        HashMap<String, String> mHashMap = new HashMap<>();
        // mLoginBean must be loaded before this runs; onSupportVisible and the login dialog in
        // loginNative both refresh it.
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("version", StringUtils.getAppVersionName(mContext));
        mHashMap.put("cateid", cateId);
        mHashMap.put("startdate", startdateStr);//到岗时间
        mHashMap.put("duration", durationStr);//工作期限
        mHashMap.put("units", unitsStr);//ture 全职 false 临时
        mHashMap.put("natple", natpleStr);//员工数
        mHashMap.put("lng", lngStr);//经度
        mHashMap.put("lat", latStr);//纬度
        mHashMap.put("adres", adresStr);//详细地址
        mHashMap.put("deadres", deadresStr);//描述地址
        mHashMap.put("attrdata", attrdataStr);//家庭情况
        mHashMap.put("remark", remarkStr);//服务要求
        mHashMap.put("sex", sexStr);//员工性别：0不限制，1男，2女
        mHashMap.put("age", ageStr);//员工年龄
        //统一后如果是重新发布，多传一个id
        mHashMap.put("nid", nidStr);
        mHashMap.put("wabug", wabugStr);
        // The signature is computed over every entry put so far, so it has to be the last value
        // added; any field added after it would not be signed.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());
        MyOKHttpclient.post(mContext, HttpUtils.ADD_NEED,
                mHashMap, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        super.onSuccess(statusCode, response);
                        LogUtils.e("content_需求发布接口", response.toString());
                        MessageBean mMessageBean = new Gson().fromJson(response.toString(), MessageBean.class);
                        // Both status 200 and result 1 count as success. The new request's id then
                        // opens the person selection screen; any other answer shows the server
                        // message.
                        if (mMessageBean.getStatus() == 200 && mMessageBean.getResult() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("nid",mMessageBean.getData().getId());
                            bundle.putString("catename",cateName);
                            bundle.putString("cateid",cateId);
                            start(SelectPersonTwoFragment.newInstance(bundle));
                        } else {
                            ToastUtils.show(mContext,mMessageBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });

    }

    /**
     * 高德地图定位
     */
    private void getLocation(){
        // This asks for a single fix with address lookup and no location cache. The result arrives
        // in locationListener, which forwards it through handler message 1. The client before is
        // destroyed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // The application context keeps the location client from holding the fragment's context.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否GPS优先
        mLocationOption.setGpsFirst(false);
        //设置定位请求超时时间，默认为30秒
        mLocationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(2000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否开启定位缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.startLocation();
    }

    //定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // The dialog is dismissed for every callback, whether the fix succeeded or not.
            dismissDialog();
            if (null != location) {
                LogUtils.e("位置", "定位成功");
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                //返回定位信息
                LogUtils.e("位置ErrorCode",location.getErrorCode()+"");
                // A non-zero error code is only logged and leaves object unchanged, so the page
                // gets nothing.
                if (location.getErrorCode() == 0) {
                    addressName = location.getAddress();
                    lng = String.valueOf(location.getLongitude());
                    lat = String.valueOf(location.getLatitude());
                    object = new JSONObject();
                    try {
                        object.put("lng",lng);
                        object.put("lat",lat);
                        object.put("adres",addressName);
                        LogUtils.e("位置location",object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The listener does not touch the WebView itself; message 1 hands the JSON to
                    // the handler.
                    hideHomeBarHanlder.sendEmptyMessage(1);

                }
            }else {
                LogUtils.e("位置", "定位失败");
            }
        }
    };

    /**
     * Page JS reaches these methods under the name "AndroidWebView", on the bridge thread. Steps that
     * touch views or fragments are posted through hideHomeBarHanlder.
     */
    private class JavascriptInterface {
        private Context context;
        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //JS调原生，添加帮人需求
        @android.webkit.JavascriptInterface
        public void loginNative(String cateid, String startdate, String duration, String units, String natple, String lng, String lat, String adres, String attrdata,
                                String deadres, String remark, String sex, String age, String nid,String wabug) {
            // Every argument is copied into the fragment's fields before submission, so addNeed
            // reads this call's values.
            cateId = cateid;
            startdateStr = startdate;//到岗时间
            durationStr = duration;//工作期限
            unitsStr = units;//ture 全职 false 临时
            natpleStr = natple;//员工数
            lngStr = lng;//经度
            latStr = lat;//纬度
            adresStr = adres;//详细地址
            attrdataStr = attrdata;//家庭情况
            deadresStr = deadres;//描述地址
            remarkStr = remark;//服务要求
            sexStr = sex;//员工性别：0不限制，1男，2女
            ageStr = age;//员工年龄
            nidStr = nid;
            wabugStr = wabug;
            // A logged-in user's request is sent straight from the bridge thread. Otherwise the
            // login dialog is shown on the handler's thread and the request is sent from its click
            // callback.
            if ( HelpUtils.getConfigBooleanPreference(mContext,"isLogin",false)){
                addNeed();
            }else hideHomeBarHanlder.post(() -> {
                LoginTipDialog mLoginTipDialog = new LoginTipDialog(getActivity());
                mLoginTipDialog.show();
                mLoginTipDialog.setmItemsOnClick(new LoginTipDialog.ItemsOnClick() {
                    @Override
                    public void itemsOnClick(int position) {
                        // The user is reloaded from AppConfig because the dialog may have just
                        // logged someone in. The clicked position is not checked.
                        AppConfig config = AppConfig.getAppConfig(mContext);
                        mLoginBean = config.getUser();
                        addNeed();
                        //统计
                        if (cateId.equals("9")){
                            msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                                    "5d79ad715328d0203900002b");
                        }else if (cateId.equals("7")){
                            msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                                    "5d7ef4e65328d0e43e00002a");
                        }else if (cateId.equals("8")){
                            msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                                    "5d7ef5745328d0e43e00002d");
                        }else if (cateId.equals("10")){
                            msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                                    "5d7ef62f5328d0d03700002b");
                        }else if (cateId.equals("11")){
                            msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                                    "5d7ef6a35328d0d03700002e");
                        }
                    }
                });
            });

        }

        //JS调原生，去选阿姨，带参数
        @android.webkit.JavascriptInterface
        public void choseAuntNative(String nid) {
            // The nid comes from the page, for a request the page has already created.
            MobclickAgent.onEvent(mContext,"qrfabu_1"); //友盟统计
            Bundle bundle = new Bundle();
            bundle.putString("nid",nid);
            bundle.putString("catename",cateName);
            bundle.putString("cateid",cateId);
            // start changes fragments, so it is posted to the handler's thread and does not run on
            // the bridge thread.
            hideHomeBarHanlder.post(() -> start(SelectPersonTwoFragment.newInstance(bundle)));
        }

        //JS调原生，定位点
        @android.webkit.JavascriptInterface
        public void choseAdresNative(String mLng,String mLat) {
            LogUtils.e("位置","触发定位");
            LogUtils.e("位置",mLng+mLat);
            if (isRelocation){
                // LocationFragment.newInstance takes latitude first, then longitude, the reverse
                // of the bridge's argument order.
                hideHomeBarHanlder.post(() -> startForResult(LocationFragment.newInstance(latDouble,lonDouble), POSITION));
            }else {
                // When the page sends no coordinates at all, the map opens at 0.0, 0.0.
                if (TextUtils.isEmpty(mLat)&&TextUtils.isEmpty(mLng)){
                    hideHomeBarHanlder.post(() -> startForResult(LocationFragment.newInstance(0.0,0.0), POSITION));
                }else {
                    hideHomeBarHanlder.post(() -> startForResult(LocationFragment.newInstance(Double.parseDouble(mLat),Double.parseDouble(mLng)), POSITION));
                }
            }

        }

        //JS调原生，从哪个页面发起到此页面
        @android.webkit.JavascriptInterface
        public void backNative(int page) {
            LogUtils.e("回退",page+"");
            // A page above 1 steps back inside the page through message 2. Page 1 or below sets
            // onback to 2 and then pops the fragment, so the back press that follows is not sent
            // back to the page.
            if (page > 1){
                hideHomeBarHanlder.sendEmptyMessage(2);
            }else {
                onback = 2;
                hideHomeBarHanlder.post(() -> _mActivity.onBackPressed());
            }

        }

    }

    /**
     * 进行定位权限判断
     */
    public void showContacts() {
        // Both coarse and fine location must already be granted; otherwise both are requested and
        // getLocation waits for the permission callback.
        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            getLocation();
        } else {
            Toast.makeText(mContext.getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, coarse location, decides whether to locate.
        if (requestCode == BAIDU_READ_PHONE_STATE) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                // 没有获取到权限，提示手动开启
                Toast.makeText(mContext.getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 当 Fragment 对用户可见时回调该方法
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The user is reloaded each time the fragment becomes visible, so a login made on another
        // screen is picked up.
        mLoginBean= AppConfig.getAppConfig(mContext).getUser();
        // Only a logged-in user in one of the five known categories gets a msgidStr;
        // onSupportInvisible then logs it under the same category key.
        if(HelpUtils.getConfigBooleanPreference(mContext,"isLogin",false)){
            //判断哪个频道需求发布
            if (cateId.equals("9")){
                msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d79ad715328d0203900002b");
            }else if (cateId.equals("7")){
                msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef4e65328d0e43e00002a");
            }else if (cateId.equals("8")){
                msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef5745328d0e43e00002d");
            }else if (cateId.equals("10")){
                msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef62f5328d0d03700002b");
            }else if (cateId.equals("11")){
                msgidStr = StatisticalUtils.getMsgId(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef6a35328d0d03700002e");
            }
        }

    }
    /**
     * 当 Fragment 对用户不可见时回调该方法
     */

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Logs only when a msgidStr was obtained; the key must match the category used when it was
        // obtained.
        if (!TextUtils.isEmpty(msgidStr)){
            //判断哪个频道需求发布
            if (cateId.equals("9")){
                StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d79ad715328d0203900002b",msgidStr);
            }else if (cateId.equals("7")){
                StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef4e65328d0e43e00002a",msgidStr);
            }else if (cateId.equals("8")){
                StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef5745328d0e43e00002d",msgidStr);
            }else if (cateId.equals("10")){
                StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef62f5328d0d03700002b",msgidStr);
            }else if (cateId.equals("11")){
                StatisticalUtils.addLog(mContext,mLoginBean.getData().getId(),mLoginBean.getData().getUuid(),
                        "5d7ef6a35328d0d03700002e",msgidStr);
            }
        }
    }
    /**
     * 初始化腾讯webview并加载发布页面
     */
    private void initview() {
        // The background is transparent, and disabling cache, DOM storage, database and app cache
        // makes every load fetch the form again.
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setBackgroundColor(Color.argb(0,0,0,0));

        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//防止缓存
        webviews.getSettings().setDomStorageEnabled(false);
        webviews.getSettings().setDatabaseEnabled(false);
        webviews.getSettings().setAppCacheEnabled(false);

        // isRestart "1" reloads an existing request and adds nid; otherwise a logged-in user adds
        // id and uuid, and a guest sends only cateid and version. For example, isRestart "1",
        // cateid 7 and nid n1 give ADD_NEEDS?id=…&uuid=…&cateid=7&nid=n1&version=….
        if ("1".equals(isRestart)){
            webviews.loadUrl(HttpUtils.ADD_NEEDS + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid()
                    + "&cateid=" + cateId +"&nid="+nidStr+ "&version=" + StringUtils.getAppVersionName(mContext));//重新发布
        }else {
            if (HelpUtils.getConfigBooleanPreference(mContext,"isLogin",false)) {
                webviews.loadUrl(HttpUtils.ADD_NEEDS + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid()
                        + "&cateid=" + cateId + "&version=" + StringUtils.getAppVersionName(mContext));
            } else {
                webviews.loadUrl(HttpUtils.ADD_NEEDS + "?cateid=" + cateId + "&version=" + StringUtils.getAppVersionName(mContext));
            }
        }

        // This logged URL always includes id and uuid, whichever of the three URLs was actually
        // loaded.
        LogUtils.e("urls",HttpUtils.ADD_NEEDS + "?id=" + mLoginBean.getData().getId() + "&uuid=" + mLoginBean.getData().getUuid()
                + "&cateid=" + cateId + "&version=" + StringUtils.getAppVersionName(mContext));

        webviews.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Below Android O the link is loaded into the same view and true is returned; from
                // O on, returning false lets the view load it itself, so links never leave the
                // WebView either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Clearing the flag at each start makes only errors from the current load count in
                // onPageFinished.
                loadUrlError = false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (!TextUtils.isEmpty(webView.getTitle())){
                    // The title bar shows the page title, unless the title is empty.
                    titleText.setText(webView.getTitle());
                }
                // loadUrlSuccess decides whether back goes to the page. A finished load sets it to
                // true unless the request-based callback reported an error since the load started.
                loadUrlSuccess = !loadUrlError;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The legacy error callback only logs and does not change loadUrlSuccess.
                Log.i("qqq", "onReceivedError: ------->errorCode"+errorCode+":"+description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A failed resource request marks the page as not loaded, so back presses pop the
                // fragment until a later load finishes cleanly.
                loadUrlSuccess = false;
                loadUrlError = true;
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

                // A title containing 404 only shows a toast; loadUrlSuccess still follows
                // onPageFinished.
                if (title.contains("404")) {
                    ToastUtils.show(mContext, "服务器错误");
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webviews!=null){
            // The WebView is destroyed before the handler is emptied; the existing note explains
            // that ordering.
            webviews.destroy();
        }
        // Nothing queued for the page, and no location fix, reaches it after this.
        hideHomeBarHanlder.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Views are released last, after everything that could still touch them has been stopped.
        unbinder.unbind();
    }
}
