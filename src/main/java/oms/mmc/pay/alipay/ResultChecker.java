/*
 * Parses the plugin's reply and decides whether it means cancel, success or failure. The reply is
 * ';'-separated, with a quoted result field that is itself '&'-separated. The constructor extracts
 * resultStatus once; the other methods reparse mContent on each call. checkSign verifies the
 * result field's RSA signature against RSA_ALIPAY_PUBLIC.
 */
package oms.mmc.pay.alipay;

import oms.mmc.util.L;

import org.json.JSONObject;

public class ResultChecker {

	String mContent;

	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	public static final int RESULT_INVALID_PARAM = 0;

	String mTradeStatus;

	// 解析返回内容中的交易状态
	public ResultChecker(String content) {
		mContent = content;
		mTradeStatus = getContentTradeStatus();
	}

	private String getSuccess() {
		String success = null;

		try {
			String tmpResult = BaseHelper.string2JSON(mContent, ";").getString(
					"result");
			// Drops the first and last characters, the quotes that wrap the result value.
			tmpResult = tmpResult.substring(1, tmpResult.length() - 1);
			JSONObject objResult = null;
			objResult = BaseHelper.string2JSON(tmpResult, "&");

			success = objResult.getString("success");
			success = success.replace("\"", "");
		} catch (Exception e) {
			// Any parse error leaves success null, which isPaySuccess treats as not successful.
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * @return 检查服务器返回是否成功
	 */
	public boolean isPaySuccess() {
		// 获取支付结果（注意：支付结果不是签名后的结果）
		String success = getSuccess();

		// Both must hold: success equals "true" ignoring case, and the status is exactly 9000.
		return ("true".equalsIgnoreCase(success)) && ("9000".equals(mTradeStatus));
	}

	/**
	 * 是否取消支付了
	 */
	public boolean isPayCancel() {
		return "6001".equals(mTradeStatus);
	}

	/**
	 * @return 获取交易状态
	 */
	public String getTradeStatus() {
		return mTradeStatus;
	}

	private String getContentTradeStatus() {
		// 获取 resultStatus={9000} 中的 9000
		String tradeStatus = "resultStatus={";
		// The search finds "resultStatus=" but skips the longer "resultStatus={": for
		// "resultStatus={9000};", start is 0+14=14, the '}' is at 18, giving "9000".
		int imemoStart = mContent.indexOf("resultStatus=");
		if (imemoStart == -1) {
			tradeStatus = null;
		} else {
			imemoStart += tradeStatus.length();
			int imemoEnd = mContent.indexOf("}", imemoStart);
			tradeStatus = mContent.substring(imemoStart, imemoEnd);
		}

		return tradeStatus;
	}

	/**
	 * 验证支付结果的签名
	 * 
	 * @return RESULT_CHECK_SIGN_SUCCEED、RESULT_CHECK_SIGN_FAILED 或 RESULT_INVALID_PARAM
	 */
	public int checkSign() {
		// Starts as success and is downgraded; a sign type other than RSA counts as failed.
		int retVal = RESULT_CHECK_SIGN_SUCCEED;

		try {
			// 从服务器返回的支付结果字符串的头尾加了双引号，我们现在把它去掉
			String tmpResult = BaseHelper.string2JSON(mContent, ";").getString(
					"result");
			tmpResult = tmpResult.substring(1, tmpResult.length() - 1);
			// 取得待签名的支付结果
			int iSignContent = tmpResult.indexOf("&sign_type=");
			// With no &sign_type= in the result, indexOf gives -1 and substring throws, so the
			// method returns RESULT_INVALID_PARAM.
			String signContent = tmpResult.substring(0, iSignContent);

			// 解析出支付服务产生的签名结果和签名的方式
			JSONObject objResult = BaseHelper.string2JSON(tmpResult, "&");
			String signType = objResult.getString("sign_type");

			signType = signType.replace("\"", "");
			String sign = objResult.getString("sign");
			sign = sign.replace("\"", "");

			// 验签的调用
			if (signType.equalsIgnoreCase("RSA")) {
				boolean retValue = AlipayRsa.doCheck(signContent, sign,
						PartnerConfig.RSA_ALIPAY_PUBLIC);
				if (!retValue)
					retVal = RESULT_CHECK_SIGN_FAILED;
			} else
				retVal = RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			retVal = RESULT_INVALID_PARAM;
			L.e(e.getMessage(), "支付宝验签出错:", e);
		}

		return retVal;
	}

	public String getOutTradeNo() {
		// 取 out_trade_no="..." 中引号内的值
		String key = "out_trade_no=";
		int iKeyStart = mContent.indexOf(key);
		if (iKeyStart != -1) {
			// The extra 1 skips the opening quote: for out_trade_no="AB12", the value runs from
			// 'A' to the next quote, giving AB12.
			iKeyStart += key.length() + 1;

			int iKeyEnd = mContent.indexOf("\"", iKeyStart);
			return mContent.substring(iKeyStart, iKeyEnd);
		}

		return null;
	}

}
