/*
 * Stand-in for the WeChat OpenSDK (not served by any registry): a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Caller's own tag; comes back in the response. */
    public String transaction;

    /** One of the ConstantsAPI command numbers. */
    public abstract int getType();
}
