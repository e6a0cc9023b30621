package com.welvorix.employer.http;

import com.welvorix.employer.utils.LogUtils;

/**
 * 网络请求回调，均在主线程调用。
 */
public class JsonResponseHandler {

    /**
     * 请求成功
     *
     * @param statusCode HTTP状态码
     * @param content    返回的JSON文本
     */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * 请求失败（网络错误或HTTP状态码不是2xx）
     */
    public void onFailure(Throwable error) {
        LogUtils.e("请求失败", String.valueOf(error));
    }
}
