/*
 * Builds the set of sharing plugins once from the share.xml asset and answers lookups and filtered
 * lists over it. The singleton constructor parses the file into a list sorted by sort id; lookups
 * by id or tag scan that list, and the list getters return new lists holding the enabled plugins
 * that support a share type. A separate static lookup reparses the file on each call and returns a
 * fresh plugin for one tag, apart from the singleton's list.
 */
package oms.mmc.social.plugin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 分享插件工厂
 */
public class SocialPluginFactory {

	static final String SHARE_XML_FILENAME = "share.xml";

	private static SocialPluginFactory current = null;

	private Context mContext;
	private List<SocialPlugin> mSocialPlugins;

	/**
	 * Lazily creates the one shared instance under the class lock; the context passed on later
	 * calls is ignored, since the first one is kept.
	 */
	public static SocialPluginFactory getSocialPluginFactory(Context context) {
		synchronized (SocialPluginFactory.class) {
			if (current == null) {
				current = new SocialPluginFactory(context);
			}
			return current;
		}
	}

	private SocialPluginFactory(Context context) {
		// Holding the application context keeps the long-lived singleton from keeping an activity
		// or other short-lived context alive.
		this.mContext = context.getApplicationContext();
		mSocialPlugins = new ArrayList<SocialPlugin>();
		parserXml();
	}

	/**
	 * 根据ID获取插件
	 */
	public SocialPlugin getSocialPluginByID(int id) {
		// Linear scan in sort order; returns the first plugin whose id matches, or null when none
		// does.
		for (SocialPlugin socialPlugin : mSocialPlugins) {
			if (id == socialPlugin.getId()) { return socialPlugin; }
		}
		return null;
	}

	/**
	 * 根据Tag获取插件
	 */
	public SocialPlugin getSocialPluginByTag(String tag) {
		// A null tag skips the scan and yields null.
		if (tag != null) {
			for (SocialPlugin socialPlugin : mSocialPlugins) {
				if (tag.equals(socialPlugin.getTag())) { return socialPlugin; }
			}
		}

		return null;
	}

	public List<SocialPlugin> getShareTextSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			// Reads the isEnable field directly, so a plugin that turned itself off while parsing,
			// such as Twitter when its app is missing, is left out.
			if (plugin.isEnable && plugin.isSuportShareText()) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getShareWebPageSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			if (plugin.isEnable && plugin.isSuportShareWebPage()) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getShareImageSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			if (plugin.isEnable && plugin.isSuportShareImage()) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getShareMusicSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			if (plugin.isEnable && plugin.isSuportShareMusic()) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getShareVideoSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			if (plugin.isEnable && plugin.isSuportShareVideo()) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getAllEnableSocialPlugins() {
		List<SocialPlugin> txtPlugin = new ArrayList<SocialPlugin>();
		for (SocialPlugin plugin : mSocialPlugins) {
			if (plugin.isEnable) {
				txtPlugin.add(plugin);
			}
		}
		return txtPlugin;
	}

	public List<SocialPlugin> getAllSocialPlugins() {
		// Returns a new list so callers can reorder or remove entries without touching the
		// factory's list; the plugin objects themselves are shared.
		List<SocialPlugin> _SocialPlugins = new ArrayList<SocialPlugin>();
		_SocialPlugins.addAll(mSocialPlugins);
		return _SocialPlugins;
	}

