/*
 * Carries the product and server identifiers as public fields that callers can read or overwrite
 * after construction.
 */
package oms.mmc.pay.wechat;

/**
 * 微信支付所需的商品参数
 */
public class WeChatPayParams {
    public String productId;
    public String serverId;

    public WeChatPayParams(String productId, String serverId) {
        this.productId = productId;
        this.serverId = serverId;
    }
}
