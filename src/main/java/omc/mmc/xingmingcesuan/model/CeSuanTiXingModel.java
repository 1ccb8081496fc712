/*
 * A mutable bean: each private field has a getter and a setter that store and return the value
 * unchanged, with no checks or copying. Until set, id is 0 and the string fields are null.
 * Instances hold no other state, so a reader may fill the fields in any order.
 */
package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class CeSuanTiXingModel {
	/**
	 * Stays 0 until setId runs; nothing here keeps ids unique.
	 */
	private int id;
	private String shijian;
	private String biaozhi;
	private String fenxi;
	private String mingzi;
	private String canshu;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShijian() {
		return shijian;
	}

	public void setShijian(String shijian) {
		this.shijian = shijian;
	}

	public String getBiaozhi() {
		return biaozhi;
	}

	public void setBiaozhi(String biaozhi) {
		this.biaozhi = biaozhi;
	}

	public String getFenxi() {
		return fenxi;
	}

	public void setFenxi(String fenxi) {
		this.fenxi = fenxi;
	}

	public String getMingzi() {
		return mingzi;
	}

	public void setMingzi(String mingzi) {
		this.mingzi = mingzi;
	}

	public String getCanshu() {
		return canshu;
	}

	public void setCanshu(String canshu) {
		this.canshu = canshu;
	}
}
