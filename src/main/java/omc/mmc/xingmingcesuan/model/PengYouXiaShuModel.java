package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class PengYouXiaShuModel {
	private int id;
	private int bihua;
	private String fenxi;
	private String zhuxing;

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

	public String getFenxi() {
		return fenxi;
	}

	public void setFenxi(String fenxi) {
		this.fenxi = fenxi;
	}

	public String getZhuxing() {
		return zhuxing;
	}

	public void setZhuxing(String zhuxing) {
		this.zhuxing = zhuxing;
	}
}
