/*
 * Carries what the payment screen needs from the caller's Activity to the pay Activity: user,
 * product, price, order, enabled payment channels, Google Play SKUs, and platform and app ids.
 * start and startWithActivity wrap the instance in an Intent extra and launch the target for a
 * result. The receiving side rebuilds it through CREATOR and the Parcel constructor, which must
 * stay in the same field order as writeToParcel.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import oms.mmc.pay.util.PayLogger;

/**
 * 嵌入式支付的参数
 *
 * @see #startWithActivity(Activity, PayIntentParams, Class)
 */
public class PayIntentParams implements Parcelable {
    public String username;
    public String userId;
    public String channel;
    public String productId;
    public String serverId;
    /**
     * Written as a nested Parcelable, so its own class must implement Parcelable.
     */
    public MMCPayController.ServiceContent serviceContent;
    /** 商品价格 */
    public float productPrice = 0f;
    /** 商品名称 */
    public String productName;
    /** 商品的原价 */
    public String productOriginPrice = "";
    /** 商品介绍 */
    public String productContent;
    /** 是否使用微信支付V3版本 */
    public boolean isWxPayV3 = false;
    /** 充值后抽奖id */
    public String prizeId;
    /** 充值后抽奖规则id */
    public String prizeRuleId;
    /** 充值后是否支持抽奖, 默认不支持抽奖 */
    public boolean enablePrize = false;
    /** 订单号 */
    public String orderId;
    /** 线上参数的KEY */
    public String onLineParamsKey;

    /** 是否启用支付宝支付 */
    public boolean enableAliPay = true;
    /** 是否启用微信支付 */
    public boolean enableWxPay = true;
    /** 是否启用银联支付 */
    public boolean enableUnionPay = true;

    /** 是否使用用户设置的支付名，默认为假 */
    public boolean useCustomerProName = false;
    /** 是否隐藏价格 */
    public boolean hiddenPrice = false;
    /** 是否使用Android M */
    public boolean useAndroidM = false;
    /** 在线获取参数的orderId */
    public String onLineOrderId;
    /** 在线获取参数的serverId */
    public String onLineServerId;

    /** 是否启用Google Play支付 */
    public boolean enableGmPay = false;
    /** 消耗型的商品的商品ID */
    public String[] consumableSkus = null;
    /** 非消耗型的商品的商品ID */
    public String[] nonConsumableSkus = null;
    /** 订阅商品的商品ID */
    public String[] subscribedSkus = null;

    /**
     * 订单对应的平台，默认为1
     */
    public int orderPlatformId = 1;

    /** 应用在支付服务器上的id */
    public String appId;

    /**
     * 启动支付页面
     *
     * @param activity 页面
     * @param params   支付参数，不能为null
     */
    public static void start(Activity activity, PayIntentParams params) {
        // Uses MMCPayActivity as the target, the default pay screen.
        startWithActivity(activity, params, MMCPayActivity.class);
    }

    /**
     * 自定义Activity，能启动支付
     *
     * @param activity      页面
     * @param params        支付参数，不能为null
     * @param payActivityCl 支付页面的Activity类
     */
    public static void startWithActivity(Activity activity, PayIntentParams params,
                                         Class<?> payActivityCl) {
        // Fails fast on null, before any Intent is built.
        if (params == null) {
            throw new IllegalArgumentException("payIntentParams 不能为null");
        }

        Bundle extras = new Bundle();
        // The receiving side must read the extra under this same key.
        extras.putParcelable("com_mmc_pay_intent_params", params);

        Intent intent = new Intent(activity, payActivityCl);
        intent.putExtras(extras);

        try {
            // The caller's onActivityResult sees request code 250. An exception thrown while
            // starting, such as having no matching Activity, is only logged, so the caller then
            // gets neither a result nor an error.
            activity.startActivityForResult(intent, 250);
        } catch (Exception e) {
            PayLogger.error("PayIntentParams", "开启支付Activity失败", e);
        }
    }

    /**
     * Keeps the field defaults: price 0, Alipay, WeChat and union pay enabled, Google Play and
     * prizes disabled, orderPlatformId 1.
     */
    public PayIntentParams() {
    }

