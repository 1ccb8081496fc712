// Stand-in for the Tencent QQ open SDK: QQ can't be reached, so login and every share report
// onCancel (on the main thread) and no session ever becomes valid.
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
