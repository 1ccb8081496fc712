/*
 * Receives the outcome of HttpRequestManager.request: the response body, or an error message.
 */
package com.mmc.base.http;

/**
 * 异步请求的结果，在主线程回调
 */
public interface HttpListener {
    void onSuccess(String result);

    void onError(String message);
}
