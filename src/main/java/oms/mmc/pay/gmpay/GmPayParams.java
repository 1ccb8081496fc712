/*
 * Mutable bundle of Google Play purchase inputs: the product and server ids, the single sku to
 * buy, and the sku lists split into consumable, non-consumable and subscription groups. The
 * constructor stores every argument as given, without checks.
 */
package oms.mmc.pay.gmpay;

/**
 * Google Play 支付所需的参数：商品、要买的sku，以及三类商品的sku列表
 */
public class GmPayParams {
    public String productId;
    public String serverId;
    public String sku;
    public String[] consumableSkus;
    public String[] nonConsumableSkus;
    public String[] subscribedSkus;

    public GmPayParams(String productId, String serverId, String sku, String[] consumableSkus,
                       String[] nonConsumableSkus, String[] subscribedSkus) {
        this.productId = productId;
        this.serverId = serverId;
        this.sku = sku;
        this.consumableSkus = consumableSkus;
        this.nonConsumableSkus = nonConsumableSkus;
        this.subscribedSkus = subscribedSkus;
    }
}
