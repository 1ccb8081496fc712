/*
 * Runs HttpRequest objects over HttpURLConnection. request hands the work to a shared thread pool
 * and posts the outcome to the main looper. requestSync blocks the calling thread and returns null
 * on failure. Both go through perform, which checks the URL and repeats execute up to retries + 1
 * times. execute opens one connection, sends the form data, rejects non-2xx codes and reads the
 * body as UTF-8.
 */
package com.mmc.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 HttpURLConnection 的请求管理：异步请求在后台线程执行、主线程回调；同步请求直接返回应答文本。
 */
public class HttpRequestManager {
    private static final String TAG = "HttpRequestManager";
    private static HttpRequestManager instance;

    /**
     * At most three requests run at once, and the rest queue in the pool. The pool lives as long
     * as the singleton.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpRequestManager() {
    }

    /**
     * Synchronized so that callers on different threads reach one shared instance and one pool.
     */
    public static synchronized HttpRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /**
     * 异步请求，结果在主线程交给 listener
     */
    public void request(final HttpRequest request, final HttpListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = perform(request);
                } catch (IOException e) {
                    // The message falls back to toString() when the exception has none, so a
                    // non-null error always marks the failure path.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String finalResult = result;
                final String finalError = error;
                // Posting to the main-looper Handler makes the listener run on the main thread.
                // The request has already been executed even when the listener is null.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        // Success is decided only by the absence of an error, so an empty response
                        // body still reaches onSuccess.
                        if (finalError == null) {
                            listener.onSuccess(finalResult);
                        } else {
                            listener.onError(finalError);
                        }
                    }
                });
            }
        });
    }

    /**
     * 同步请求（不可在主线程调用），失败时返回null
     */
    public String requestSync(HttpRequest request) {
        // Blocks the calling thread for every attempt, including retries and timeouts.
        try {
            return perform(request);
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + request.url, e);
            return null;
        }
    }

    private String perform(HttpRequest request) throws IOException {
        // A null or empty URL fails at once and is not retried.
        if (TextUtils.isEmpty(request.url)) {
            throw new IOException("请求地址为空");
        }
        IOException last = null;
        // Attempts run back to back with no delay. With retries = 2, up to three attempts are
        // made, and the first success returns. If all fail, the exception from the last attempt is
        // thrown.
        for (int i = 0; i <= request.retries; i++) {
            try {
                return execute(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private String execute(HttpRequest request) throws IOException {
        String query = request.encodeParams();
        String address = request.url;
        // The query is also built for POST, where it becomes the body instead.
        if (request.method != HttpRequest.POST && query.length() > 0) {
            address += (address.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(request.timeoutMs);
        conn.setReadTimeout(request.timeoutMs);
        try {
            if (request.method == HttpRequest.POST) {
                byte[] body = query.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Sends a Content-Length of the encoded byte count and streams the body without
                // buffering it in the connection.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            // For GET this call sends the request; for POST the body has already been written.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                // A non-2xx code such as 404 becomes IOException("HTTP 404"), so perform retries
                // it like a network failure.
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // The connection is released in every case, including after an error code or a read
            // failure.
            conn.disconnect();
        }
    }
}
