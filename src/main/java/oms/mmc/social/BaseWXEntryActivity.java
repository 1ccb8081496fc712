/*
 * Translucent activity that receives callbacks from the WeChat SDK. onCreate looks up the plugin
 * tagged "Wechat", builds the API with its app id and passes the launching intent to handleIntent,
 * which calls back onReq or onResp on this object. If no plugin is found, the activity finishes at
 * once. A response shows a toast for its result code and closes the activity; a request either
 * relaunches this app or hands a shown message to a subclass hook.
 */
package oms.mmc.social;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import oms.mmc.app.BaseActivity;
import oms.mmc.social.plugin.SocialPlugin;
import oms.mmc.social.plugin.SocialPluginFactory;
import oms.mmc.social.plugin.WeiXinSocialPlugin;
import oms.mmc.social.util.WeiXinHelper;
import oms.mmc.util.L;
import oms.mmc.util.Util;

public class BaseWXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	protected IWXAPI mAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);

		SocialPlugin iPlugin = SocialPluginFactory.getSocialPluginFactory(this).getSocialPluginByTag("Wechat");
		if (iPlugin == null) {
			L.w("plugin is null!");
			finish();
		} else {
			// The cast assumes the "Wechat" tag maps to a WeiXinSocialPlugin.
			WeiXinSocialPlugin iWeiXinSocialPlugin = (WeiXinSocialPlugin) iPlugin;
			mAPI = WeiXinHelper.getWxApi(this, iWeiXinSocialPlugin.getAppId());
			mAPI.handleIntent(getIntent(), this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		if (L.Debug) {
			L.d("onReq..." + req.toString());
		}
		switch (req.getType()) {
		case 3: // get message from WeChat
			onGetMessageFromWXReq();
			break;
		case 4: // show message from WeChat
			ShowMessageFromWX.Req showMsgFromWxReq = (ShowMessageFromWX.Req) req;
			WXMediaMessage wxMsg = showMsgFromWxReq.message;
			onShowMessageFromWXReq(wxMsg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (L.Debug) {
			L.d("onResp..." + resp.toString());
		}

		// Holds a string resource id: codes 0, -2 and -4 get their own messages, and any other
		// code gets the unknown message.
		int result = 0;

		switch (resp.errCode) {
		case 0: // success
			result = R.string.oms_mmc_social_errcode_success;
			break;
		case -2: // user cancelled
			result = R.string.oms_mmc_social_errcode_cancel;
			break;
		case -4: // authorization denied
			result = R.string.oms_mmc_social_errcode_deny;
			break;
		default:
			result = R.string.oms_mmc_social_errcode_unknown;
			break;
		}

		if (L.Debug) {
			L.d("result:" + result);
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();

		// Zero transitions are requested both before and after finish so that no animation plays
		// as the activity closes, and only where Util.hasEclair() is true.
		if (Util.hasEclair()) {
			overridePendingTransition(0, 0);
		}

		finish();

		if (Util.hasEclair()) {
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Starts this app's own launch intent from the package manager.
	 */
	public void onGetMessageFromWXReq() {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}
		
	/**
	 * Empty hook; subclasses override it to act on the message shown from WeChat.
	 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
