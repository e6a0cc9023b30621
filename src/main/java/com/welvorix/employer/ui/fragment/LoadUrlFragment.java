/*
 * Shows a web page in an embedded WebView and adapts the header and bottom buttons to a mode
 * number passed in a nested Bundle. newInstance wraps the caller's Bundle under the key "bundle"
 * and onCreate unwraps it. Only after the enter animation ends does initview configure the WebView
 * and getIntentData read the mode and load the URL. The mode chosen there also steers the
 * header-right click, the title handling in onPageFinished and which data the share popup uses.
 * cateidStr, set only in mode 3, drives the statistics calls made when the fragment becomes
 * visible and invisible.
 */
package com.welvorix.employer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.bean.ShareDataBean;
import com.welvorix.employer.data.AppConfig;
import com.welvorix.employer.http.HttpUtils;
import com.welvorix.employer.http.JsonResponseHandler;
import com.welvorix.employer.http.MyOKHttpclient;
import com.welvorix.employer.utils.HelpUtils;
import com.welvorix.employer.utils.LogUtils;
import com.welvorix.employer.utils.SignUtil;
import com.welvorix.employer.utils.StatisticalUtils;
import com.welvorix.employer.utils.StringUtils;
import com.welvorix.employer.utils.ToastUtils;
import com.welvorix.employer.utils.UMShareUtils;
import com.welvorix.employer.view.LoginTipDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 描述：加载URL页面
 */
