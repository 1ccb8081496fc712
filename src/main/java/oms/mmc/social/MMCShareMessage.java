/*
 * Immutable share payload passed between components as a Parcelable. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them (type, title, message, imageUri, url,
 * thumb). Any new field must be written and read at the same position in both.
 */
package oms.mmc.social;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条分享内容。类型：0 文字，1 图片（imageUri 为本地文件路径），3 网页，4 音乐，5 视频（url 为链接，thumb 为缩略图）。
 */
public class MMCShareMessage implements Parcelable {

	private final int type;
	private final String title;
	private final String message;
	private final String imageUri;
	private final String url;
	/**
	 * Thumbnail used by web, music and video shares. It goes into the parcel as a nested
	 * Parcelable, and null is allowed.
	 */
	private final Bitmap thumb;

	public MMCShareMessage(int type, String title, String message, String imageUri, String url, Bitmap thumb) {
		this.type = type;
		this.title = title;
		this.message = message;
		this.imageUri = imageUri;
		this.url = url;
		this.thumb = thumb;
	}

	protected MMCShareMessage(Parcel in) {
		type = in.readInt();
		title = in.readString();
		message = in.readString();
		imageUri = in.readString();
		url = in.readString();
		thumb = in.readParcelable(Bitmap.class.getClassLoader());
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getImageUri() {
		return imageUri;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are flagged in the contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(imageUri);
		dest.writeString(url);
		dest.writeParcelable(thumb, flags);
	}

	/**
	 * The Parcelable contract needs this to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<MMCShareMessage> CREATOR = new Creator<MMCShareMessage>() {
		@Override
		public MMCShareMessage createFromParcel(Parcel in) {
			return new MMCShareMessage(in);
		}

		@Override
		public MMCShareMessage[] newArray(int size) {
			return new MMCShareMessage[size];
		}
	};
}
