/*
 * Adapts an HttpListener to the pay server's protocol. A transport success goes through
 * PayOrderManager.handleResponse to get a ServerResult, whose status picks Callback.onSuccess with
 * its content or Callback.onFailure with the whole result. A transport error becomes a
 * ServerResult with STATUS_ERROR and the error message, so callers see a single failure path.
 */
package oms.mmc.pay;

import com.mmc.base.http.HttpListener;

/**
 * 把支付服务器的HTTP应答转成成功（带数据）或失败，交给 {@link Callback}
 */
public class PayRequestListener implements HttpListener {
    private final PayOrderManager orderManager;
    private final Callback callback;

    public interface Callback {
        /** @param content 应答中的数据 */
        void onSuccess(String content);

        void onFailure(ServerResult result);
    }

    public PayRequestListener(PayOrderManager orderManager, Callback callback) {
        this.orderManager = orderManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        ServerResult serverResult = orderManager.handleResponse(result);
        if (serverResult.isSuccess()) {
            callback.onSuccess(serverResult.content);
        } else {
            callback.onFailure(serverResult);
        }
    }

    @Override
    public void onError(String message) {
        callback.onFailure(new ServerResult(ServerResult.STATUS_ERROR, message, null));
    }
}
