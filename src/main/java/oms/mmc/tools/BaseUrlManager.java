package oms.mmc.tools;

/**
 * 文字链接管理的基类：每个子类负责一种链接（用一个标识字母区分），为链接生成可点击的 span。
 */
public abstract class BaseUrlManager {

	/**
	 * @return 该类链接的标识
	 */
	public abstract String getShemeFlag();

	/**
	 * @param urlID 链接的编号
	 * @param urlName 链接显示的名称
	 * @return 用于 Spannable.setSpan 的 span 对象
	 */
	public abstract Object getUrlSpan(String urlID, String urlName);
}
