/*
 * Stand-in for the WeChat OpenSDK (not served by any registry): WeChat's answer to a request.
 * errCode 0 = done, -2 = the user cancelled.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public String errStr;

    /** The request's transaction. */
    public String transaction;

    /** Type of the request answered (ConstantsAPI command number). */
    public abstract int getType();
}
