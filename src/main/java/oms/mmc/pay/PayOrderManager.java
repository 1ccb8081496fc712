/*
 * Talks to the payment server through one shared instance. submitOrder posts the app key and the
 * order text and returns the raw reply; checkResult turns a reply into a ServerResult, and
 * handleResponse adds a log line when that result is not a success.
 */
package oms.mmc.pay;

import android.content.Context;
import android.text.TextUtils;

import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequestManager;

import oms.mmc.pay.util.PayLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与支付服务器交换订单数据：提交订单、解析服务器应答
 */
public class PayOrderManager {
    private static final String TAG = PayOrderManager.class.getSimpleName();
    private static PayOrderManager instance;

    public final Context context;

    private PayOrderManager(Context context) {
        this.context = context;
    }

    public static synchronized PayOrderManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, and only from the first call; contexts passed
            // on later calls are ignored.
            instance = new PayOrderManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 同步提交一份订单（不可在主线程调用），返回服务器应答，失败时返回空串
     */
    public String submitOrder(String orderString, String url) {
        HttpRequest.Builder builder = new HttpRequest.Builder(url).setRetryPolicy(7000, 1);
        builder.method = HttpRequest.POST;
        HttpRequest request = builder.addParam("appkey", PayConfig.getAppKey())
                .addParam("content", orderString)
                .build();
        String result = HttpRequestManager.getInstance(context).requestSync(request);
        // A null reply becomes "", which checkResult then reports as STATUS_ERROR with "empty
        // response".
        return result == null ? "" : result;
    }

    /**
     * 解析服务器应答，空的或无法解析的应答视为失败
     */
    public static ServerResult checkResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ServerResult(ServerResult.STATUS_ERROR, "empty response", null);
        }
        try {
            JSONObject obj = new JSONObject(json);
            // Without a status field the result is STATUS_ERROR; a missing msg gives "" and a
            // missing content gives null.
            return new ServerResult(obj.optInt("status", ServerResult.STATUS_ERROR), obj.optString("msg"),
                    obj.optString("content", null));
        } catch (JSONException e) {
            // A non-JSON reply keeps the parser's message in the result text.
            return new ServerResult(ServerResult.STATUS_ERROR, "bad response: " + e.getMessage(), null);
        }
    }

    /**
     * 解析应答并记录失败
     */
    ServerResult handleResponse(String json) {
        ServerResult result = checkResult(json);
        if (!result.isSuccess()) {
            PayLogger.warn(TAG, "server result: " + result);
        }
        return result;
    }
}
