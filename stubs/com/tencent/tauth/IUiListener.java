// Stand-in for the Tencent QQ open SDK: QQ can't be reached, so login and every share report
// onCancel (on the main thread) and no session ever becomes valid.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
