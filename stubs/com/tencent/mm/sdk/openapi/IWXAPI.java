// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat is taken as not installed,
// so every API call answers false and nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
