// Stand-in for the Facebook Android SDK (3.x): Facebook can't be reached, so no share dialog can
// be presented, a Session never opens and every Graph request answers an error.
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
