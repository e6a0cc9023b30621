/*
 * Stand-in for the WeChat OpenSDK (not served by any registry): the app's handle on WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id; true when accepted. */
    boolean registerApp(String appId);

    /** Sends a request; true when it was handed on. */
    boolean sendReq(BaseReq req);

    /** Reads a response out of an Intent and gives it to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
