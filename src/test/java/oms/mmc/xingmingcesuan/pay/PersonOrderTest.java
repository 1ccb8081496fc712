/*
 * Checks that PersonOrder pay flags map to bought tabs: each SKU named in the table must unlock
 * just its tabs, and repeated or yearly flags must add up without clearing one another.
 */
package oms.mmc.xingmingcesuan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;

@RunWith(RobolectricTestRunner.class)
public class PersonOrderTest {

	/** The pay id each named SKU records unlocks exactly the tabs the SKU sells. */
	@Test
	public void eachNamedPayIdUnlocksTheTabsItSells() {
		String[] skus = LibXingMingCeSuanPayManager.consumableSkus;
		int[] ids = LibXingMingCeSuanPayManager.PRODUCT_PAY_ID;
		// Each row holds a suffix after "xmcs_jiugong_" and a code whose "cy", "sy" and "fs" parts
		// name the expected tabs; for example "cysy_" expects CaiYunTouZi and ShiYeGuiRen but not
		// JuJiaFengShui, and the empty lnys codes expect none.
		String[][] sold = { { "cytz", "cy__" }, { "sygr", "_sy_" }, { "jjfs", "__fs" }, { "cysy", "cysy_" },
				{ "cyfs", "cy_fs" }, { "syfs", "_syfs" }, { "cysyfs", "cysyfs" }, { "lnys1", "" }, { "lnys2", "" },
				{ "lnys3", "" } };
		for (int i = 0; i < skus.length; i++) {
			for (String[] s : sold) {
				if (skus[i].equals("xmcs_jiugong_" + s[0])) {
					// A fresh order per SKU keeps an earlier SKU's flags from leaking into this
					// check.
					PersonOrder order = new PersonOrder(null);
					order.addBuyItemFlag(ids[i]);
					assertEquals(skus[i] + "#" + i, s[1].contains("cy"), order.isBuyCaiYunTouZi());
					assertEquals(skus[i] + "#" + i, s[1].contains("sy"), order.isBuyShiYeGuiRen());
					assertEquals(skus[i] + "#" + i, s[1].contains("fs"), order.isBuyJuJiaFengShui());
					// Even the lnys SKUs, which unlock none of the three tabs, must still count as
					// bought.
					assertTrue(order.isBuy());
				}
			}
		}
	}

	/** Orders add up and never take a flag back; the yearly bits keep to their own masks. */
	@Test
	public void flagsAccumulateAndYearlyBitsStayApart() {
		PersonOrder order = new PersonOrder(null);
		assertFalse(order.isBuy());
		order.addBuyItemFlag(PersonOrder.PAY_ITEM_SHIYEGUIREN);
		order.addBuyItemFlag(PersonOrder.PAY_ITEM_LIUNIANYUNSHI2);
		// Adding the same flag a second time must leave it set.
		order.addBuyItemFlag(PersonOrder.PAY_ITEM_SHIYEGUIREN);
		assertTrue(order.isBuyShiYeGuiRen());
		assertFalse(order.isBuyCaiYunTouZi());
		assertFalse(order.isBuyJuJiaFengShui());
		assertTrue(order.isBuyLiunianFenxi2());
		assertFalse(order.isBuyLiunianFenxi());
		assertTrue(order.isBuy(PersonOrder.PAY_ITEM_LIUNIANYUNSHI2));
		assertFalse(order.isBuy(PersonOrder.PAY_ITEM_LIUNIANYUNSHI3));
		order.addBuyItemFlag(PersonOrder.PAY_ITEM_LIUNIANYUNSHI3);
		assertTrue(order.isBuy(PersonOrder.ITEM_LIUNIANYUNSHI3_MASK));
		// Setting the third yearly flag must not turn on the first yearly check.
		assertFalse(order.isBuyLiunianFenxi());
	}
}
