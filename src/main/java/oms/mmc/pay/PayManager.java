/*
 * Maps paymodeId strings from the online parameters to the PAY_WAY constants. Until init has run,
 * the map stays empty and getPayWay returns PAY_WAY_NONE for every id; both methods lock on the
 * class.
 */
package oms.mmc.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式登记：在线参数里的 paymodeId 对应到哪一种支付
 */
public final class PayManager {
    public static final int PAY_WAY_NONE = 0;
    public static final int PAY_WAY_ALIPAY = 1;
    public static final int PAY_WAY_WECHAT = 2;
    public static final int PAY_WAY_UNIONPAY = 3;
    public static final int PAY_WAY_GMPAY = 4;

    private static final Map<String, Integer> PAY_WAYS = new HashMap<String, Integer>();

    private PayManager() {
    }

    /**
     * 登记默认的支付方式，重复调用无副作用
     */
    public static synchronized void init() {
        if (!PAY_WAYS.isEmpty()) {
            return;
        }
        PAY_WAYS.put("1", PAY_WAY_ALIPAY);
        PAY_WAYS.put("2", PAY_WAY_WECHAT);
        PAY_WAYS.put("3", PAY_WAY_UNIONPAY);
        // Id "5" maps to PAY_WAY_GMPAY (4); there is no entry for "4", so that id gives
        // PAY_WAY_NONE.
        PAY_WAYS.put("5", PAY_WAY_GMPAY);
    }

    public static synchronized int getPayWay(String paymodeId) {
        Integer way = PAY_WAYS.get(paymodeId);
        return way == null ? PAY_WAY_NONE : way;
    }
}
