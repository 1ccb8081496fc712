package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class LiuNianHunYinMiMaModel {
	private int id;
	private int mima;
	private String fenxi;
	private String gexing;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMima() {
		return mima;
	}

	public void setMima(int mima) {
		this.mima = mima;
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
