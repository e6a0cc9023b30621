/*
 * Shows a web page in a Tencent X5 WebView under a title bar. onCreate binds the views, configures
 * the WebView (JavaScript on, no cache, no DOM storage or database), then reads "comefrom" and
 * "loadurl" from the intent extras to pick a query suffix before loading. When a page finishes,
 * its document title replaces the bar text unless the bar already shows the fixed name that
 * sources 5 and 6 set. A page title containing "404" raises a centred toast, and the WebView is
 * destroyed in onDestroy.
 */
package com.welvorix.employer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoadUrlActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    WebView webviews;
    @BindView(R.id.btn_text)
    TextView btnText;
    @BindView(R.id.liner)
    LinearLayout liner;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.all_linear)
    LinearLayout allLinear;
    private int comefrom;  //页面来源，决定加载地址附加的 type 参数
    private String loadUrl;  //webview需要加载的地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadurl);
        // Binding must come before initview and getIntentData because both use the bound fields,
        // which are null until this runs; the returned Unbinder is not kept.
        ButterKnife.bind(this);
        // Settings and clients are applied before getIntentData issues the first loadUrl, so that
        // first page already runs with JavaScript on, no cache and the title handling below.
        initview();
        getIntentData();
    }

    /**
     * Both ids reach this method through the debounced listeners in the binding class; the back
     * arrow simply finishes the activity.
     */
    @OnClick({R.id.title_back, R.id.btn_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_text:
                break;
        }
    }

    /**
     * Nothing is loaded unless the extras contain "comefrom", and any value without a case (such
     * as 10 or 11) also leaves the view blank. The suffix starts with '?', so loadurl is expected
     * to carry no query of its own: with comefrom 2 and loadurl "X", the page loaded is
     * "X?type=7". Sources 7 and 9 both send type=5, while 4, 8 and 13 load the address unchanged.
     */
    private void getIntentData() {
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle && bundle.containsKey("comefrom")) {
            comefrom = bundle.getInt("comefrom");
            loadUrl = bundle.getString("loadurl");
            LogUtils.e("loadUrl", loadUrl);
            switch (comefrom) {
                case 1:
                    webviews.loadUrl(loadUrl+"?type=1");
                    break;
                case 2:
                    webviews.loadUrl(loadUrl+"?type=7");
                    break;
                case 3:
                    webviews.loadUrl(loadUrl+"?type=9");
                    break;
                case 4:
                    webviews.loadUrl(loadUrl);
                    break;
                case 5:
                    // The title is set before loading so that onPageFinished sees this fixed text
                    // and keeps it instead of the page title.
                    titleText.setText("雇呗");
                    webviews.loadUrl(loadUrl);
                    break;
                case 6:
                    titleText.setText("雇呗");
                    webviews.loadUrl(loadUrl);
                    break;
                case 7:
                    webviews.loadUrl(loadUrl+"?type=5");
                    break;
                case 8:
                    webviews.loadUrl(loadUrl);
                    break;
                case 9:
                    webviews.loadUrl(loadUrl+"?type=5");
                    break;
                case 12:
                    webviews.loadUrl(loadUrl+"?type=12");
                    break;
                case 13:
                    webviews.loadUrl(loadUrl);
                    break;
            }
        }
    }

    private void initview() {
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setBackgroundColor(Color.argb(0, 0, 0, 0));   //通过设置背景，改变web背景颜色
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用WebView缓存
        webviews.getSettings().setDomStorageEnabled(false);     //不启用DOM存储
        webviews.getSettings().setDatabaseEnabled(false);   //不设置使用本地数据库
        webviews.getSettings().setAppCacheEnabled(false);       //不设置使用APP缓存
        // The client is installed before any load so that every navigation passes through it.
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // An empty page title leaves the bar as it was. For source 1 the bar starts empty
                // and a page titled "Jobs" sets it to "Jobs"; for source 5 the fixed text stays.
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    if (TextUtils.isEmpty(titleText.getText().toString()) || !titleText.getText().toString().equals("雇呗")) {
                        titleText.setText(webView.getTitle());
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.i("qqq", "onReceivedError: ------->errorCode" + errorCode+":"+description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress is only logged and drives no indicator.
                Log.i("", "onProgressChanged:----------->" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Log.i("", "onReceivedTitle:title ------>" + title);
                // A title containing "404" anywhere, as a server error page title might, shows a
                // long toast in the centre of the screen.
                if (title.contains("404")) {
                    Toast toast = Toast.makeText(LoadUrlActivity.this, "服务器错误", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView when the activity ends releases the view and stops its page.
        if(webviews != null){
            webviews.destroy();
        }
    }

}
