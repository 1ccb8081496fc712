/*
 * Serializable holder for a name's family and given characters, per-position given-name limits and
 * an English name. clone copies the outer arrays so that replacing characters in a clone does not
 * touch the original.
 */
package omc.mmc.xingmingcesuan.database;

import android.content.Context;

import java.io.Serializable;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 名字的类，保存名字数据信息的
 */
public class Name implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	public char[] familyName, givenName;
	public char[][] givenLimit;
	public String englishName = "";

	public String getFamilyCount(Context context) {
		// Counts surname characters: fewer than 2 gives the single-name string.
		return familyName.length < 2 ? context.getString(R.string.naming_single_name) : context.getString(R.string.naming_double_name);
	}

	@Override
	public Name clone() {
		Name o = null;
		try {
			o = (Name) super.clone();
			if (o.familyName != null)
				o.familyName = familyName.clone();
			if (o.givenName != null)
				o.givenName = givenName.clone();
			if (o.givenLimit != null)
				o.givenLimit = givenLimit.clone();
			o.englishName = englishName;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
}
