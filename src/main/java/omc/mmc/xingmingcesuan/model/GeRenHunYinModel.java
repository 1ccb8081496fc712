/*
 * A mutable bean: each private field has a getter and a setter that pass the value through
 * unchanged, with no validation or copying. An unset id reads 0, and an unset string reads null.
 * Fields are independent of one another, so they can be set in any order.
 */
package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class GeRenHunYinModel {
	/**
	 * Zero until setId is called; uniqueness is not enforced here.
	 */
	private int id;
	private String wuhang1;
	private String wuhang2;
	private String wuhang12;
	private String ming;
	private String gexing;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWuhang1() {
		return wuhang1;
	}

	public void setWuhang1(String wuhang1) {
		this.wuhang1 = wuhang1;
	}

	public String getWuhang2() {
		return wuhang2;
	}

	public void setWuhang2(String wuhang2) {
		this.wuhang2 = wuhang2;
	}

	public String getWuhang12() {
		return wuhang12;
	}

	public void setWuhang12(String wuhang12) {
		this.wuhang12 = wuhang12;
	}

	public String getMing() {
		return ming;
	}

	public void setMing(String ming) {
		this.ming = ming;
	}

	public String getGexing() {
		return gexing;
	}

	public void setGexing(String gexing) {
		this.gexing = gexing;
	}
}
