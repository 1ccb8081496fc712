/*
 * Only hosts LingFuWrapper, a holder that pairs one list entry with one fixed LingFu kind.
 */
package oms.mmc.fu.core.ui.creator;

import oms.mmc.fu.core.module.bean.LingFu;

/**
 * 大德福运灵符列表的条目
 */
public class DadeFuyunItemsCreator {

	/**
	 * 列表的一个条目：包着一个灵符种类
	 */
	public static class LingFuWrapper {

		public final LingFu lingFu;

		public LingFuWrapper(LingFu lingFu) {
			this.lingFu = lingFu;
		}
	}
}
