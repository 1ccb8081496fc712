/*
 * Tracks which paid sections a person has bought, storing them as hex-digit flags in one int
 * alongside the person and an optional order. Callers add a key with addBuyItemFlag and later
 * query it either with isBuy(key) or with the named checks, which test a whole hex digit through
 * the matching mask. Nothing clears a flag, so a PersonOrder only ever gains purchases.
 */
package oms.mmc.xingmingcesuan.pay;

import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;

public class PersonOrder {
    public static final int PAY_ITEM_CAIYUNTOUZI = 0x100;
    public static final int PAY_ITEM_SHIYEGUIREN = 0x1000;
    public static final int PAY_ITEM_JIAJUFENGSHUI = 0x10000;
    public static final int PAY_ITEM_LIUNIANYUNSHI1 = 0x100000;//流年运势
    public static final int PAY_ITEM_LIUNIANYUNSHI2 = 0x1000000;
    public static final int PAY_ITEM_LIUNIANYUNSHI3 = 0x10000000;

    /**
     * Each mask spans the full hex digit of its key, so the named checks react to any bit in that
     * digit: after addBuyItemFlag(0x1000), 0x1000 & 0xF000 is non-zero and isBuyShiYeGuiRen is
     * true, while 0x1000 & 0xF00 is zero.
     */
    public static final int ITEM_CAIYUNTOUZI_MASK = 0xF00;
    public static final int ITEM_SHIYEGUIREN_MASK = 0xF000;
    public static final int ITEM_JIAJUFENGSHUI_MASK = 0xF0000;
    public static final int ITEM_LIUNIANYUNSHI0_MASK = 0xF;
    public static final int ITEM_LIUNIANYUNSHI1_MASK = 0xF00000;
    public static final int ITEM_LIUNIANYUNSHI2_MASK = 0xF000000;
    public static final int ITEM_LIUNIANYUNSHI3_MASK = 0xF0000000;

    public static final int[] PAY_ITEM_KEYS = {
            PAY_ITEM_CAIYUNTOUZI
            , PAY_ITEM_SHIYEGUIREN
            , PAY_ITEM_JIAJUFENGSHUI
    };

    public static final int[] PAY_ITEM_KEYS2 = {
            PAY_ITEM_LIUNIANYUNSHI1
            , PAY_ITEM_LIUNIANYUNSHI2
            , PAY_ITEM_LIUNIANYUNSHI3
    };

    PersonMap person;
    OrderMap ordermap;

    public PersonOrder(final PersonMap person) {
        super();
        this.person = person;
    }

    /**
     * Starts empty, so isBuy() stays false until a key is added.
     */
    int buyitem = 0x0000;

    public PersonMap getPerson() {
        return person;
    }

    public void setPerson(final PersonMap person) {
        this.person = person;
    }

    public boolean isBuyCaiYunTouZi() {
        return (buyitem & ITEM_CAIYUNTOUZI_MASK) != 0;
    }

    public boolean isBuyShiYeGuiRen() {
        return (buyitem & ITEM_SHIYEGUIREN_MASK) != 0;
    }

    public boolean isBuyJuJiaFengShui() {
        return (buyitem & ITEM_JIAJUFENGSHUI_MASK) != 0;
    }

    public boolean isBuyLiunianFenxi() {
        return (buyitem & ITEM_LIUNIANYUNSHI1_MASK) != 0;
    }

    public boolean isBuyLiunianFenxi2() {
        return (buyitem & ITEM_LIUNIANYUNSHI2_MASK) != 0;
    }

    public boolean isBuy() {
        return buyitem != 0;
    }

    public boolean isBuy(final int buyItemKey) {
        return (buyitem & buyItemKey) != 0;
    }

    /**
     * OR-ing makes a repeated add of the same key leave the value unchanged.
     */
    public void addBuyItemFlag(final int buyItemKey) {
        buyitem = buyitem | buyItemKey;
    }

    public OrderMap getOrdermap() {
        return ordermap;
    }

    public void setOrdermap(final OrderMap ordermap) {
        this.ordermap = ordermap;
    }

}
