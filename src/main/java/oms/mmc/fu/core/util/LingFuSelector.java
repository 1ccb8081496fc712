/*
 * Linear search within one group of the nested list that FuManager loads.
 */
package oms.mmc.fu.core.util;

import java.util.List;

import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

/**
 * 在分组的灵符列表里找出某类别下某id的灵符种类
 */
public class LingFuSelector {

	/**
	 * @param typeIndex 类别下标（类别-1）
	 * @param id 种类id
	 * @return 找到的种类；没有时返回一个空的LingFu（其list为null），所以调用方不必判null
	 */
	public static LingFu select(List<List<LingFuWrapper>> fuList, int typeIndex, int id) {
		// A null list, an index out of range or no matching id all fall through to a new empty
		// LingFu. For example, typeIndex 3 on a list of 3 groups gives an empty result.
		if (fuList != null && typeIndex >= 0 && typeIndex < fuList.size()) {
			List<LingFuWrapper> group = fuList.get(typeIndex);
			if (group != null) {
				for (LingFuWrapper wrapper : group) {
					// If ids repeat within a group, the first matching wrapper wins.
					if (wrapper != null && wrapper.lingFu != null && wrapper.lingFu.id == id) {
						return wrapper.lingFu;
					}
				}
			}
		}
		return new LingFu();
	}
}
