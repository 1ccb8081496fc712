/*
 * Plain data bean for one charm or one kind of charm, with helpers that split a combined flag back
 * into type and id.
 */
package oms.mmc.fu.core.module.bean;

import java.util.List;

/**
 * 一道灵符。作为种类时list为该种类下的各道灵符。
 * 壁纸设置里的flag把类别和种类id合在一起：flag = 类别 * FLAG_TYPE_BASE + id，类别从1起。
 */
public class LingFu {

	public static final int FLAG_TYPE_BASE = 100;

	/** 类别，从1起 */
	public int type;

	/** 种类id，同一类别内唯一 */
	public int id;

	/** 灵符名称 */
	public String name;

	/** 该种类下的各道灵符；单道灵符时为null */
	public List<LingFu> list;

	/** 五道一组的灵符中当前显示的序号 */
	public int fiveFuIndex;

	private String fuId;

	public String getFuId() {
		return fuId;
	}

	public void setFuId(String fuId) {
		this.fuId = fuId;
	}

	/**
	 * Example: flag 305 gives type 305 / 100 = 3 and id 305 % 100 = 5. The split round-trips only
	 * for ids 0 to 99.
	 */
	public static int getType(int flag) {
		return flag / FLAG_TYPE_BASE;
	}

	public static int getId(int flag) {
		return flag % FLAG_TYPE_BASE;
	}
}
