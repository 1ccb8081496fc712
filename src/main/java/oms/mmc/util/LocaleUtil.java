/*
 * Tells whether the first locale of the current resource configuration uses the Chinese language
 * code.
 */
package oms.mmc.util;

import android.content.Context;

import java.util.Locale;

/**
 * 语言环境判断
 */
public class LocaleUtil {

	/**
	 * 当前界面语言是否为中文（简体或繁体）
	 */
	public static boolean isChineseLocale(Context context) {
		Locale locale = context.getResources().getConfiguration().getLocales().get(0);
		// Only the language is compared, so zh-CN, zh-TW and zh-Hant-HK all give true; country and
		// script are ignored.
		return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
	}
}
