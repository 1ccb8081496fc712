// Stand-in for the maker's order-server signature check (oms.mmc.pay.MMCKeyUtil): the server's
// key can't be had, so no order answer verifies.
package oms.mmc.pay;

public class MMCKeyUtil {

	public static boolean verify(String content, String sign) {
		return false;
	}
}
