package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class CaiKuModel {
	private int id;
	private String guanxi;
	private String fenxi;
	private String gexing;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGuanxi() {
		return guanxi;
	}

	public void setGuanxi(String guanxi) {
		this.guanxi = guanxi;
	}

	public String getFenxi() {
		return fenxi;
	}

	public void setFenxi(String fenxi) {
		this.fenxi = fenxi;
	}

	public String getGexing() {
		return gexing;
	}

	public void setGexing(String gexing) {
		this.gexing = gexing;
	}
}
