/*
 * Holds the merchant identity and keys: PARTNER and SELLER go into each order, the private key
 * signs it, and RSA_ALIPAY_PUBLIC verifies reply signatures.
 */
package oms.mmc.pay.alipay;

import java.io.IOException;

/**
 * 签约合作者身份ID 签约卖家支付宝账号
 */
public class PartnerConfig {
	// 合作身份者id
	public static final String PARTNER = "PARTNER_ID_PLACEHOLDER";
	// 商户的私钥
	private static final String RSA_PRIVATE = "RSA_PRIVATE_KEY_PLACEHOLDER";

	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCUykBnoCqKl4nYHnfLgpackyjnPx3ar0pIl4I1 KSdWH1qpw/hqRXecqOtNHlL30r0cU7ZolF0QbkblpFnomr11EwS8CAy8vB2o0/C3N8ywX6Oo9B+8 ogYyYmeOp+B8ubfc/pmAomFvp03RV+EZ2f7KQxECKLIh5M+LTYZPqbpeiQIDAQAB";

	public static final String SELLER = "PARTNER_ID_PLACEHOLDER";

	public static final String ALIPAY_PLUGIN_NAME = "alipay_msp.apk";

	/**
	 * Re-encodes the stored key from MMCBase64 to AliBase64 form; returns null when decoding
	 * throws IOException.
	 */
	public static final String getRsaPrivate() {
		try {
			return AliBase64.encode(MMCBase64.decode(RSA_PRIVATE));
		} catch (IOException e) {
		}
		return null;
	}
}
