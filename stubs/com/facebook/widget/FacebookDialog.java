// Stand-in for the Facebook Android SDK (3.x): Facebook can't be reached, so no share dialog can
// be presented, a Session never opens and every Graph request answers an error.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.Collection;

public class FacebookDialog {

	private FacebookDialog() {
	}

	/** The Facebook app is not installed: no share dialog can be presented. */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}

	/** Shows nothing: there is no Facebook app to present the dialog. */
	public PendingCall present() {
		return new PendingCall();
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG, PHOTOS
	}

	public static class PendingCall {
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class ShareDialogBuilder {

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String name) {
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}

	public static class PhotoShareDialogBuilder {

		public PhotoShareDialogBuilder(Activity activity) {
		}

		public PhotoShareDialogBuilder addPhotoFiles(Collection<File> files) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}
}
