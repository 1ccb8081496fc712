/*
 * Declares one string constant used as the share message key.
 */
package oms.mmc.social.util;

public interface Contanst {
	public static final String MMCSHAREMESSAGE_KEY = "mmcsharemessage_key";
}