	/**
	 * Reads each direct child element of the root, maps its tag name to a plugin class, lets that
	 * plugin read its own attributes, and keeps it; unknown tags and non-element nodes such as
	 * whitespace text are skipped.
	 */
	private void parserXml() {
		InputStream is = null;
		try {
			is = mContext.getAssets().open(SHARE_XML_FILENAME);
			DocumentBuilderFactory mDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder mDocumentBuilder = mDocumentBuilderFactory.newDocumentBuilder();

			Element rootElement = mDocumentBuilder.parse(is).getDocumentElement();

			NodeList nl = rootElement.getChildNodes();

			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);

				if (node instanceof Element) {
					Element e = (Element) node;
					String tag = e.getTagName();
					SocialPlugin plugin = null;
					if ("SinaWeibo".equals(tag)) {
						plugin = new SinaWeiboSocialPlugin(mContext);
					} else if ("TencentWeibo".equals(tag)) {
						plugin = new TencentSocialPlugin(mContext);
					} else if ("QZone".equals(tag)) {
						plugin = new QzoneSocialPlugin(mContext);
					} else if ("QQ".equals(tag)) {
						plugin = new QQSocialPlugin(mContext);
					} else if ("Wechat".equals(tag)) {
						plugin = new WeiXinSocialPlugin(mContext);
					} else if ("WechatTimeLine".equals(tag)) {
						plugin = new TimeLinesSocialPlugin(mContext);
					} else if ("Facebook".equals(tag)) {
						plugin = new FacebookSocialPlugin(mContext);
					} else if ("Twitter".equals(tag)) {
						plugin = new TwitterSocialPlugin(mContext);
					} else if ("Instagram".equals(tag)) {
						plugin = new InstagramSocialPlugin(mContext);
					} else if ("GooglePlus".equals(tag)) {
						plugin = new GooglePlusSocialPlugin(mContext);
					} else if ("Email".equals(tag)) {
						plugin = new EmailSocialPlugin(mContext);
					} else if ("ShortMessage".equals(tag)) {
						plugin = new SmsSocialPlugin(mContext);
					} else if ("Other".equals(tag)) {
						plugin = new OtherSocialPlugin(mContext);
					}

					if (plugin != null) {
						plugin.parser(e);
						mSocialPlugins.add(plugin);
					}
				}
			}

			// Collections.sort is stable, so equal sort ids keep file order; for example elements
			// with SortId 3, no SortId and SortId 1 end up ordered 1, 3, 10.
			Collections.sort(mSocialPlugins);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not parsing succeeded.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 根据Tag 快速获取SocialPlugin
	 */
	public static SocialPlugin getSocialPluginByTag(Context context, String pluginTag) {
		// Every call opens and parses share.xml again and builds a new plugin, independent of the
		// singleton; disabled plugins are still returned.
		InputStream is = null;
		try {
			is = context.getAssets().open(SHARE_XML_FILENAME);
			DocumentBuilderFactory mDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder mDocumentBuilder = mDocumentBuilderFactory.newDocumentBuilder();

			Element rootElement = mDocumentBuilder.parse(is).getDocumentElement();

			NodeList nl = rootElement.getChildNodes();

			SocialPlugin plugin = null;
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);

				if (node instanceof Element) {
					Element e = (Element) node;
					String tag = e.getTagName();
					// A null pluginTag throws here, which the catch below turns into a null
					// result. If the tag appears more than once, the last matching element wins,
					// because the loop keeps going after a match.
					if (pluginTag.equals(tag)) {
						if ("SinaWeibo".equals(tag)) {
							plugin = new SinaWeiboSocialPlugin(context);
						} else if ("TencentWeibo".equals(tag)) {
							plugin = new TencentSocialPlugin(context);
						} else if ("QZone".equals(tag)) {
							plugin = new QzoneSocialPlugin(context);
						} else if ("QQ".equals(tag)) {
							plugin = new QQSocialPlugin(context);
						} else if ("Wechat".equals(tag)) {
							plugin = new WeiXinSocialPlugin(context);
						} else if ("WechatTimeLine".equals(tag)) {
							plugin = new TimeLinesSocialPlugin(context);
						} else if ("Facebook".equals(tag)) {
							plugin = new FacebookSocialPlugin(context);
						} else if ("Twitter".equals(tag)) {
							plugin = new TwitterSocialPlugin(context);
						} else if ("Instagram".equals(tag)) {
							plugin = new InstagramSocialPlugin(context);
						} else if ("GooglePlus".equals(tag)) {
							plugin = new GooglePlusSocialPlugin(context);
						} else if ("Email".equals(tag)) {
							plugin = new EmailSocialPlugin(context);
						} else if ("ShortMessage".equals(tag)) {
							plugin = new SmsSocialPlugin(context);
						} else if ("Other".equals(tag)) {
							plugin = new OtherSocialPlugin(context);
						}

						if (plugin != null) {
							plugin.parser(e);
						}
					}
				}
			}
			return plugin;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when an exception was caught.
		return null;
	}
}
