package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class GuanLiMiMaWuXingModel {
	private int id;
	private String wuhang12;
	private String wuxing;
	private String wunum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWuhang12() {
		return wuhang12;
	}

	public void setWuhang12(String wuhang12) {
		this.wuhang12 = wuhang12;
	}

	public String getWuxing() {
		return wuxing;
	}

	public void setWuxing(String wuxing) {
		this.wuxing = wuxing;
	}

	public String getWunum() {
		return wunum;
	}

	public void setWunum(String wunum) {
		this.wunum = wunum;
	}
}
