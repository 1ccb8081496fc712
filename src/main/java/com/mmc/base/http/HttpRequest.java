/*
 * Describes one request for HttpRequestManager: Builder collects the URL, the method, the ordered
 * form parameters and the timeout and retry settings, and build() freezes them into final fields.
 * encodeParams turns the parameters into one form-encoded string. The manager appends that string
 * to the URL for GET, or writes it as the body for POST.
 */
package com.mmc.base.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次HTTP请求：地址、方法（0 GET，1 POST）、表单参数、超时与重试次数。由 {@link Builder} 构建。
 */
public class HttpRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    final String url;
    final int method;
    final Map<String, String> params;
    final int timeoutMs;
    final int retries;

    HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        // A new LinkedHashMap is made, so parameters added to the Builder after build() do not
        // reach this request, and the insertion order is kept for encoding.
        params = new LinkedHashMap<String, String>(builder.params);
        timeoutMs = builder.timeoutMs;
        retries = builder.retries;
    }

    /**
     * 参数编码为 application/x-www-form-urlencoded（UTF-8）
     */
    String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are encoded separately and joined with '=' and '&'; for example
                // a="x y", b="1&2" gives "a=x+y&b=1%262", and no parameters gives "".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is turned into an unchecked
            // exception instead of being declared.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public static class Builder {
        /** 请求方法：0 GET，1 POST */
        public int method = GET;
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        /**
         * The timeout is used for both connecting and reading, and it applies to each attempt.
         * Zero retries means exactly one attempt.
         */
        private int timeoutMs = 10000;
        private int retries = 0;

        public Builder(String url) {
            this.url = url;
        }

        /** 参数值为null时按空串发送 */
        public Builder addParam(String key, String value) {
            // Adding an existing key again replaces its value but keeps the key's first position
            // in the encoded order.
            params.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * @param timeoutMs 连接与读取的超时（毫秒）
         * @param retries   失败后再试的次数
         */
        public Builder setRetryPolicy(int timeoutMs, int retries) {
            this.timeoutMs = timeoutMs;
            this.retries = retries;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
