// Stand-in for the Facebook Android SDK (3.x): Facebook can't be reached, so no share dialog can
// be presented, a Session never opens and every Graph request answers an error.
package com.facebook;

public class FacebookRequestError {

	private final String mErrorMessage;

	public FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
