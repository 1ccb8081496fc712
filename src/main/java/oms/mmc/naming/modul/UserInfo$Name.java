/*
 * Holds a name as char arrays of family characters, given characters and given-name limit
 * characters, plus an English name, and makes copies of it through clone.
 */
package oms.mmc.naming.modul;

import android.content.Context;

import java.io.Serializable;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R$string;

public class UserInfo$Name implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;

	public char[] familyName;// 姓数组，可以是两个字或者一个字
	
	public char[] givenName;// 名数组，可以是两个字或者一个字
	
	public char[][] givenLimit;// 名限定字，一个字或者两个字

	public String englishName = "";
	
	/**
	 * 获取单双姓文案
	 */
	public String getFamilyCount(Context context) {
		// One character reads as single and two or more as double. A null familyName throws
		// NullPointerException here.
		if (familyName.length < 2) {
			return context.getString(R$string.naming_single_name);
		}else {
			return context.getString(R$string.naming_double_name);
		}
	}

	@Override
	public UserInfo$Name clone() {
		UserInfo$Name clone = null;
		try {
			clone = (UserInfo$Name) super.clone();
			if (clone.familyName != null) {
				clone.familyName = clone.familyName.clone();
			}
			if (clone.givenName != null) {
				clone.givenName = clone.givenName.clone();
			}
			if (clone.givenLimit != null) {
				// Only the outer array is copied, so each inner char array is still shared with
				// the original.
				char[][] clone2 = clone.givenLimit.clone();
				clone.givenLimit = clone2;
			}
			clone.englishName = englishName;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	
}
