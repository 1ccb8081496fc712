/*
 * Holds one pending request as read by OfflineOrderStore.readOrderTask; all three fields are
 * final.
 */
package oms.mmc.pay;

import java.util.Map;

/**
 * 一个待发给服务器的请求（如 Google Play 订单的状态通知）：地址、方法与参数
 */
public class OrderTask {
    private final String url;
    private final String method;
    private final Map<String, String> params;

    public OrderTask(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        // The map is kept by reference, so later changes by the caller show through getParams.
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    /** "post" 或 "get" */
    public String getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
