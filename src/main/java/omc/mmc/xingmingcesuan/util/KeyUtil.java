/*
 * Recovers raw key bytes: decodes Contants.DATA_KEY from Base64, deserializes it into a PublicKey
 * and RSA-decrypts the given bytes with it. Decode, read or cast failures propagate as exceptions,
 * but a failed decryption comes back from RSA.decrypt as null.
 */
package omc.mmc.xingmingcesuan.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;

import oms.mmc.encryption.Base64;

public class KeyUtil {
	
	public static byte[] getRawKey(Context context, byte[] key)
			throws Exception {


				byte[] buffer = Base64.decode(Contants.DATA_KEY);
				ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
				ObjectInputStream ois = new ObjectInputStream(bais);
				Object obj = ois.readObject();
				PublicKey publickey = (PublicKey) obj;

				byte[] rawkey = RSA.decrypt(key, publickey);
		return rawkey;
	}

}
