/*
 * Mutable pair of product id and server id, stored as given without checks.
 */
package oms.mmc.pay.unionpay;

/**
 * 银联/支付宝支付所需的商品参数
 */
public class UnionPayParams {
    public String productId;
    public String serverId;

    public UnionPayParams(String productId, String serverId) {
        this.productId = productId;
        this.serverId = serverId;
    }
}