    /**
     * Every field, defaults included, is overwritten from the Parcel in the order writeToParcel
     * used.
     */
    protected PayIntentParams(Parcel in) {
        username = in.readString();
        userId = in.readString();
        channel = in.readString();
        productId = in.readString();
        serverId = in.readString();
        // The ServiceContent class loader is passed so that the nested Parcelable's class can be
        // resolved while unmarshalling.
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        productPrice = in.readFloat();
        productName = in.readString();
        productOriginPrice = in.readString();
        productContent = in.readString();
        // Booleans travel as bytes, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        isWxPayV3 = in.readByte() != 0;
        prizeId = in.readString();
        prizeRuleId = in.readString();
        enablePrize = in.readByte() != 0;
        orderId = in.readString();
        onLineParamsKey = in.readString();
        enableAliPay = in.readByte() != 0;
        enableWxPay = in.readByte() != 0;
        enableUnionPay = in.readByte() != 0;
        useCustomerProName = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        useAndroidM = in.readByte() != 0;
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        enableGmPay = in.readByte() != 0;
        // Arrays written with writeStringArray come back through createStringArray, and a null
        // array comes back as null.
        consumableSkus = in.createStringArray();
        nonConsumableSkus = in.createStringArray();
        subscribedSkus = in.createStringArray();
        orderPlatformId = in.readInt();
        appId = in.readString();
    }

    /**
     * The Parcelable creator used to rebuild instances on the receiving side.
     */
    public static final Creator<PayIntentParams> CREATOR = new PayIntentParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PayIntentParams{" +
                "username='" + username + '\'' +
                ", userid='" + userId + '\'' +
                ", channel='" + channel + '\'' +
                ", productid='" + productId + '\'' +
                ", serverid='" + serverId + '\'' +
                ", serviceContent=" + serviceContent +
                ", productPrice=" + productPrice +
                ", productName='" + productName + '\'' +
                ", productOriginPrice='" + productOriginPrice + '\'' +
                ", productContent='" + productContent + '\'' +
                ", isWxPayV3=" + isWxPayV3 +
                ", prizeid='" + prizeId + '\'' +
                ", prizeRuldid='" + prizeRuleId + '\'' +
                ", enablePrize=" + enablePrize +
                ", orderId='" + orderId + '\'' +
                ", onLineParamsKey='" + onLineParamsKey + '\'' +
                ", enableAliPay=" + enableAliPay +
                ", enabWxPay=" + enableWxPay +
                ", enabUnionPay=" + enableUnionPay +
                ", useCustomerProName=" + useCustomerProName +
                ", hiddenPrice=" + hiddenPrice +
                ", useAndroidM=" + useAndroidM +
                ", onLineOrderId='" + onLineOrderId + '\'' +
                ", onLineServerId='" + onLineServerId + '\'' +
                ", enabGmPay=" + enableGmPay +
                ", consumableSkus=" + Arrays.toString(consumableSkus) +
                ", nonConsumableSkus=" + Arrays.toString(nonConsumableSkus) +
                ", subscribedSkus=" + Arrays.toString(subscribedSkus) +
                ", orderPlatformid=" + orderPlatformId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(userId);
        dest.writeString(channel);
        dest.writeString(productId);
        dest.writeString(serverId);
        dest.writeParcelable(serviceContent, flags);
        dest.writeFloat(productPrice);
        dest.writeString(productName);
        dest.writeString(productOriginPrice);
        dest.writeString(productContent);
        dest.writeByte((byte) (isWxPayV3 ? 1 : 0));
        dest.writeString(prizeId);
        dest.writeString(prizeRuleId);
        dest.writeByte((byte) (enablePrize ? 1 : 0));
        dest.writeString(orderId);
        dest.writeString(onLineParamsKey);
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enableWxPay ? 1 : 0));
        dest.writeByte((byte) (enableUnionPay ? 1 : 0));
        dest.writeByte((byte) (useCustomerProName ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        dest.writeByte((byte) (useAndroidM ? 1 : 0));
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeByte((byte) (enableGmPay ? 1 : 0));
        dest.writeStringArray(consumableSkus);
        dest.writeStringArray(nonConsumableSkus);
        dest.writeStringArray(subscribedSkus);
        dest.writeInt(orderPlatformId);
        dest.writeString(appId);
    }
}
