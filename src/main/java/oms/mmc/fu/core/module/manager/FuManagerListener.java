package oms.mmc.fu.core.module.manager;

import oms.mmc.fu.core.FuListListener;

/**
 * FuManager的监听者：收到灵符列表加载完成的通知
 */
public interface FuManagerListener extends FuListListener {
}
