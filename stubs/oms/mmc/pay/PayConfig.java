// Stand-in for the maker's pay server settings (oms.mmc.pay.PayConfig): the pay server (order and
// Google Play content upload endpoints), the prize server and the app key can't be had. Every
// address is empty, so each request to them fails at once in com.mmc.base.http without touching
// the network: the prize list shows its reload view, and offline orders stay stored (unpaid).
package oms.mmc.pay;

public class PayConfig {

    public static String getAppKey() {
        return "";
    }

    public static String getOrderUrl() {
        return "";
    }

    public static String getGmContentUrl() {
        return "";
    }

    public static String getPrizeUrl() {
        return "";
    }
}
