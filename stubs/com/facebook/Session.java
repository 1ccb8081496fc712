// Stand-in for the Facebook Android SDK (3.x): Facebook can't be reached, so no share dialog can
// be presented, a Session never opens and every Graph request answers an error.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class Session {

	private static Session sActiveSession;

	private SessionState mState = SessionState.CREATED;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session session) {
		sActiveSession = session;
	}

	/** Nothing was saved by this stand-in, so there is nothing to restore. */
	public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
		return null;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.failOpen(callback);
		return session;
	}

	public SessionState getState() {
		return mState;
	}

	public boolean isOpened() {
		return false;
	}

	public boolean isClosed() {
		return mState == SessionState.CLOSED_LOGIN_FAILED || mState == SessionState.CLOSED;
	}

	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public void openForRead(OpenRequest request) {
		failOpen(request.mCallback);
	}

	/** Never granted: the session never opens. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
	}

	/** The login can't be reached: the session closes and the callback hears a cancel. */
	private void failOpen(final StatusCallback callback) {
		mState = SessionState.CLOSED_LOGIN_FAILED;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.call(Session.this, mState, new FacebookOperationCanceledException("Facebook unavailable"));
			}
		});
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {

		StatusCallback mCallback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			mCallback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {

		public NewPermissionsRequest(Activity activity, String... permissions) {
		}
	}
}
