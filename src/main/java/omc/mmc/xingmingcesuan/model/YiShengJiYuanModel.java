/*
 * A mutable bean: each private field pairs a getter with a setter that stores the value as given,
 * with no validation, copying or derived values. Unset int fields read 0 and unset strings read
 * null, so an unset number cannot be told apart from a real 0. The fields are independent and may
 * be set in any order.
 */
package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class YiShengJiYuanModel {
	/**
	 * Zero until setId runs; this class does not check for duplicate ids.
	 */
	private int id;
	private int bihua;
	private String xingZuo;
	private String gaikuo;
	private String xiangxi;
	private String gongzuo;
	private String fengshui;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBihua() {
		return bihua;
	}

	public void setBihua(int bihua) {
		this.bihua = bihua;
	}

	public String getXingZuo() {
		return xingZuo;
	}

	public void setXingZuo(String xingZuo) {
		this.xingZuo = xingZuo;
	}

	public String getGaikuo() {
		return gaikuo;
	}

	public void setGaikuo(String gaikuo) {
		this.gaikuo = gaikuo;
	}

	public String getXiangxi() {
		return xiangxi;
	}

	public void setXiangxi(String xiangxi) {
		this.xiangxi = xiangxi;
	}

	public String getGongzuo() {
		return gongzuo;
	}

	public void setGongzuo(String gongzuo) {
		this.gongzuo = gongzuo;
	}

	public String getFengshui() {
		return fengshui;
	}

	public void setFengshui(String fengshui) {
		this.fengshui = fengshui;
	}
}
