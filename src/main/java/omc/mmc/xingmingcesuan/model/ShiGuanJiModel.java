/*
 * A mutable bean: each private field has a getter and a setter that pass the value through
 * unchanged, null included, with no checks or copying. The int fields read 0 and the strings read
 * null until set. Fields are independent, so a reader may fill them in any order.
 */
package omc.mmc.xingmingcesuan.model;

/**
 * One record of the app's reading data, filled through its setters by the matching data reader.
 */
public class ShiGuanJiModel {
	/**
	 * Zero until setId runs; nothing here keeps ids unique.
	 */
	private int id;
	private int bihua;
	private String xingbei;
	private String mingzi;
	private String guojia;
	private String jieshao;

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

	public String getXingbei() {
		return xingbei;
	}

	public void setXingbei(String xingbei) {
		this.xingbei = xingbei;
	}

	public String getMingzi() {
		return mingzi;
	}

	public void setMingzi(String mingzi) {
		this.mingzi = mingzi;
	}

	public String getGuojia() {
		return guojia;
	}

	public void setGuojia(String guojia) {
		this.guojia = guojia;
	}

	public String getJieshao() {
		return jieshao;
	}

	public void setJieshao(String jieshao) {
		this.jieshao = jieshao;
	}
}
