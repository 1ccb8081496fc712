/*
 * Parses a recommended app's name, download URL, version and icon URL from JSON, and holds the
 * icon Drawable that the downloader sets later. newIntance never throws for bad input; it returns
 * a model whose fields stay null.
 */
package oms.mmc.viewpaper.model;

import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 引导界面推荐的应用：名称、下载地址、版本、图标地址，以及下载好的图标
 */
public class GuideModel {

	private String appName;
	private String appurl;
	private String appVersion;
	private String imgUrl;
	private Drawable drawableLogo;

	/**
	 * 解析推荐应用。json为一个对象{"appName","appUrl","appVersion","imgUrl"}，或这种对象的数组，
	 * 此时取第position个（从1起）。无法解析时各项为null。
	 */
	public static GuideModel newIntance(String json, int position) {
		GuideModel model = new GuideModel();
		// Null json gives a model with every field null.
		if (json == null) {
			return model;
		}
		try {
			// nextValue decides the shape: an array, an object, or any other value, for which
			// nothing is read.
			Object value = new JSONTokener(json).nextValue();
			JSONObject obj = null;
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				// Position counts from 1, e.g. position 2 on a three-element array reads index 1;
				// position 0 or one past the length leaves obj null.
				int index = position - 1;
				if (index >= 0 && index < array.length()) {
					// An element that is not an object also gives null.
					obj = array.optJSONObject(index);
				}
			} else if (value instanceof JSONObject) {
				obj = (JSONObject) value;
			}
			if (obj != null) {
				// The null fallback makes a missing key give null rather than an empty string; the
				// JSON key appUrl fills the field appurl.
				model.appName = obj.optString("appName", null);
				model.appurl = obj.optString("appUrl", null);
				model.appVersion = obj.optString("appVersion", null);
				model.imgUrl = obj.optString("imgUrl", null);
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and since fields are filled after parsing they all
			// stay null.
			e.printStackTrace();
		}
		return model;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppurl() {
		return appurl;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Drawable getDrawableLogo() {
		return drawableLogo;
	}

	/**
	 * Set by the icon download thread after decoding.
	 */
	public void setDrawableLogo(Drawable drawableLogo) {
		this.drawableLogo = drawableLogo;
	}
}
