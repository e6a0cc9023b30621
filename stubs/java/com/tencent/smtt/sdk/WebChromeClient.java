/*
 * Stand-in for the Tencent X5 web SDK (not served by any registry): progress and title callbacks
 * of an X5 WebView, called from the Android WebView's own chrome client. By default they do
 * nothing.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
