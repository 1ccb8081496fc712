/*
 * Round-trips OrderMap records through OrderProvider: orders are added under fingerprints, then
 * read back either for one fingerprint or all together, with typed getters for each stored value.
 */
package oms.mmc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderProviderTest {

	@Test
	public void ordersAreStoredAndReadBackByFingerprint() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing is stored yet, so an unknown fingerprint yields an empty list rather than null.
		assertTrue(OrderProvider.getOrderMapListByFingerPring(context, "fp1").isEmpty());

		OrderMap order = OrderMap.newInstance("fp1", "xingmingcesuan");
		order.putInt("order_buy_item", 5);
		order.putBoolean("2024", true);
		order.putString("key_year", "1990");
		assertTrue(OrderProvider.addOrder(context, order));
		assertTrue(OrderProvider.addOrder(context, OrderMap.newInstance("fp2", "xingmingcesuan")));
		// the old-order sync looks for this database file
		assertTrue(context.getDatabasePath("oms_mmc_ordermap.dat").exists());

		List<OrderMap> orders = OrderProvider.getOrderMapListByFingerPring(context, "fp1");
		// Only the fp1 order comes back; the fp2 order is left out.
		assertEquals(1, orders.size());
		OrderMap back = orders.get(0);
		assertEquals("fp1", back.getFingerPrint());
		assertEquals(5, back.getInt("order_buy_item"));
		// A key that was never put reads as 0.
		assertEquals(0, back.getInt("cishu"));
		assertTrue(back.getBoolean("2024"));
		// A missing boolean reads false unless a default is passed, which is then returned as is.
		assertFalse(back.getBoolean("2025"));
		assertTrue(back.getBoolean("2025", true));
		assertEquals(2, OrderProvider.getAllOrderMaps(context).size());
	}
}
