/*
 * Converts Chinese text between simplified and traditional characters with two ICU
 * transliterators, each created on first use and kept in a static field for later calls.
 */
package oms.mmc.util;

import android.icu.text.Transliterator;

/**
 * 简繁转换，基于 ICU 的 "Hans-Hant" / "Hant-Hans" 转写（API 29 起可用）。
 * 传入null时返回null。
 */
public class FontConversion {

	private static Transliterator sToTraditional;
	private static Transliterator sToSimplified;

	/**
	 * 简体转繁体
	 */
	public static synchronized String simpleToCompl(String str) {
		// Null passes straight through, so no transliterator is created for it.
		if (str == null) {
			return null;
		}
		// Lazy creation; both methods are static synchronized and share the class lock, so no
		// transliterator is built twice or used by two threads at once.
		if (sToTraditional == null) {
			sToTraditional = Transliterator.getInstance("Hans-Hant");
		}
		return sToTraditional.transliterate(str);
	}

	/**
	 * 繁体转简体
	 */
	public static synchronized String complToSimple(String str) {
		if (str == null) {
			return null;
		}
		if (sToSimplified == null) {
			sToSimplified = Transliterator.getInstance("Hant-Hans");
		}
		return sToSimplified.transliterate(str);
	}
}
