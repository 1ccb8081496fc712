/*
 * Hosts a Facebook share for the MMCShareMessage passed in the intent, and finishes at once when
 * there is none. onCreate checks whether the native share dialog can show, with and without
 * photos, makes sure an active Session exists, then picks a photo or status action from the
 * message type. performPublish either runs the action through the native dialog or keeps it in
 * pendingAction while login or the publish permission request goes on, and the
 * Session.StatusCallback call() resumes it. The pending action survives recreation through the
 * saved state, and UiLifecycleHelper must see each lifecycle event and activity result so that
 * dialog and login results arrive.
 */
package oms.mmc.social.plugin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.social.MMCShareMessage;
import oms.mmc.social.R;
import oms.mmc.social.ShareMessageConfig;
import oms.mmc.util.L;
import oms.mmc.util.Util;

/**
 * Fackbook分享的中间Activity
 * 
 */
public class FacebookShareActivity extends Activity implements Session.StatusCallback {

	/**
	 * Which share is waiting for login or permission; NONE means nothing to resume. It is saved by
	 * name and restored with valueOf.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}

	private UiLifecycleHelper mUiLifecycleHelper;

	private final String PENDING_ACTION_BUNDLE_KEY = "oms.mmc.social.plugin.facebook:PendingAction";

	/**
	 * Set once in onCreate; when true the share goes through the native dialog and needs no
	 * session or permission.
	 */
	private boolean canPresentShareDialog;
	private boolean canPresentShareDialogWithPhotos;

	/**
	 * The permission hasPublishPermission checks and performPublish requests before posting with a
	 * Request.
	 */
	private static final String PERMISSION = "publish_actions";

	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * Set only when performPublish starts a login for a waiting share, so call() resumes the share
	 * on OPENED only for that login and clears the flag first.
	 */
	private boolean mLoginForPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same extra is read again in handlePendingAction, so the intent must still carry the
		// message when the share runs.
		MMCShareMessage msg = getIntent().getParcelableExtra("mmcsharemessage_key");
		if (msg == null) {
			finish();
		} else {
			if (savedInstanceState != null) {
				String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
				// onSaveInstanceState stores the name of the action still waiting, so call() can
				// finish that share after recreation.
				pendingAction = PendingAction.valueOf(name);
			}

			// The helper forwards session state changes to this activity's call(), and it needs
			// every lifecycle callback below.
			mUiLifecycleHelper = new UiLifecycleHelper(this, this);
			mUiLifecycleHelper.onCreate(savedInstanceState);

			canPresentShareDialog = FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
			canPresentShareDialogWithPhotos = FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.PHOTOS);

