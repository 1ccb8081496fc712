/*
 * Shows a popup grid of social share targets at the bottom of the screen and forwards the chosen
 * target's share call. Each public show method first pushes the caller-set app name, image URL and
 * target URL into the static ShareMessageConfig. It then builds the PopupWindow with its GridView
 * and ShareAdapter on first use, refills the adapter with the factory's plugins for that content
 * kind, and installs a click listener that holds the content. A click looks up the SocialPlugin at
 * the tapped position, calls its matching share method, and closes the popup. The popup, grid,
 * adapter and factory are created once and reused by later calls.
 */
package oms.mmc.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.social.plugin.SocialPlugin;
import oms.mmc.social.plugin.SocialPluginFactory;
import oms.mmc.social.util.BitmapUtil;
import oms.mmc.util.L;

/**
 * 分享弹出窗口管理
 */
public class MMCShareWindow {
	
	/**
	 * Style resource used when no theme is passed; getPopupWindow wraps the Activity in mTheme, so
	 * the inflated popup layout and grid items pick up its attributes.
	 */
	final static int WINDOW_DEFAULT_THEME = R.style.OMSMMCSocialDefaultWindowTheme;	
	private int mTheme;	
	
	private PopupWindow mPopupwindow;
	private ShareAdapter mAdapter;
	private GridView mGridview;
	private String mImageUrl;
	private String mTargetUrl;
	private String mAppName;
	/**
	 * Cached from whichever Activity is passed on first use; later calls with another Activity
	 * still get this same factory.
	 */
	private SocialPluginFactory mFactory;
	
	public MMCShareWindow() {
		this(WINDOW_DEFAULT_THEME);
	}
	
	public MMCShareWindow(int theme) {
		this.mTheme = theme;
	}
	
	private SocialPluginFactory getSocialPluginFactory(Activity act) {
		if(mFactory == null) {
			mFactory = SocialPluginFactory.getSocialPluginFactory(act);
		}
		return mFactory;
	}
	
	/**
	 * 设置分享图片的URL
	 * @param url
	 */
	public void setImageUrl(String url) {
		this.mImageUrl = url;
	}
	
	/**
	 * 设置分享链接的URL,如果没有设置此参数，默认是动态获取ShareMessageConfig.DEFAULT_APP_URL
	 * @param url
	 */
	public void setTargetUrl(String url) {
		this.mTargetUrl = url;
	}
	
	/**
	 * 设置应用程序的名字
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.mAppName = appName;
	}
	
	/**
	 * Copies all three fields into the static ShareMessageConfig before every show, even when they
	 * are null, so a field left unset here also clears a value set earlier by another window.
	 */
	private void onShareBefore() {
		ShareMessageConfig.setAppName(mAppName);
		ShareMessageConfig.setImageUrl(mImageUrl);
		ShareMessageConfig.setTargetUrl(mTargetUrl);
	}
	
