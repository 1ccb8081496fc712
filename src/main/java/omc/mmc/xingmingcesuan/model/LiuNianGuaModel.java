/*
 * A mutable bean: each private field has a getter and a setter that store and return the value
 * unchanged, without validation or copying. The int fields start at 0 and the string fields at
 * null, so an unset number cannot be told apart from a real 0. Nothing links one field to another,
 * so they may be set in any order or left unset.
 */
package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class LiuNianGuaModel {
	/**
	 * Zero until setId runs; uniqueness is not enforced here.
	 */
	private int id;
	private int yuNum;
	private int qinumNum;
	private String kua;
	private String yun;
	private String chuli;
	private String fenxi;
	private String des;
	private String shuoming;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getYuNum() {
		return yuNum;
	}

	public void setYuNum(int yuNum) {
		this.yuNum = yuNum;
	}

	public int getQinumNum() {
		return qinumNum;
	}

	public void setQinumNum(int qinumNum) {
		this.qinumNum = qinumNum;
	}

	public String getKua() {
		return kua;
	}

	public void setKua(String kua) {
		this.kua = kua;
	}

	public String getYun() {
		return yun;
	}

	public void setYun(String yun) {
		this.yun = yun;
	}

	public String getChuli() {
		return chuli;
	}

	public void setChuli(String chuli) {
		this.chuli = chuli;
	}

	public String getFenxi() {
		return fenxi;
	}

	public void setFenxi(String fenxi) {
		this.fenxi = fenxi;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getShuoming() {
		return shuoming;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}
}
