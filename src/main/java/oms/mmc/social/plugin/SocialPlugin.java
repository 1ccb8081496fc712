/*
 * Base class for one sharing target: holds the context used for its strings and icons, an enable
 * flag and a sort position read from an XML element, and defaults every share-type support check
 * to true so subclasses only override what they lack. Plugins order by ascending sort id.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import oms.mmc.social.util.ElementUtil;

import org.w3c.dom.Element;

public abstract class SocialPlugin implements PluginInterface, ShareInterface, Comparable<SocialPlugin> {

	static final String PLUGIN_KEY_SORTID = "SortId";
	static final String PLUGIN_KEY_ENABLE = "Enable";

	int sortId = 0;
	boolean isEnable = false;

	protected Context mContext;

	SocialPlugin(Context context) {
		mContext = context;
	}

	protected String getString(int resId) {
		return mContext.getString(resId);
	}

	protected Drawable getDrawable(int resId) {
		return mContext.getResources().getDrawable(resId);
	}

	@Override
	public int getSortId() {
		return sortId;
	}

	@Override
	public void setSortId(int sortId) {
	}

	@Override
	public boolean isEnable() {
		return isEnable;
	}

	@Override
	public void setEnable(boolean enable) {
		this.isEnable = enable;
	}

	@Override
	public boolean isSuportShareText() {
		return true;
	}

	@Override
	public boolean isSuportShareWebPage() {
		return true;
	}

	@Override
	public boolean isSuportShareImage() {
		return true;
	}

	@Override
	public boolean isSuportShareMusic() {
		return true;
	}

	@Override
	public boolean isSuportShareVideo() {
		return true;
	}

	/**
	 * Reads the Enable attribute, false when absent, and the SortId attribute, 10 when absent, so
	 * an element without SortId sorts after any with a smaller value; subclasses call this first
	 * and then read their own attributes.
	 */
	void parser(Element element) {
		isEnable = ElementUtil.getBooleanAttribute(element, PLUGIN_KEY_ENABLE, false);
		sortId = ElementUtil.getIntegerAttribute(element, PLUGIN_KEY_SORTID, 10);
	}

	@Override
	public int compareTo(SocialPlugin another) {
		return sortId - another.sortId;
	}

	public abstract Drawable getIcon();

	public abstract int getId();

	public abstract String getTag();

	public abstract String getTitle();
}
