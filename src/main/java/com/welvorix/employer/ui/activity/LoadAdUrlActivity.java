/*
 * Shows the ad page named by the "loadurl" intent extra in a Tencent WebView whose title bar
 * follows the page title. onCreate binds views and configures the WebView in initView before
 * loading the address, so the settings and clients apply to the first load. Both the title_back
 * button and the system back key lead to onBackPressed, which opens MainActivity and finishes this
 * screen instead of stepping back through page history.
 */
package com.welvorix.employer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseActivity;
import com.welvorix.employer.ui.MainActivity;
import com.welvorix.employer.utils.LogUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 启动广告详情页：显示广告地址（extra "loadurl"）。AdActivity打开本页后已关闭，所以离开本页时进入主页。
 */
public class LoadAdUrlActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    WebView webviews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadadurl);
        ButterKnife.bind(this);
        initView();
        // A missing or empty extra leaves the WebView blank; the value is still logged, even when
        // it is null.
        String loadUrl = getIntent().getStringExtra("loadurl");
        LogUtils.e("loadUrl", loadUrl);
        if (!TextUtils.isEmpty(loadUrl)) {
            webviews.loadUrl(loadUrl);
        }
    }

    private void initView() {
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        webviews.getSettings().setJavaScriptEnabled(true);
        // Every load goes to the network and skips the cache.
        webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Keeps followed links inside this WebView; returning true tells the WebView that
                // the load is handled here.
                webView.loadUrl(url);
                return true;
            }
        });
        webviews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Each page title received replaces the text in the title bar.
                titleText.setText(title);
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviews != null) {
            webviews.destroy();
        }
    }
}
