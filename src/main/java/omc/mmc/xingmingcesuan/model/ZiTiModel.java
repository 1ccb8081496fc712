package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class ZiTiModel {
	private int id;
	private int bihua;
	private String ziti;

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

	public String getZiti() {
		return ziti;
	}

	public void setZiti(String ziti) {
		this.ziti = ziti;
	}
}
