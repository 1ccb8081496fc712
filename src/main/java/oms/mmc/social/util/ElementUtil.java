/*
 * Reads typed attributes from a DOM element. The given default is returned when the attribute is
 * empty by Util.isEmpty (getAttribute gives an empty string for a missing one) or, for numbers,
 * when it does not parse.
 */
package oms.mmc.social.util;

import oms.mmc.util.Util;

import org.w3c.dom.Element;

public class ElementUtil {

	public static boolean getBooleanAttribute(Element ele, String name,
			boolean defaultValue) {
		String value = ele.getAttribute(name);
		if (!Util.isEmpty(value)) {
			// parseBoolean never throws: anything but a case-insensitive "true", such as "yes",
			// yields false, not the default.
			defaultValue = Boolean.parseBoolean(value);
		}
		return defaultValue;
	}

	public static int getIntegerAttribute(Element ele, String name,
			int defaultValue) {
		String value = ele.getAttribute(name);
		if (!Util.isEmpty(value)) {
			try {
				// A value like "12a", or "3000000000" which is beyond int range, throws; the trace
				// is printed and the default kept.
				defaultValue = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	public static String getStringAttribute(Element ele, String name,
			String defaultValue) {
		String value = ele.getAttribute(name);
		if (!Util.isEmpty(value)) {
			defaultValue = value;
		}
		return defaultValue;
	}

	public static long getLongAttribute(Element ele, String name,
			long defaultValue) {
		String value = ele.getAttribute(name);
		if (!Util.isEmpty(value)) {
			try {
				defaultValue = Long.parseLong(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

}
