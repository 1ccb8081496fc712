/*
 * Holds a location as longitude, latitude, a city path and province, city and district ids, and
 * copies all of them field by field through clone.
 */
package oms.mmc.naming.modul;

import java.io.Serializable;

public class UserInfo$Address implements Serializable, Cloneable{
	
	private static final long serialVersionUID = 1L;

	public float lng;

	public float lat;

	public String cityPath;
	
	public int cityId ;
	
	public int provinceId;
	
	public int districtId;
	
	
	@Override
	public UserInfo$Address clone()  {
		UserInfo$Address clone =null;
		try {
			clone = (UserInfo$Address) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
}
