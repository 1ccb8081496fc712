package oms.mmc.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import oms.mmc.util.L;

/**
 * 支付宝 RSA 签名与验签（SHA1withRSA，UTF-8，Base64）
 */
public class AlipayRsa {

	static final String SIGN_ALGORITHM = "SHA1withRSA";
	static final String CHARSET = "UTF-8";

	/**
	 * @param content 待签名内容
	 * @param privateKey Base64 的 PKCS#8 私钥
	 * @return Base64 签名；私钥无效时为 null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(AliBase64.decode(privateKey));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes(CHARSET));
			return AliBase64.encode(signature.sign());
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * @param content 签名前的内容
	 * @param sign Base64 签名
	 * @param publicKey Base64 的 X.509 公钥
	 * @return 签名是否正确
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(AliBase64.decode(publicKey));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(key);
			signature.update(content.getBytes(CHARSET));
			return signature.verify(AliBase64.decode(sign));
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
		return false;
	}
}
