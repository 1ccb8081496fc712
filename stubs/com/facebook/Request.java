// Stand-in for the Facebook Android SDK (3.x): Facebook can't be reached, so no share dialog can
// be presented, a Session never opens and every Graph request answers an error.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

public class Request {

	private final Callback mCallback;

	private Request(Callback callback) {
		mCallback = callback;
	}

	public static Request newUploadPhotoRequest(Session session, File file, Callback callback) {
		return new Request(callback);
	}

	public static Request newStatusUpdateRequest(Session session, String message, Object place, List<?> tags, Callback callback) {
		return new Request(callback);
	}

	/** Answers, on the main thread, with an error: Facebook can't be reached. */
	public void executeAsync() {
		if (mCallback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.onCompleted(new Response(new FacebookRequestError("Facebook unavailable")));
			}
		});
	}

	public interface Callback {
		void onCompleted(Response response);
	}
}