public class LoadUrlFragment extends BaseFragment {
    /**
     * Mode code read from the bundle key "comefrom". It stays 0 when the key is absent, and then
     * no page is loaded and no branch of the header-right click acts.
     */
    private int comefrom;
    /**
     * URL from key "loadurl". Modes -1, 1, 2, 4 and 5 load it directly and mode 3 appends a cateid
     * query. Modes 4 and 5 reuse it as the shared link, and mode 1 passes it on from the bottom
     * button.
     */
    private String loadUrl;
    /**
     * Order id, set only in mode 2 and handed to SendEmailFragment from the header-right button.
     */
    private String orderidStr;
    /**
     * Set only in mode 1 from key "id". It selects the displayed price, is sent as cateid in the
     * share-data request and is passed to CleaningOkServiceFragment.
     */
    private String idProcterStr;
    /**
     * Caller's arguments, unwrapped in onCreate. It is null when the fragment was built without
     * arguments, which makes getIntentData return at once.
     */
    private Bundle bundle;
    /**
     * Set only in mode 3 together with cateidStr, and both are passed to AddNeedsFragment.
     * cateidStr also picks the statistics key in onSupportVisible and onSupportInvisible.
     */
    private String catenameStr;
    private String cateidStr;
    @BindView(R.id.title_back)
    ImageView titleBack;
    Unbinder unbinder;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.retry_text)
    TextView retryText;
    @BindView(R.id.wifynull_linear)
    LinearLayout wifynullLinear;
    @BindView(R.id.webviews)
    WebView webviews;
    @BindView(R.id.btn_text)
    TextView btnText;
    @BindView(R.id.all_linear)
    LinearLayout allLinear;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.btn_linear)
    LinearLayout btnLinear;
    @BindView(R.id.btn_cate_text)
    TextView btnCateText;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.title_right_linear)
    LinearLayout titleRightLinear;
    /**
     * Share title, text and image read in modes 4 and 5; the link shared in those modes is loadUrl
     * itself.
     */
    private String sharetitle;
    private String sharecon;
    private String shareimg;

    /**
     * Nests the caller's Bundle instead of copying its keys, so onCreate must read it back with
     * getBundle("bundle").
     */
    public static LoadUrlFragment newInstance(Bundle bundle) {
        Bundle args = new Bundle();
        LoadUrlFragment fragment = new LoadUrlFragment();
        args.putBundle("bundle", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not created through newInstance; bundle then
        // stays null.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("bundle");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loadurl, container, false);
        // Must run before any @BindView field is used; the binding is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // initview installs the WebView settings and clients before getIntentData issues the first
        // loadUrl, so the first load already runs with them.
        initview();
        getIntentData();
    }

    /**
     * All four clicks arrive through the debounced listeners installed by the view binding.
     */
    @OnClick({R.id.title_back, R.id.title_right_linear, R.id.btn_text, R.id.btn_cate_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.title_right_linear:

                // Mode 1 shares data fetched by getCateShareData, so nothing happens until that
                // request has succeeded. Modes 4 and 5 share the values read from the bundle with
                // loadUrl as the link, and mode 2 opens the e-mail screen for the order.
                if (comefrom == 1) {
                    //分享
                    if (sharedataBean != null) {
                        showShareDialog(sharedataBean.getTitle(), sharedataBean.getDesc(),
                                sharedataBean.getLink(), sharedataBean.getPic());
                    }
                } else if (comefrom == 2) {
                    start(SendEmailFragment.newInstance(orderidStr));
                } else if (comefrom == 4) {
                    //分享
                    showShareDialog(sharetitle, sharecon, loadUrl, shareimg);
                } else if (comefrom == 5){
                    //分享
                    showShareDialog(sharetitle, sharecon, loadUrl, shareimg);
                }
                break;
            case R.id.btn_text:
                // The event is logged on every tap, before the double-click check.
                MobclickAgent.onEvent(mContext, "qugubei_1");
                // Navigation continues only when isFastDoubleClick returns true.
                if (StringUtils.isFastDoubleClick()) {
                    // Reads the stored "isLogin" flag, defaulting to false, so a missing
                    // preference counts as logged out.
                    if (HelpUtils.getConfigBooleanPreference(mContext, "isLogin", false)) {
                        start(CleaningOkServiceFragment.newInstance(idProcterStr, loadUrl));
                    }else {
                        LoginTipDialog loginTipDialog = new LoginTipDialog(getActivity());
                        loginTipDialog.show();
                        // When the dialog reports a choice, the stored user is reloaded into
                        // mLoginBean before navigating, whatever id was reported.
                        loginTipDialog.setmItemsOnClick(new LoginTipDialog.ItemsOnClick() {
                            @Override
                            public void itemsOnClick(int id) {
                                AppConfig appConfig = AppConfig.getAppConfig(mContext);
                                mLoginBean = appConfig.getUser();
                                start(CleaningOkServiceFragment.newInstance(idProcterStr, loadUrl));
                            }
                        });
                    }
                }
                break;
            case R.id.btn_cate_text:
                MobclickAgent.onEvent(mContext, "qugubei_1");
                if (StringUtils.isFastDoubleClick()) {
                    // Opens AddNeedsFragment for the category and name received in mode 3.
                    start(AddNeedsFragment.newInstance(cateidStr, catenameStr, "0", ""));
                }

                break;
        }
    }

    //获取传递过来的值
    private void getIntentData() {

        // Without arguments nothing is loaded and the page stays blank.
        if (bundle == null) {
            return;
        }
        // The mode key gates everything; without it loadUrl stays null and no page is loaded.
        if (bundle.containsKey("comefrom")) {
            comefrom = bundle.getInt("comefrom");
            loadUrl = bundle.getString("loadurl");
            LogUtils.e("loadUrl",loadUrl);
            // Modes not listed here, including 0, load nothing.
            switch (comefrom) {
                case 1:
                    titleRightLinear.setVisibility(View.VISIBLE);
                    idProcterStr = bundle.getString("id");
                    btnLinear.setVisibility(View.VISIBLE);
                    // The share data is requested right after the load starts, and the two proceed
                    // independently.
                    webviews.loadUrl(loadUrl);
                    //请求分享接口中的数据
                    getCateShareData();
                    // The price depends on the id: "1" gives 80, "2" gives 550 and any other
                    // value, null included, gives 500.
                    if ("1".equals(idProcterStr)) {
                        priceText.setText("80");
                    } else if ("2".equals(idProcterStr)) {
                        priceText.setText("550");
                    } else {
                        priceText.setText("500");
                    }

                    break;
                case 2:
                    orderidStr = bundle.getString("orderid");
                    titleRightLinear.setVisibility(View.VISIBLE);
                    // Mode 2 swaps the header-right icon for a download icon; its click opens
                    // SendEmailFragment for orderidStr.
                    titleRightImage.setImageResource(R.mipmap.icon_download);
                    webviews.loadUrl(loadUrl);

                    break;
                case 3:
                    cateidStr = bundle.getString("cateid");
                    catenameStr = bundle.getString("catename");
                    btnCateText.setVisibility(View.VISIBLE);
                    // For example, a cateid of "7" loads loadUrl followed by "?cateid=7".
                    webviews.loadUrl(loadUrl+"?cateid=" + cateidStr);
                    break;
                // Mode -1 only loads the URL, leaving the header-right and bottom buttons as the
                // layout defines them.
                case -1:
                    webviews.loadUrl(loadUrl);
                    break;
                // Modes 4 and 5 run identical steps. onPageFinished sets this fixed title again,
                // so page titles never replace it.
                case 4:
                    titleText.setText("雇呗");
                    webviews.loadUrl(loadUrl);
                    titleRightLinear.setVisibility(View.VISIBLE);
                    sharetitle = bundle.getString("sharetitle");
                    sharecon = bundle.getString("sharecon");
                    shareimg = bundle.getString("shareimg");
                    break;
                case 5:
                    titleText.setText("雇呗");
                    webviews.loadUrl(loadUrl);
                    titleRightLinear.setVisibility(View.VISIBLE);
                    sharetitle = bundle.getString("sharetitle");
                    sharecon = bundle.getString("sharecon");
                    shareimg = bundle.getString("shareimg");
                    break;
            }

        }
    }

    //分享资讯
    private void showShareDialog(String sharetitle, String sharecontent, String shareurl, String shareimg) {
        // Builds a full-screen popup from dialog_share_cate with one handler per share target.
        // Each handler dismisses the popup after acting, and the close area only dismisses.
        View shareview = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_cate, null);
        LinearLayout share_weixin_linear = shareview.findViewById(R.id.weixinfriends_linear);
        LinearLayout share_weixinquan_linear = shareview.findViewById(R.id.weixinquan_linear);
        LinearLayout share_copy_linear = shareview.findViewById(R.id.copy_linear);
        LinearLayout share_message_linear = shareview.findViewById(R.id.message_linear);
        LinearLayout share_dialog_linear = shareview.findViewById(R.id.dialog_linear);
        //判断微信有没有安装
        if (!UMShareUtils.isWeixinAvilible(mActivity)) {
            // When isWeixinAvilible returns false, both of its share rows are hidden and only the
            // copy and message rows remain.
            share_weixin_linear.setVisibility(View.GONE);
            share_weixinquan_linear.setVisibility(View.GONE);
        }
        shareview.setBackgroundColor(Color.parseColor("#10FFFFFF"));
        // MATCH_PARENT in both directions with clipping disabled lets the nearly transparent popup
        // cover the whole window.
        final PopupWindow pop = new PopupWindow(shareview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus while it is shown.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setClippingEnabled(false);
        //设置显示的位置
        pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //微信分享
        share_weixin_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMShareUtils.shareWeixinFriends(mActivity, sharetitle, sharecontent, shareurl, shareimg);
                pop.dismiss();
            }
        });
        //微信朋友圈
        share_weixinquan_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the link and image are passed for this target; the title and text arguments
                // are left empty.
                UMShareUtils.shareWeixinQuan(mActivity, "", "", shareurl, shareimg);
                pop.dismiss();
            }
        });
        //复制链接
        share_copy_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMShareUtils.copyMessage(mActivity, shareurl);
                pop.dismiss();
            }
        });
        //消息分享
        share_message_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the text and link are passed for this target; the title and image are not
                // used.
                UMShareUtils.shareMessage(mActivity, sharecontent, shareurl);
                pop.dismiss();
            }
        });

        //关闭弹窗
        share_dialog_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();

            }
        });
    }

    //分享用到的数据
    private ShareDataBean.DataBean sharedataBean;

    //获取分享数据中的信息
    private void getCateShareData() {
        // getSign receives the map while it holds only cateid, because the put of "sign" runs
        // after its argument is evaluated.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("cateid", idProcterStr);
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap_获取保洁分类分享数据接口", mHashMap.toString());
        // The response arrives asynchronously. Until it does, sharedataBean stays null and the
        // mode 1 share button does nothing.
        MyOKHttpclient.post(mContext, HttpUtils.GET_SHARE_DATA, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content获取保洁分类分享数据接口", content.toString());
                ShareDataBean shareDataBean = new Gson().fromJson(content.toString(), ShareDataBean.class);

                // Only status 200 together with result 1 stores the share data. Any other
                // combination shows the server message and leaves the earlier value in place.
                if (shareDataBean.getStatus() == 200 && shareDataBean.getResult() == 1) {
                    sharedataBean = shareDataBean.getData();
                } else {
                    ToastUtils.show(mContext, shareDataBean.getMsg());
                }
            }

            // A failed request leaves sharedataBean unchanged, so mode 1 sharing stays
            // unavailable.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }

    /**
     * Turns on JavaScript and DOM storage, turns off caching, the database and the app cache, and
     * makes the background transparent. It then installs clients that keep navigation inside the
     * view and update the header title.
     */
    private void initview() {
        //设置字符编码
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        //可以使用JavaScript代码
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//加载内容不要使用缓存
        webviews.getSettings().setDomStorageEnabled(true);
        //是否启动数据库
        webviews.getSettings().setDatabaseEnabled(false);
        //是否启动缓存
        webviews.getSettings().setAppCacheEnabled(false);
        //设置WebViewClient对象
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 不跳转系统浏览器 ;
                webView.loadUrl(url);
                // Returning true after loading the URL here keeps every link inside this WebView.
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                //开始加载网页时要做的工作
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                //加载完成时要做的工作
                super.onPageFinished(webView, url);
                // For 4 and 5 the fixed title wins. Otherwise a non-empty page title replaces the
                // header text. The callback can arrive after unbind has cleared the view fields.
                if (comefrom == 4 || comefrom ==5) {
                    if (titleText != null) {
                        titleText.setText("雇呗");
                    }
                } else {
                    if (!TextUtils.isEmpty(webView.getTitle())) {
                        if (titleText != null) {
                            //设置标题头部中的内容
                            titleText.setText(webView.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only logged; no error view is shown and the page is left as the WebView rendered
                // it.
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

        });
        // 设置WebChromeClient对象
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                //获取加载进度
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }


            @Override
            public void onReceivedTitle(WebView webView, String title) {
                //获取webview标题
                super.onReceivedTitle(webView, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // Any received title containing "404" shows a centred long toast, and the page
                // itself is still shown.
                if (title.contains("404")) {
                    Toast toast = Toast.makeText(mContext, "服务器错误", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before unbind, because unbind nulls webviews and the reference
        // would then be lost.
        if (webviews != null) {
            webviews.destroy();
        }
        // Callbacks that still fire after this find the view fields null, which is why
        // onPageFinished checks titleText.
        unbinder.unbind();
    }

    /**
     * Message id obtained when a mode 3 category becomes visible, then used to log the matching
     * record when it becomes invisible.
     */
    private String msgidStr;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only categories 7, 8, 9, 10 and 11 map to a statistics key. Other ids, and modes other
        // than 3, leave msgidStr as it was.
        if (!TextUtils.isEmpty(cateidStr)) {
            if (cateidStr.equals("9")) {
                msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef3ae5328d0e43e000029");
            } else if (cateidStr.equals("7")) {
                msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef54a5328d0e43e00002c");
            } else if (cateidStr.equals("8")) {
                msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef6085328d0d03700002a");
            } else if (cateidStr.equals("10")) {
                msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef66d5328d0d03700002d");
            } else if (cateidStr.equals("11")) {
                msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef6d05328d0d037000030");
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // For each category, the same key used in onSupportVisible is passed with the id obtained
        // there, pairing the two calls.
        if (!TextUtils.isEmpty(msgidStr)) {
            if (cateidStr.equals("9")) {
                StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef3ae5328d0e43e000029", msgidStr);
            } else if (cateidStr.equals("7")) {
                StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef54a5328d0e43e00002c", msgidStr);
            } else if (cateidStr.equals("8")) {
                StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef6085328d0d03700002a", msgidStr);
            } else if (cateidStr.equals("10")) {
                StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef66d5328d0d03700002d", msgidStr);
            } else if (cateidStr.equals("11")) {
                StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(), mLoginBean.getData().getUuid(), "5d7ef6d05328d0d037000030", msgidStr);
            }
        }
    }
}
