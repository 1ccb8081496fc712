/*
 * Plain mutable record for one prize in the server list. PrizeListAdapter shows prizeName, code
 * and overtime, and PrizeItemClickListener checks curl before code.
 */
package oms.mmc.pay.prize;

/**
 * 一个奖品（奖品服务器 lists 中的一项）
 */
public class PrizeItem {
    public String prizeId;
    public String priceType;
    public String prizeRuleId;
    /** 奖品链接 */
    public String curl;
    public int prizeStatus;
    public String prizeName;
    /** 兑换码 */
    public String code;
    public long num;
    /** 过期时间 */
    public String overtime;
    public int totalLimit;
    public int currentLimit;
    public String productIdAndroid;
    public String extra;
}