	/**
	 * 获得纯文字的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param title
	 * @param message
	 */
	public void showShareText(Activity act, String title, String message) {
		onShareBefore();
		// getPopupWindow must run before mAdapter and mGridview are touched, because those two
		// fields are only assigned while the popup is first built.
		PopupWindow popupwindow = getPopupWindow(act);
		SocialPluginFactory factory = getSocialPluginFactory(act);
		// resetList replaces the adapter contents in place, so the grid shows only the
		// text-capable plugins even if an earlier call filled it with another kind.
		mAdapter.resetList(factory.getShareTextSocialPlugins());
		// Replaces any listener from an earlier show call, so a click always shares the content of
		// the most recent call.
		mGridview.setOnItemClickListener(new ShareTextOnItemClickListener(act, title, message));
		View root = act.getWindow().getDecorView();
		// With the Activity's decor view as parent, bottom gravity and zero offsets, the popup
		// sits at the bottom edge of the window, horizontally centred.
		popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 获得分享网页的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param url
	 * @param logo
	 * @param title
	 * @param content
	 */
	public void showShareWebPage(Activity act, String url, Bitmap logo, String title, String content) {
		onShareBefore();
		PopupWindow popupwindow = getPopupWindow(act);
		SocialPluginFactory factory = getSocialPluginFactory(act);
		mAdapter.resetList(factory.getShareWebPageSocialPlugins());
		mGridview.setOnItemClickListener(new ShareWebPageOnItemClickListener(act, url, logo, title, content));
		View root = act.getWindow().getDecorView();
		popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 获得分享图片的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param bitmap
	 * @param title
	 * @param summary
	 */
	public void showShareImage(Activity act, Bitmap bitmap, String title, String summary) {
		onShareBefore();
		// The bitmap is saved to a file first because the image listener and plugins take a File.
		// If saving returns null, a toast is shown and no popup opens, though onShareBefore has
		// already updated the shared config.
		File img = BitmapUtil.getBitmapFile(bitmap);
		if(img == null) {
			Toast.makeText(act, R.string.oms_mmc_social_saveimage_error, Toast.LENGTH_SHORT).show();
		} else {
			PopupWindow popupwindow = getPopupWindow(act);
			SocialPluginFactory factory = getSocialPluginFactory(act);
			mAdapter.resetList(factory.getShareImageSocialPlugins());
			mGridview.setOnItemClickListener(new ShareImageOnItemClickListener(act, img, title, summary));
			View root = act.getWindow().getDecorView();
			popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 获得分享图片的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param view
	 * @param title
	 * @param summary
	 */
	public void showShareImage(Activity act, View view, String title, String summary) {
		onShareBefore();
		// Same flow as the Bitmap overload, but the file comes from rendering the given view.
		File img = BitmapUtil.getBitmapViewFile(view);
		if(img == null) {
			Toast.makeText(act, R.string.oms_mmc_social_saveimage_error, Toast.LENGTH_SHORT).show();
		} else {
			PopupWindow popupwindow = getPopupWindow(act);
			SocialPluginFactory factory = getSocialPluginFactory(act);
			mAdapter.resetList(factory.getShareImageSocialPlugins());
			mGridview.setOnItemClickListener(new ShareImageOnItemClickListener(act, img, title, summary));
			View root = act.getWindow().getDecorView();
			popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		}
	}	
	
	/**
	 * 获得分享图片的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param file
	 * @param title
	 * @param summary
	 */
	public void showShareImage(Activity act, File file, String title, String summary) {
		// The file goes straight to the listener with no null or existence check here.
		onShareBefore();
		PopupWindow popupwindow = getPopupWindow(act);
		SocialPluginFactory factory = getSocialPluginFactory(act);
		mAdapter.resetList(factory.getShareImageSocialPlugins());
		mGridview.setOnItemClickListener(new ShareImageOnItemClickListener(act, file, title, summary));
		View root = act.getWindow().getDecorView();
		popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 获得分享音乐的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param music_url
	 * @param music_cover
	 * @param music_title
	 * @param music_summary
	 */
	public void showShareMusic(Activity act, String music_url, Bitmap music_cover, String music_title, String music_summary) {
		onShareBefore();	
		PopupWindow popupwindow = getPopupWindow(act);
		SocialPluginFactory factory = getSocialPluginFactory(act);
		mAdapter.resetList(factory.getShareMusicSocialPlugins());
		mGridview.setOnItemClickListener(new ShareMusicOnItemClickListener(act, music_url, music_cover, music_title, music_summary));
		View root = act.getWindow().getDecorView();
		popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 获得分享视频的插件，并且初始化弹出窗口的内容
	 * @param act
	 * @param video_url
	 * @param video_cover
	 * @param video_title
	 * @param video_summary
	 */
	public void showShareVideo(Activity act, String video_url, Bitmap video_cover, String video_title, String video_summary) {
		onShareBefore();
		PopupWindow popupwindow = getPopupWindow(act);
		SocialPluginFactory factory = getSocialPluginFactory(act);
		mAdapter.resetList(factory.getShareVideoSocialPlugins());
		mGridview.setOnItemClickListener(new ShareVideoOnItemClickListener(act, video_url, video_cover, video_title, video_summary));
		View root = act.getWindow().getDecorView();
		popupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 关闭弹出窗口
	 */
	public void disMissPopupWindow() {
		// Does nothing when no popup has been built yet or it is already hidden, so the click
		// listeners can call it unconditionally.
		if(mPopupwindow != null && mPopupwindow.isShowing()) {
			mPopupwindow.dismiss();
		}
	}
	
	/**
	 * 初始化弹出窗口数据
	 * @param act
	 * @return
	 */
	private PopupWindow getPopupWindow(Activity act) {
		if(mPopupwindow != null) {
			return mPopupwindow;
		} else {
			// The themed context feeds both the adapter's inflater and the popup layout, so item
			// views and their container share mTheme.
			Context mContext = new ContextThemeWrapper(act, mTheme);
			// The adapter keeps this list object for its whole life; resetList later mutates it
			// rather than swapping it.
			List<SocialPlugin> mList = new ArrayList<SocialPlugin>();
			mAdapter = new ShareAdapter(mList, mContext);
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			View menuView = mInflater.inflate(R.layout.oms_mmc_social_popupwindow, null);
			mGridview = (GridView) menuView.findViewById(R.id.social_gridview);
			mGridview.setAdapter(mAdapter);
			// WRAP_CONTENT in both directions sizes the window to the inflated layout, and the
			// final true makes it focusable so it receives key input such as back.
			mPopupwindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupwindow.setAnimationStyle(R.style.OMSMMCPopupWindowAnimalStyle);
			mPopupwindow.setOutsideTouchable(false);
			// A fully transparent background, so only the layout's own drawing shows; PopupWindow
			// uses a background drawable to handle back-key dismissal on older platform versions.
			mPopupwindow.setBackgroundDrawable(new ColorDrawable(0));
			return mPopupwindow;
		}		
	}
	
	/**
	 * 文字分享
	 *
	 */
	private class ShareTextOnItemClickListener implements AdapterView.OnItemClickListener  {
		
		private Activity act;
		private String message;
		private String title;

		public ShareTextOnItemClickListener(Activity act, String title, String message) {
			this.act = act;
			this.message = message;
			this.title = title;
		}

		/**
		 * The cast is unchecked but only used to call getItemAtPosition, which returns
		 * ShareAdapter.getItem for the tapped cell, a SocialPlugin.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AdapterView<ShareAdapter> gridView = (AdapterView<ShareAdapter>) parent;
			SocialPlugin plugin = (SocialPlugin) gridView.getItemAtPosition(position);
			plugin.shareText(act, title, message);
			// Closes the popup only after the plugin call returns; if shareText throws, the popup
			// stays open.
			disMissPopupWindow();
		}
	}
	
	/**
	 * 网页分享
	 *
	 */
	private class ShareWebPageOnItemClickListener implements AdapterView.OnItemClickListener {

		private Activity act;
		private String targetUrl;
		private Bitmap logo;
		private String title;
		private String summary;
		
		/**
		 * The url given to showShareWebPage is forwarded to the plugin unchanged;
		 * ShareMessageConfig.getTargetUrl is not consulted in this listener.
		 */
		public ShareWebPageOnItemClickListener(Activity act, String targetUrl, Bitmap logo, String title, String summary) {
			this.act = act;
			this.targetUrl = targetUrl;
			this.title = title;
			this.logo = logo;
			this.summary = summary;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AdapterView<ShareAdapter> gridView = (AdapterView<ShareAdapter>) parent;
			SocialPlugin plugin = (SocialPlugin) gridView.getItemAtPosition(position);
			plugin.shareWebPage(act, targetUrl, logo, title, summary);
			disMissPopupWindow();
		}
		
	}
	
	/**
	 * 图片分享
	 *
	 */
	private class ShareImageOnItemClickListener implements AdapterView.OnItemClickListener {

		private Activity act;
		private String title;
		private File image;
		private String summary;
		
		/**
		 * The File is captured at show time, so every click on this listener shares that same
		 * file.
		 */
		public ShareImageOnItemClickListener(Activity act, File image, String title, String summary) {
			this.act = act;
			this.title = title;
			this.image = image;
			this.summary = summary;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AdapterView<ShareAdapter> gridView = (AdapterView<ShareAdapter>) parent;
			SocialPlugin plugin = (SocialPlugin) gridView.getItemAtPosition(position);
			plugin.shareImage(act, image, title, summary);
			disMissPopupWindow();
		}
		
	}
	
	/**
	 * 音乐分享
	 *
	 */
	private class ShareMusicOnItemClickListener implements AdapterView.OnItemClickListener {

		private Activity act;
		private String MusicUrl;
		private Bitmap MusicCover;
		private String title;
		private String summary;
		
		public ShareMusicOnItemClickListener(Activity act, String MusicUrl, Bitmap MusicCover, String title, String summary) {
			this.act = act;
			this.MusicUrl = MusicUrl;
			this.MusicCover = MusicCover;
			this.title = title;
			this.summary = summary;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AdapterView<ShareAdapter> gridView = (AdapterView<ShareAdapter>) parent;
			SocialPlugin plugin = (SocialPlugin) gridView.getItemAtPosition(position);
			plugin.shareMusic(act, MusicUrl, MusicCover, title, summary);
			disMissPopupWindow();
		}
		
	}
	
	/**
	 * 视频分享
	 *
	 */
	private class ShareVideoOnItemClickListener implements AdapterView.OnItemClickListener {

		private Activity act;
		private String VideoUrl;
		private Bitmap VideoCover;
		private String title;
		private String summary;
		
		public ShareVideoOnItemClickListener(Activity act, String VideoUrl, Bitmap VideoCover, String title, String summary) {
			this.act = act;
			this.VideoUrl = VideoUrl;
			this.VideoCover = VideoCover;
			this.title = title;
			this.summary = summary;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AdapterView<ShareAdapter> gridView = (AdapterView<ShareAdapter>) parent;
			SocialPlugin plugin = (SocialPlugin) gridView.getItemAtPosition(position);
			plugin.shareVideo(act, VideoUrl, VideoCover, title, summary);
			disMissPopupWindow();
		}
		
	}
	
	/**
	 * 
	 * 插件分享 Adapter
	 * 
	 */
	private class ShareAdapter extends BaseAdapter {

		/**
		 * Same list instance that getPopupWindow creates; resetList and getView read and modify it
		 * directly.
		 */
		private List<SocialPlugin> mList; // 插件信息
		private LayoutInflater inflater;

		public ShareAdapter(List<SocialPlugin> list, Context context) {
			this.mList = list;
			this.inflater = LayoutInflater.from(context);
		}

		public void resetList(List<SocialPlugin> list) {
			// Calling size here means a null list throws before anything is cleared, while an
			// empty list simply leaves the grid empty.
			L.d("--->list size:" + list.size());
			// Clearing and refilling the existing list, then calling notifyDataSetChanged, makes
			// the GridView query getCount and getView again; for example, three text plugins after
			// five image plugins yields a grid of three.
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public SocialPlugin getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change whenever resetList reorders or
			// replaces the plugins.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only new cells are inflated and have their two child views looked up; recycled cells
			// reuse the holder stored in their tag, skipping repeated findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.oms_mmc_social_item_layout, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.social_item_icon);
				holder.title = (TextView) convertView.findViewById(R.id.social_item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			SocialPlugin info = mList.get(position);
			String title = info.getTitle();
			Drawable icon = info.getIcon();

			holder.title.setText(title);
			holder.icon.setImageDrawable(icon);
			return convertView;
		}
		
	}

	/**
	 * Per-cell cache of the icon and label views, stored by getView as the cell view's tag.
	 */
	class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
