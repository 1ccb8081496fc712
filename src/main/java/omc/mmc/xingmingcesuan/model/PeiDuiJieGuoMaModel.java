package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class PeiDuiJieGuoMaModel {
	private int id;
	private int mima;
	private String fenxi;
	private String xingrong;
	private String miaoxu;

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

	public String getXingrong() {
		return xingrong;
	}

	public void setXingrong(String xingrong) {
		this.xingrong = xingrong;
	}

	public String getMiaoxu() {
		return miaoxu;
	}

	public void setMiaoxu(String miaoxu) {
		this.miaoxu = miaoxu;
	}
}
