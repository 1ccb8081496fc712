package oms.mmc.fu.core;

import java.util.List;

import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;

/**
 * 灵符列表加载完成的回调（在主线程调用）
 */
public interface FuListListener {

	/**
	 * @param result 按灵符类别分组的列表，第i组为类别i+1
	 */
	void onFuDataLoaded(List<List<LingFuWrapper>> result);
}