			// Session Code
			Session session = Session.getActiveSession();
			// Only when no session is active: reuse one saved in the bundle, or else create one.
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, this, savedInstanceState);
				}
				if (session == null) {
					session = new Session(this);
				}
				Session.setActiveSession(session);
				// A stored token exists, so the session is opened now and a later performPublish
				// finds it opened instead of starting a login.
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this).setCallback(this));
				}
			}

			// Handle Message
			handleShareMessage(msg);
		}
	}

	/**
	 * 处理分享的 类型
	 * 
	 * @param msg
	 */
	private void handleShareMessage(MMCShareMessage msg) {
		if (msg.getType() == 1) {// 分享图片
			performPublish(PendingAction.POST_PHOTO, canPresentShareDialogWithPhotos);
		} else {// 其他类型的分享
			performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
		}
	}

	/**
	 * 处理Pending 状态的分享
	 */
	private void handlePendingAction() {
		// pendingAction is cleared before dispatching, so a further session callback cannot run
		// the same share a second time.
		PendingAction previouslyPendingAction = pendingAction;
		pendingAction = PendingAction.NONE;

		MMCShareMessage msg = getIntent().getParcelableExtra("mmcsharemessage_key");
		if (previouslyPendingAction == PendingAction.POST_PHOTO) {
			if (canPresentShareDialogWithPhotos) {
				L.d("从对话框里分享图片");
				sharePhotosFromDialog(msg);
			} else {
				L.d("从session里分享图片");

				sharePhotosFromSession(msg);
			}
		} else if (previouslyPendingAction == PendingAction.POST_STATUS_UPDATE) {
			if (canPresentShareDialog) {
				L.d("从对话框里分享内容");
				shareFromDialog(msg);
			} else {
				L.d("从session里分享内容");
				shareFromSession(msg);
			}
		}
	}

	/**
	 * 判断是否已有发布权限
	 * 
	 * @return
	 */
	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// A missing active session counts as having no publish permission.
		return session != null && session.getPermissions().contains(PERMISSION);
	}

	/**
	 * 执行分享 的处理
	 * 
	 * @param action
	 * @param allowNoSession
	 */
	private void performPublish(PendingAction action, boolean allowNoSession) {
		// The native dialog needs no session or permission. Otherwise the action waits in
		// pendingAction. It runs now if publish permission is already granted, or from call()
		// after login and the permission request. Without a session, nothing happens.
		if (allowNoSession) {
			pendingAction = action;
			handlePendingAction();
		} else {
			Session session = Session.getActiveSession();
			if (session != null) {
				pendingAction = action;
				if (hasPublishPermission()) {
					handlePendingAction();
				} else if (session.isOpened()) {
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION));
				} else {
					mLoginForPending = true;
					if (session.getState() != SessionState.OPENING) {
						login();
					}
				}
			}
		}
	}

	/**
	 * 从session分享图片
	 * 
	 * @param msg
	 */
	private void sharePhotosFromSession(MMCShareMessage msg) {
		boolean active = false;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			active = true;
		}

		// Without an opened session this only starts a login and uploads nothing.
		if (!active) {
			login();
		} else {
			// getImageUri is used as a local file path for the upload.
			File file = new File(msg.getImageUri());
			try {
				// The upload runs asynchronously; the callback shows a success toast, or the fail
				// string with the server's error message appended, and finishes the activity in
				// both cases.
				Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), file, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						FacebookRequestError error = response.getError();
						if (error == null) {
							Toast.makeText(getApplicationContext(), R.string.oms_mmc_social_share_success, Toast.LENGTH_SHORT).show();
							finish();
						} else {
							String title = getString(R.string.oms_mmc_social_share_fail);
							title += error.getErrorMessage();
							Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
				request.executeAsync();
			} catch (final Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), R.string.oms_mmc_social_share_fail, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * 从Dialog分享图片
	 * 
	 * @param msg
	 */
	private void sharePhotosFromDialog(MMCShareMessage msg) {
		// The photo dialog takes a list; here it holds the single image file.
		List<File> list = new ArrayList<File>();
		list.add(new File(msg.getImageUri()));
		FacebookDialog.PhotoShareDialogBuilder builder = new FacebookDialog.PhotoShareDialogBuilder(this);
		builder.addPhotoFiles(list);
		FacebookDialog fdialog = builder.build();
		// Tracking the call lets the helper match the dialog's result in onActivityResult, which
		// then finishes the activity.
		mUiLifecycleHelper.trackPendingDialogCall(fdialog.present());
	}

	/**
	 * 从session分享文字
	 * 
	 * @param msg
	 */
	private void shareFromSession(MMCShareMessage msg) {
		boolean active = false;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			active = true;
		}
		if (!active) {
			login();
		} else {
			String title = msg.getMessage();
			// Posts the message text as a status update; the two null arguments leave the optional
			// extras unset.
			Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), title, null, null, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					if (error == null) {
						Toast.makeText(getApplicationContext(), R.string.oms_mmc_social_share_success, Toast.LENGTH_SHORT).show();
					} else {
						String title = getString(R.string.oms_mmc_social_share_fail);
						title += error.getErrorMessage();
						Toast.makeText(getApplicationContext(), title, Toast.LENGTH_SHORT).show();
					}
					// Unlike the photo upload, finish() is called once here, after either toast.
					finish();
				}
			});
			request.executeAsync();
		}
	}

	/**
	 * 从Dialog分享文字
	 * 
	 * @param msg
	 */
	private void shareFromDialog(MMCShareMessage msg) {
		FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this);
		builder.setName(msg.getTitle());
		// Caption and description both take the message text; the configured image URL, when it is
		// not empty, becomes the picture.
		builder.setCaption(msg.getMessage());
		builder.setDescription(msg.getMessage());
		String extImagePath = ShareMessageConfig.getImageUrl();
		if (!Util.isEmpty(extImagePath)) {
			builder.setPicture(extImagePath);
		}
		// Type 1 never gets here, because handleShareMessage sends it to the photo path. Type 0
		// builds the link from the message through ShareMessageConfig; types 3, 4 and 5 use the
		// message URL; type 2 sets no link and replaces the picture with the message's image URI;
		// other types get no link.
		if (msg.getType() == 0) {
			builder.setLink(ShareMessageConfig.getTargetUrl(msg.getMessage()));
		} else if (msg.getType() == 3) {
			builder.setLink(msg.getUrl());
		} else {
			if (msg.getType() == 4) {
				builder.setLink(msg.getUrl());
			} else if (msg.getType() == 5) {
				builder.setLink(msg.getUrl());
			} else if (msg.getType() == 2) {
				builder.setPicture(msg.getImageUri());
			}
		}
		FacebookDialog fdialog = builder.build();
		mUiLifecycleHelper.trackPendingDialogCall(fdialog.present());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle event is forwarded to the helper, which keeps the Session and any pending
		// dialog call in step with the activity.
		mUiLifecycleHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUiLifecycleHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 没有分享消息时 onCreate 直接 finish，helper 未创建
		if (mUiLifecycleHelper != null) {
			mUiLifecycleHelper.onDestroy();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The helper saves the session state, and pendingAction is saved by name for onCreate to
		// restore.
		mUiLifecycleHelper.onSaveInstanceState(outState);

		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the dialog's error and completion callbacks end the activity, so it lives for a
		// single share.
		mUiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				if (L.Debug) {
					L.i("FacebookShareActivity", String.format("Error: %s", error.toString()));
				}

				finish();
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				L.d("FacebookShare onComplete");

				finish();
			}
		});
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (L.Debug) {
			L.d("call -->" + state);
		}
		// A cancelled or refused authorization drops the pending share. OPENED_TOKEN_UPDATED,
		// which follows a granted permission request, runs it; OPENED after a login started for
		// it continues it.
		if ((pendingAction != PendingAction.NONE) && ((exception instanceof FacebookOperationCanceledException) || (exception instanceof FacebookAuthorizationException))) {
			Toast.makeText(getApplicationContext(), R.string.oms_mmc_social_share_cancel, Toast.LENGTH_SHORT).show();
			pendingAction = PendingAction.NONE;
		} else {
			if (state == SessionState.OPENED_TOKEN_UPDATED) {
				handlePendingAction();
			} else if (state == SessionState.OPENED && mLoginForPending && pendingAction != PendingAction.NONE) {
				mLoginForPending = false;
				// allowNoSession is false here, so performPublish now either posts at once or asks
				// for the publish permission.
				performPublish(pendingAction, false);
			}
		}
	}

	private void login() {
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed is opened for read; otherwise
		// openActiveSession sets up an active session with the login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this).setCallback(this));
		} else {
			Session.openActiveSession(this, true, this);
		}
	}
}
