/*
 * Empty base class whose subclasses an app registers through MMCVersionHelper.setUIVersionManager.
 */
package oms.mmc.versionhelper;

/**
 * 界面管理的基类（应用注册到 {@link MMCVersionHelper#setUIVersionManager(Class)}）
 */
public class BaseUIVersionManager {

	public BaseUIVersionManager() {
	}
}
