/*
 * Stand-in for the Tencent X5 web SDK (not served by any registry): page-load callbacks of an X5
 * WebView, called from the Android WebView's own client. By default links load in the view and
 * the other callbacks do nothing.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {

    /** True = the app handled the link itself; false = the view loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** A main page failed to load. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** Any resource failed to load. */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
