package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class CaiQiModel {
	private int id;
	private int bihua;
	private String gexing;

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

	public String getGexing() {
		return gexing;
	}

	public void setGexing(String gexing) {
		this.gexing = gexing;
	}
}
