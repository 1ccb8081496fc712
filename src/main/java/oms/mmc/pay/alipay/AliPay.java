/*
 * Starts payments through the Alipay secure-pay plugin and reports the outcome to an
 * OnPayLinstener. buyAndPay either builds and RSA-signs an order string or takes a ready one. It
 * hands the order to MobileSecurePayer with message code 1 and the shared mHandler, and shows a
 * progress dialog while the plugin runs. The plugin's reply reaches mHandler, which closes that
 * dialog, parses the reply with ResultChecker and calls the cancel, success or failure hook.
 * mProgress is the one dialog shared between the start and the reply.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import oms.mmc.R;
import oms.mmc.pay.OnPayLinstener;
import oms.mmc.util.L;

public class AliPay {

	private ProgressDialog mProgress = null;
	private Activity activity;
	private OnPayLinstener mAliPayListener;

	/**
	 * onInitFinished reaches the listener synchronously, before this constructor returns.
	 */
	public AliPay(Activity activity, OnPayLinstener aliPayListener) {
		mAliPayListener = aliPayListener;
		this.activity = activity;
		onInitFinished();
	}

	/**
	 * Uses the Activity given to the constructor for dialogs and the plugin call.
	 */
	@Deprecated
	public void buyAndPay(String actionCode, String shopName,
			String shopContent, float price) {
		buyAndPay(activity, actionCode, shopName, shopContent, price);
	}

	/**
	 * 购买 并 支付
	 */
	public void buyAndPay(Activity activity, String actionCode,
			String shopName, String shopContent, float price) {

		// When the plugin is missing, the method returns without a toast, dialog or listener
		// callback.
		if (isAlipayPluginExist()) {
			try {
				String orderInfo = getOrderInfo(actionCode, shopName,
						shopContent, price);
				String signType = getSignType();
				// The signature covers exactly orderInfo; the sign and sign_type fields appended
				// below are not part of the signed text.
				String strsign = sign(signType, orderInfo);

				// URL-encodes the signature so characters like '&', '=' or '+' that it may contain
				// are not read as field separators.
				strsign = URLEncoder.encode(strsign);

				// Final form: orderInfo&sign="<encoded signature>"&sign_type="RSA".
				String info = new StringBuilder(orderInfo).append("&sign=")
						.append("\"").append(strsign).append("\"").append("&")
						.append(getSignType()).toString();

				if (L.Debug) {
					L.d(info);
				}

				// Message code 1 must match the only case that mHandler handles; a reply with any
				// other code would be ignored there.
				MobileSecurePayer msp = new MobileSecurePayer();

				// 1 为支付请求的消息标识
				boolean bRet = msp.pay(actionCode, info, mHandler,
						1, activity);

				// The dialog opens only after a successful hand-off, and any earlier dialog is
				// closed first so a repeated call does not leave it on screen.
				if (bRet) {
					closeProgress();
					mProgress = BaseHelper.showProgress(
							activity,
							null,
							activity.getString(R.string.oms_mmc_tips),
							false, true);
				}

			} catch (Exception e) {
				// Any failure while building, signing or starting the payment only shows a toast;
				// the listener gets no callback.
				Toast.makeText(activity,
						R.string.oms_mmc_alipay_remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * The given order string goes to the plugin unchanged, with no signing step, and this overload
	 * has no catch, so exceptions reach the caller.
	 */
	public void buyAndPay(Activity activity, String actionCode, String orderInfo) {
		if (isAlipayPluginExist()) {
			MobileSecurePayer msp = new MobileSecurePayer();

			boolean bRet = msp.pay(actionCode, orderInfo, mHandler,
					1, activity);

			if (bRet) {
				closeProgress();
				mProgress = BaseHelper.showProgress(
						activity,
						null,
						activity.getString(R.string.oms_mmc_tips),
						false, true);
			}

		}

	}

	/**
	 * 检测支付宝安全支付插件是否存在
	 */
	public boolean isAlipayPluginExist() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(activity);
		final boolean isMobile_spExist = mspHelper.detectMobile_sp();
		return isMobile_spExist;
	}

	/**
	 * 获取订单信息
	 */
	String getOrderInfo(String actionCode, String shopName,
			String shopContent, float price) {

		// Builds key="value" pairs joined by '&'; for a price of 6.0f, total_fee becomes "6.0".
		String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";

		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";

		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + shopName + "\"";

		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + shopContent + "\"";

		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + price + "\"";

		// mmc_action_code is left out entirely when actionCode is null, rather than sent empty.
		if (actionCode != null) {
			strOrderInfo += "&";
			strOrderInfo += "mmc_action_code=" + "\"" + actionCode + "\"";
		}

		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\""
				+ "http://notify.java.jpxx.org/index.jsp" + "\"";

		return strOrderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 */
	String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second come first, then the random int's
		// text, possibly with a leading minus sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key += r.nextInt();
		// Cut to 15 characters, so at most 5 come from the random part; Math.min covers short
		// results such as int 42, which gives only 12 characters.
		key = key.substring(0, Math.min(15, key.length()));
		return key;
	}

	private String sign(String signType, String content) {
		return AlipayRsa.sign(content, PartnerConfig.getRsaPrivate());
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * Dismiss failures are logged and swallowed, and mProgress is cleared only after a dismiss
	 * that succeeds.
	 */
	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
	}

	/**
	 * The no-argument Handler constructor binds this field to the Looper of the thread that
	 * constructs AliPay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = null;

				strRet = (String) msg.obj;

				Bundle data = msg.getData();
				String orderId = null;
				if (data != null) {
					// An action_id extra, when present, becomes the id passed to the listener.
					orderId = msg.getData().getString("action_id");
				}

				switch (msg.what) {

				// 支付结果
				case 1: {
					closeProgress();

					try {
						ResultChecker resultChecker = new ResultChecker(strRet);
						if (L.Debug)
							L.d("outtradeno:" + resultChecker.getOutTradeNo());
						
						// Otherwise the id falls back to out_trade_no parsed from the reply text,
						// which may itself be null.
						if (orderId == null)
							orderId = resultChecker.getOutTradeNo();

						// Cancel is tested before success, so status 6001 reports a cancel
						// whatever the success flag says.
						if (resultChecker.isPayCancel()) {
							onPayCancel(orderId);
						} else if (resultChecker.isPaySuccess()) {
							// Only a result whose signature verifies reaches onPaySuccessed; a
							// failed or invalid check shows an alert and calls no listener method.
							int retVal = resultChecker.checkSign();

							if (retVal == ResultChecker.RESULT_CHECK_SIGN_SUCCEED) {
								onPaySuccessed(orderId);
							} else {
								BaseHelper
										.showDialog(
												activity,
												activity.getString(R.string.oms_mmc_tips),
												activity.getString(R.string.oms_mmc_alipay_check_sign_failed),
												android.R.drawable.ic_dialog_alert);
							}

						} else {
							// Any other reply, including one with no recognisable status, counts
							// as a failure with a null result.
							onPayFailture(orderId, null);
						}
					} catch (Exception e) {
						L.e(e.getMessage(), "支付宝回调出错:", e);
					} finally {
						super.handleMessage(msg);
					}
					break;
				}
				}

			} catch (Exception e2) {
				// Also catches errors raised before the switch, such as msg.obj not being a
				// String.
				L.e(e2.getMessage(), "支付宝回调出错2:", e2);
			}

		}
	};

	/**
	 * Each hook is protected so subclasses can override it, and it forwards only when a listener
	 * was given.
	 */
	protected void onInitFinished() {
		if (mAliPayListener != null) {
			mAliPayListener.onInitFinished();
		}
	}

	protected void onPayCancel(String developerpayload) {
		if (mAliPayListener != null) {
			mAliPayListener.onPayCancel(developerpayload);
		}
	}

	protected void onPaySuccessed(String developerpayload) {
		if (mAliPayListener != null) {
			mAliPayListener.onPaySuccessed(developerpayload);
		}
	}

	protected void onPayFailture(String developerpayload, String result) {
		if (mAliPayListener != null) {
			mAliPayListener.onPayFailture(developerpayload, result);
		}
	}
}
