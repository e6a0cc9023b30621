/*
 * Shows an invite page in a web view. newInstance stores a url and a query, onCreate joins them
 * into loadUrl, and onViewCreated configures the view and loads that address. Links clicked inside
 * the page load in the same view. Each finished page replaces the title bar text with the page
 * title when the page has one. On teardown the web view is destroyed before the ButterKnife
 * bindings are released.
 */
package com.welvorix.employer.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welvorix.employer.R;
import com.welvorix.employer.base.BaseFragment;
import com.welvorix.employer.utils.LogUtils;

/**
 * 邀请好友：加载邀请页（url + query），标题取网页标题
 */
public class InviteFriendsFragment extends BaseFragment {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webviews)
    WebView webviews;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields can only be used
     * between those two calls.
     */
    Unbinder unbinder;

    private String loadUrl;

    public static InviteFriendsFragment newInstance(String url, String query) {
        Bundle args = new Bundle();
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        args.putString("url", url);
        args.putString("query", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The query is appended with nothing in between, so any separator must be part of it.
            // A missing query adds nothing because of the empty default.
            loadUrl = getArguments().getString("url") + getArguments().getString("query", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText("邀请好友");
        webviews.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is on for the loaded page; the utf-8 default applies only when a page
        // declares no encoding of its own.
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 不跳转系统浏览器
                webView.loadUrl(url);
                // After the URL is loaded in this same view, returning true tells the view that
                // the navigation has been handled.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                //标题取网页标题
                if (titleText != null && !TextUtils.isEmpty(webView.getTitle())) {
                    titleText.setText(webView.getTitle());
                }
            }
        });
        LogUtils.e("邀请好友", loadUrl);
        webviews.loadUrl(loadUrl);
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        _mActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy 要在 unbind 之前，unbind 会把 webviews 置空
        webviews.destroy();
        unbinder.unbind();
    }
}
