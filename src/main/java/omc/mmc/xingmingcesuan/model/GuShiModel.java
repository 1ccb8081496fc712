package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class GuShiModel {
	private int id;
	private String xingming;
	private String neirong;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
}
