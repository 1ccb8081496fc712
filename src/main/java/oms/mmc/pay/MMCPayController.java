/*
 * Places a server-side order for a purchase and then hands that order to one of several payment
 * handlers: AliPay, MMpay, GMPayManagerV3 or PluginBillPay. Each entry point builds an order JSON
 * from the product, server, Base64 service content and user/device fields, and sends it through
 * OrderAsync. It verifies the signed reply and extracts the orderid. It then stores the Base64
 * request content in SharedPreferences under that orderid before starting payment. Handler
 * callbacks arrive in MMCPayListener keyed by that orderid, which reads the stored content back
 * and forwards productid, serverid and ServiceContent to the app's OnOrderResult. A handler that
 * is not yet initialised gets its payment parked in tempRunable until its init callback fires.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Random;

import oms.mmc.R;
import oms.mmc.encryption.Base64;
import oms.mmc.pay.alipay.AliPay;
import oms.mmc.pay.gmpay.GMPayManagerV3;
import oms.mmc.pay.gmpay.OnGmpayListener;
import oms.mmc.pay.gmpay.plugin.PluginBillPay;
import oms.mmc.pay.mmpay.MMpay;
import oms.mmc.tools.Umeng;
import oms.mmc.util.L;
import oms.mmc.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理，提供客户端调用支付宝支付时，需要的信息
 */
public class MMCPayController {
	/**
	 * Preferences file that maps orderid to the Base64 of the order request; it is written before
	 * every payment handoff and read back when a handler reports the result.
	 */
	private static final String SHARED_PREF_FILE_NAME = "oms.mmc.mmcpaycontroller";
	/**
	 * Values sent as pay_id in the order JSON, and also used as OrderRunable flags so that an init
	 * callback runs only the pending order of its own handler.
	 */
	private static final String ALIPAY_FLAG = "1";
	private static final String MMPAY_FLAG = "3";
	private static final String GMPAY_FLAG = "5";
	/**
	 * The server reply is a JSON object whose content is Base64 of an inner JSON object carrying
	 * orderid, and whose sign is checked against content by MMCKeyUtil.verify.
	 */
	private static final String KEY_ORDERID = "orderid";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_SIGN = "sign";
	
	private MMCPayListener mMMCPayListener;
	/**
	 * App-supplied receiver of final outcomes; when null, every outcome is silently dropped by
	 * onPaySuccessed, onPayFailture and onPayCancel.
	 */
	private OnOrderResult mOnPayLinstener;
	private String username;
	private String channel;
	private String devicesn;
	private String countrycode;
	
	/**
	 * Private preferences opened from SHARED_PREF_FILE_NAME; the only store consulted by
	 * getServiceContentFromLocal.
	 */
	private SharedPreferences mSP;
	
	/**
	 * Optional; it is given the orderid after the order is verified and before the handler is
	 * started.
	 */
	private OnOrderCallBack mOrderCallBack;
	
	//alipay
	private AliPay mAliPay;
	
	//mmpay
	private MMpay mMMpay;
	/**
	 * Set only by onInitFinish; until then mmpay defers the payment through tempRunable instead of
	 * ordering.
	 */
	private boolean isInitMMPay = false;
	
	//gmpay
	private GMPayManagerV3 mGMPay;
	/**
	 * Set only by onGMInitFinish; gmpay and payWithGm check it to decide between paying now and
	 * deferring.
	 */
	private boolean isInitGMPay = false;
	/**
	 * Tri-state: 0 while the GMPayManagerV3.startSetup query is pending, 1 when it reported
	 * enabled, -1 when it reported disabled or was never queried.
	 */
	private int gmpayflag = 0;
	private OrderAsync mOrderAsync;
	/**
	 * Holds at most one deferred payment; a later deferral replaces an earlier one, and the init
	 * callback clears it after running.
	 */
	private OrderRunable tempRunable;
	
	//plugin gmpay
	private PluginBillPay mPluginBillPay;

	/**
	 * Queries Google Play setup only when a callback is supplied, so a null callback leaves
	 * gmpayflag at -1.
	 */
	public MMCPayController(final Context context, String userid, OnOrderResult listener, final GMPayManagerV3.OnSetupCallBack callback) {
		this(context, userid, listener, callback, callback != null);
	}
	
	public MMCPayController(final Context context, String userid, OnOrderResult listener){
		this(context, userid, listener, null);
	}
	
	/**
	 * Throws NullPointerException when the Umeng channel is empty; countrycode is always fixed to
	 * "CN" here.
	 */
	public MMCPayController(final Context context, String userid, OnOrderResult listener, final GMPayManagerV3.OnSetupCallBack callback, boolean querygmpay){
		username = userid;
		devicesn = Util.getUUID(context);
		channel = Umeng.getUmengChannel(context);
		if(Util.isEmpty(channel))
			throw new NullPointerException("渠道不能为空!");
		
		countrycode = "CN";
		mOnPayLinstener = listener;
		mMMCPayListener = new MMCPayListener();
		mSP = context.getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
		
		mOrderAsync = OrderAsync.getInstance(context);
		
		// Reset before the query so getGMpayFlag reads 0 until the asynchronous setup answers.
		gmpayflag = 0;
		if(querygmpay){
			GMPayManagerV3.startSetup(context, new GMPayManagerV3.OnSetupCallBack() {
				@Override
				public void onGMPayEnable(boolean setup) {
					// Records the setup answer before relaying it, so the caller's callback
					// already sees the final flag through getGMpayFlag.
					gmpayflag = (setup ? 1 : -1);
					if(callback != null)
						callback.onGMPayEnable(setup);
				}
			});
		}else{
			gmpayflag = -1;
		}
	}
	
	public void setOnOrderCallBack(OnOrderCallBack callback){
		mOrderCallBack = callback;
	}
	
	public int getGMpayFlag(){
		return gmpayflag;
	}
	
	public void setUsername(String username){
		this.username = username;
	}
	
	public void setDevicesn(String devicesn){
		this.devicesn = devicesn;
	}

	/**
	 * 手动设置一些相关的信息
	 * @param channel
	 */
	public void setChannel(String channel) {
		// The field is assigned before the check, so an empty channel stays stored even though the
		// exception is thrown.
		this.channel = channel;
		if(Util.isEmpty(channel))
			throw new NullPointerException("渠道不能为空!");
	}
	
	public String getUsername() {
		return username;
	}

	public String getDevicesn() {
		return devicesn;
	}
	
	public String getCountrycode(){
		return countrycode;
	}
	
	public String getChannel(){
		return channel;
	}
	
	/**
	 * Forwards only once getGMPay has created mGMPay; the hosting activity must call this for
	 * GMPayManagerV3 to receive purchase results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(mGMPay != null)
			mGMPay.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onDestroy(){
		if(mGMPay != null)
			mGMPay.onDestroy();
	}
	
	/**
	 * A single listener shared by AliPay, MMpay and GMPayManagerV3, and reached by PluginBillPay
	 * through an adapter; developerpayload is the orderid used as the preferences key.
	 */
	private class MMCPayListener implements OnMMCPayListener{

		@Override
		public void onInitFinished() {
			
		}

		@Override
		public void onPayCancel(String developerpayload) {
			// Cancel does not look up stored content, so the listener gets only the orderid with
			// null product fields.
			if(developerpayload == null)
				MMCPayController.this.onPayCancel(null, null, null, null);
			else
				MMCPayController.this.onPayCancel(developerpayload, null, null, null);
		}

		@Override
		public void onPaySuccessed(String developerpayload) {
			if(L.Debug){
				L.d("pay success :" + developerpayload);
			}
			// For example, stored content
			// {"productid":"p1","serverid":"s1","servicecontent":"..."} yields
			// onPaySuccessed(orderid, "p1", "s1", parsed ServiceContent); when nothing is stored
			// for the orderid, only an error is logged.
			String content = getServiceContentFromLocal(developerpayload);
			if (content == null){
	    		L.e("serviceContent is null!");
			} else {
			    JSONObject json;
				try {
					json = new JSONObject(content);
					String productid = json.getString("productid");
					String serverid = json.getString("serverid");
					String servicecontent = json.getString("servicecontent");
					MMCPayController.this.onPaySuccessed(developerpayload, productid, serverid, ServiceContent.parseServiceContent(servicecontent));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onAfterApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		@Override
		public void onAfterDownload() {
		}
		
		@Override
		public void onPayFailture(String developerpayload, String code) {
			// Unlike success, a missing record still notifies the listener, with every field null;
			// the failure code is logged but never passed to OnOrderResult.
			String content = getServiceContentFromLocal(developerpayload);
			if (content == null){
				if(L.Debug){
					L.d("serviceContent is null!:"+code);
				}
	    		MMCPayController.this.onPayFailture(null, null, null, null, null);
			} else {
			    JSONObject json;
				try {
					json = new JSONObject(content);
					String productid = json.getString("productid");
					String serverid = json.getString("serverid");
					String servicecontent = json.getString("servicecontent");
					MMCPayController.this.onPayFailture(developerpayload, productid, serverid, ServiceContent.parseServiceContent(servicecontent), code);
				} catch (JSONException e) {
					L.e(e.getMessage() + ":"+code, e);
				}
			}
		}

		@Override
		public void onInitFinish(int code) {
			if(L.Debug)
				L.d("init finish :" + code);
			
			// Marks MMpay ready before checking the pending order, so later mmpay calls pay
			// directly.
			isInitMMPay = true;
			if(tempRunable != null && tempRunable.isOrderFlag(MMPAY_FLAG)){
				// Runs the parked MMpay order 1000 ms later through a Handler on the thread
				// delivering this callback.
				tempRunable.runDelayed(1000);
				tempRunable = null;
			}
		}

		@Override
		public void onBillingFinish(int code, HashMap object) {
			
		}

		@Override
		public void onQueryFinish(int code, HashMap object) {
			
		}

		@Override
		public void onUnsubscribeFinish(int code) {
			
		}

		@Override
		public void onGMInitFinish() {
			// The parked Google Play order runs synchronously inside this callback, unlike the
			// delayed MMpay case.
			isInitGMPay = true;
			if(tempRunable != null && tempRunable.isOrderFlag(GMPAY_FLAG)){
				tempRunable.run();
				tempRunable = null;
			}
		}
		
		
		@Override
		public void onPaySuccessed(String developerpayload, int responseCode, String content, String sign) {
			if(L.Debug)
				L.d("google play call back:" + developerpayload);
			// The purchase data and signature are sent to the server first, then the generic
			// success path looks up the stored order content.
			mOrderAsync.asyncSendGooglePayResult(responseCode, content, sign);
			onPaySuccessed(developerpayload);
		}
		
	}

	/**
	 * Created once per controller; the activity passed on the first call is kept, and later calls
	 * ignore their activity argument.
	 */
	public AliPay getAliPay(Activity activity){
		if(mAliPay == null)
			mAliPay = new AliPay(activity, mMMCPayListener);
		return mAliPay;
	}
	
	public MMpay getMMPay(Activity activity, String appid, String appkey){
		if(mMMpay == null)
			mMMpay = new MMpay(activity, appid, appkey, mMMCPayListener);
		return mMMpay;
	}
	
	/**
	 * The SKU arrays and activity matter only on the first call; startSetup runs once, and its
	 * completion arrives through onGMInitFinish.
	 */
	public GMPayManagerV3 getGMPay(Activity activity, String[] consumableSkus, String[] nonConsumableSkus, String[] subscribedSkus){
		if(mGMPay == null){
			mGMPay = new GMPayManagerV3(activity, consumableSkus, nonConsumableSkus, subscribedSkus, mMMCPayListener);
			mGMPay.startSetup();
		}
		return mGMPay;
	}
	
	public PluginBillPay getPluginBillPay(Activity activity, String pluginPackageName, String[] consumableSkus, String[] nonConsumableSkus, String[] subscribedSkus){
		if(mPluginBillPay == null){
			// Adapter that forwards plugin events into mMMCPayListener; the one-argument success
			// is only logged, so only the four-argument success reaches the app listener.
			mPluginBillPay = new PluginBillPay(activity, pluginPackageName, consumableSkus, nonConsumableSkus, subscribedSkus, new OnGmpayListener() {
				
				@Override
				public void onPaySuccessed(String developerpayload, int responseCode, String content, String sign) {
					if(L.Debug)
						L.d("插件支付成功:"+developerpayload +"  response:"+responseCode+"  content:"+content);
					mMMCPayListener.onPaySuccessed(developerpayload, responseCode, content, sign);
				}
				
				@Override
				public void onPaySuccessed(String developerpayload) {
					if(L.Debug)
						L.d("插件支付成功:"+developerpayload);
				}
				
				@Override
				public void onPayFailture(String developerpayload, String code) {
					L.d("插件支付失败");
					mMMCPayListener.onPayFailture(developerpayload, code);
				}
				
				@Override
				public void onPayCancel(String developerpayload) {
					L.d("插件支付取消");
					mMMCPayListener.onPayCancel(developerpayload);
				}

				@Override
				public void onInitFinished() {
					
				}

				@Override
				public void onGMInitFinish() {
					
				}
			});
			mPluginBillPay.setApiVersion(2);
		}
		return mPluginBillPay;
	}
	
	/**
	 * The retry dialog reuses this same anonymous callback, so retries repeat until an order
	 * succeeds, the user cancels, or the activity finishes.
	 */
	public void alipay(final Activity activity, final AliPay alipay, String productid, String serverid, final ServiceContent sc, String alipay_productname, String alipay_productcontent){
		final String servicecontent = sc.getContentString();
		final String content = getAlipayOrderContentString(productid, serverid, servicecontent, alipay_productname, alipay_productcontent);
		requestOrderId(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(String result) {
				if(!activity.isFinishing()){
					if(Util.isEmpty(result)){
						showRetryAddOrderDialog(activity, content, this);
					}else {
						alipay(activity, alipay, result, content);
					}
				}
			}
		});
	}
	
	/**
	 * Verifies the signature, decodes the inner order, stores the request content under the
	 * orderid and only then calls buyAndPay, so the result callback can find it; a failed verify
	 * or a parse error is only logged.
	 */
	private void alipay(Activity activity, AliPay alipay, String result, String content){
		try {
			JSONObject contentJson = new JSONObject(result);
			String ordercontent = contentJson.getString(KEY_CONTENT);
			String ordersign = contentJson.getString(KEY_SIGN);
			
			boolean verify = MMCKeyUtil.verify(ordercontent, ordersign);
			if(!verify){
				L.e("verify is error:" + result);
			}else{
				// The inner order JSON is decoded as UTF-8 from the Base64 content field.
				String order = new String(Base64.decode(ordercontent), "UTF-8");
				if(L.Debug)
					L.d("order:"+order);
				JSONObject alipaycontentJson = new JSONObject(order);
				String orderid = alipaycontentJson.getString(KEY_ORDERID);
				String alipaycontent = alipaycontentJson.getString("alipaycontent");
				
				if(orderid != null){
					// commit writes synchronously, so the record exists before the payment UI
					// starts.
					mSP.edit().putString(orderid, Base64.encode(content)).commit();
					if(mOrderCallBack != null)
						mOrderCallBack.callback(orderid);
					alipay.buyAndPay(activity, orderid, alipaycontent);
				}
			}
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
	}

	/**
	 * Sends pay_id GMPAY_FLAG; the payment itself goes through the private gmpay overload, either
	 * immediately or deferred until Google Play setup completes.
	 */
	public void gmpay(final Activity activity, final GMPayManagerV3 gmpay, String productid, String serverid, final ServiceContent sc, final String sku){
		final String servicecontent = sc.getContentString();
		final String content = getOrderContentString(productid, serverid, servicecontent, GMPAY_FLAG);
		requestOrderId(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(final String result) {
				if(!activity.isFinishing()){
					if(Util.isEmpty(result)){
						showRetryAddOrderDialog(activity, content, this);
					}else {
						// The orderid is verified here only when an order callback is registered;
						// a null result returns before payment as well.
						if(mOrderCallBack != null){
							String orderid = getOrderIdFromResult(result);
							if(orderid == null)return ;
							mOrderCallBack.callback(orderid);
						}
						
						if(isInitGMPay){
							gmpay(activity, gmpay, result, content, sku);
						}else{
							// Shows the initialising message and parks the payment; it starts from
							// onGMInitFinish with the same result, content and sku.
							Toast.makeText(activity, R.string.oms_mmc_init, Toast.LENGTH_LONG).show();
							tempRunable = new OrderRunable(GMPAY_FLAG) {
								@Override
								public void run() {
									gmpay(activity, gmpay, result, content, sku);
								}
							};
						}
					}
				}
			}
		});
	}
	
	/**
	 * Uses GMPAY_FLAG as pay_id like gmpay, but has no initialisation gate and pays as soon as the
	 * order arrives.
	 */
	public void pluginPay(final Activity activity, final PluginBillPay pluginPay, String productid, String serverid, final ServiceContent sc, final String sku){
		final String servicecontent = sc.getContentString();
		final String content = getOrderContentString(productid, serverid, servicecontent, GMPAY_FLAG);
		requestOrderId(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(String result) {
				if(!activity.isFinishing()){
					if(Util.isEmpty(result)){
						showRetryAddOrderDialog(activity, content, this);
					}else {
						if(mOrderCallBack != null){
							String orderid = getOrderIdFromResult(result);
							if(orderid == null)return ;
							mOrderCallBack.callback(orderid);
						}
						
						pluginPay(activity, pluginPay, result, content, sku);
					}
				}
			}
		});
	}
	
	/**
	 * Returns without paying when the orderid cannot be verified; otherwise it stores the content
	 * before buy, as the other handlers do.
	 */
	private void pluginPay(Activity activity, PluginBillPay pluginPay, String result, String content, String sku){
		String orderid = getOrderIdFromResult(result);
		if(orderid == null) return;
		String basedata = Base64.encode(content);
		mSP.edit().putString(orderid, basedata).commit();
		pluginPay.buy(activity, sku, orderid);
	}
	
	/**
	 * 保存订单信息后发起谷歌支付
	 * @param activity
	 * @param gmpay
	 * @param result
	 * @param content
	 */
	private void gmpay(Activity activity, GMPayManagerV3 gmpay, String result, String content, String sku){
		String orderid = getOrderIdFromResult(result);
		if(orderid != null){
			String basedata = Base64.encode(content);
			mSP.edit().putString(orderid, basedata).commit();
			Random rand = new Random();
			// The request code is the activity hash plus 868 plus 0 to 99; for example, a hash of
			// 1000 with a random value of 42 gives 1910.
			int requstCode = activity.hashCode() + 868 + rand.nextInt(100);
			gmpay.buy(activity, sku, requstCode, orderid);
		}
	}
	
	/**
	 * Sends pay_id MMPAY_FLAG; when MMpay is not initialised, the order is parked and resumed one
	 * second after onInitFinish.
	 */
	public void mmpay(final Activity activity, final MMpay mmpay, String productid, String serverid, final ServiceContent sc, final String appcode){
		final String servicecontent = sc.getContentString();
		final String content = getOrderContentString(productid, serverid, servicecontent, MMPAY_FLAG);
		requestOrderId(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(final String result) {
				if(!activity.isFinishing()){
					if(Util.isEmpty(result)){
						showRetryAddOrderDialog(activity, content, this);
					}else {
						if(mOrderCallBack != null){
							String orderid = getOrderIdFromResult(result);
							if(orderid == null)return ;
							mOrderCallBack.callback(orderid);
						}
						if(isInitMMPay){
							mmpay(activity, mmpay, result, content, appcode);
						}else{
							Toast.makeText(activity, R.string.oms_mmc_init, Toast.LENGTH_LONG).show();
							tempRunable = new OrderRunable(MMPAY_FLAG) {
								@Override
								public void run() {
									mmpay(activity, mmpay, result, content, appcode);
								}
							};
						}
					}
				}
			}
		});
	}
	
	private void mmpay(Activity activity, MMpay mmpay, String result, String content, String appcode){
		String orderid = getOrderIdFromResult(result);
		if(orderid != null){
			mSP.edit().putString(orderid, Base64.encode(content)).commit();
			// The controller's shared listener is passed again so the MMpay result reaches
			// MMCPayListener.
			mmpay.order(activity, orderid, appcode, mMMCPayListener);
		}
	}

	/**
	 * 定单重试的操作
	 * @param activity 
	 * @param content 定单的信息
	 * @param callback 重试定单的结果，这里注意不能在次调用
	 */
	private void showRetryAddOrderDialog(final Activity activity, final String content, final OnOrderCallBack callback){
		// Confirm re-requests the same content with the same callback; Cancel reports a cancel
		// with all fields null.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.oms_mmc_order_retry_message);
		builder.setPositiveButton(R.string.oms_mmc_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestOrderId(activity, content, callback);
			}
		});
		
		builder.setNegativeButton(R.string.oms_mmc_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onPayCancel(null, null, null, null);
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * 从返回的json内容中，解析出orderid
	 * @param result
	 * @return
	 */
	private String getOrderIdFromResult(String result){
		// Returns null on any failure: unparsable or null input, missing content or sign keys,
		// failed verification, or a missing orderid.
		String orderid = null;
		try {
			JSONObject contentJson = new JSONObject(result);
			String ordercontent = contentJson.getString(KEY_CONTENT);
			String ordersign = contentJson.getString(KEY_SIGN);
			boolean verify = MMCKeyUtil.verify(ordercontent, ordersign);
			if(!verify){
				L.e("verify is error:" + result);
			} else {
				String order = new String(Base64.decode(ordercontent), "UTF-8");
				if(L.Debug)
					L.d("order:"+order);
				JSONObject alipaycontentJson = new JSONObject(order);
				orderid = alipaycontentJson.getString(KEY_ORDERID);
			}
		} catch (Exception e) {
			L.e(e.getMessage(), e);
		}
		return orderid;
	}
	
	private String getAlipayOrderContentString(String productid, String serverid, String servicecontent, String alipay_productname, String alipay_productcontent){
		// Terminaltype "1" and pay_id ALIPAY_FLAG, plus the two Alipay display fields that only
		// this order type carries.
		JSONObject contentJson = getOrderContentJsonObject("1", productid, serverid, servicecontent, channel, ALIPAY_FLAG, username, devicesn, countrycode);
		try {
			contentJson.put("alipay_productname", alipay_productname);
			contentJson.put("alipay_productcontent", alipay_productcontent);
		} catch (JSONException e) {
			L.e(e.getMessage(), e);
		}
		return contentJson.toString();
	}
	
	public String getOrderContentString(String productid, String serverid, String servicecontent, String pay_id){
		
		JSONObject content = getOrderContentJsonObject("1", productid, serverid, servicecontent, channel, pay_id, username, devicesn, countrycode);
		
		return content.toString();
	}
	
	/**
	 * Static so it can be used without a controller; an exception is logged and the partly filled
	 * object is still returned.
	 */
	public static JSONObject getOrderContentJsonObject(String terminaltype, String productid, String serverid, String servicecontent, String channel, String pay_id, String username, String devicesn, String countrycode){
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put("terminaltype", terminaltype);
			contentJson.put("productid", productid);
			contentJson.put("serverid", serverid);
			contentJson.put("channel", channel);
			contentJson.put("pay_id", pay_id);
			contentJson.put("username", username);
			contentJson.put("servicecontent", servicecontent);
			contentJson.put("devicesn", devicesn);
			contentJson.put("countrycode", countrycode);
			// The system field is built by getSystemString from the device's Build values.
			contentJson.put("system", getSystemString());
		} catch (Exception e) {
			L.e(e.getMessage(), e);
		}
		
		return contentJson;
	}
	
	private static String getSystemString(){
		StringBuilder builder = new StringBuilder();
		// Five Build values joined by '#': manufacturer, model, device, SDK level and release
		// name.
		builder.append(Build.MANUFACTURER).append("#")
		.append(Build.MODEL).append("#")
		.append(Build.DEVICE).append("#")
		.append(Build.VERSION.SDK_INT).append("#")
		.append(Build.VERSION.RELEASE);
		return builder.toString();
	}
	
	/**
	 * Receives the raw server reply in the order-request helpers, and a bare orderid when
	 * registered through setOnOrderCallBack.
	 */
	public interface OnOrderCallBack{
		public void callback(String result);
	}
	
	public interface OnOrderResult {
		public void onPaySuccessed(String productid, String serverid, ServiceContent sc);
		
		public void onPayFailture(String productid, String serverid, ServiceContent sc);
		
		public void onPayCancel(String productid, String serverid, ServiceContent sc);
	}
	
	/**
	 * Package-private extension whose orderid-carrying methods are chosen by an instanceof check
	 * in onPaySuccessed, onPayFailture and onPayCancel.
	 */
	interface OnOrderResult2 extends OnOrderResult {
		public void onPaySuccessed(String orderid, String productid, String serverid, ServiceContent sc);
		
		public void onPayFailture(String orderid, String productid, String serverid, ServiceContent sc);
		
		public void onPayCancel(String orderid, String productid, String serverid, ServiceContent sc);
	}
	
	/**
	 * Because it implements OnOrderResult2, the controller always calls its four-argument methods,
	 * so a subclass must override those to see outcomes.
	 */
	public static class OnOrderSimpleResult implements OnOrderResult2 {

		@Override
		public void onPaySuccessed(String productid, String serverid,
				ServiceContent sc) {
		}

		@Override
		public void onPayFailture(String productid, String serverid,
				ServiceContent sc) {
		}

		@Override
		public void onPayCancel(String productid, String serverid,
				ServiceContent sc) {
		}

		@Override
		public void onPaySuccessed(String orderid, String productid, String serverid, ServiceContent sc) {
		}

		@Override
		public void onPayFailture(String orderid, String productid, String serverid, ServiceContent sc) {
		}

		@Override
		public void onPayCancel(String orderid, String productid, String serverid, ServiceContent sc) {
		}
		
	}
	
	/**
	 * 得到定单的信息
	 */
	private void requestOrderId(final Activity activity, String content, final OnOrderCallBack callback){
		// The non-cancelable progress dialog blocks the UI until OrderAsync answers and is
		// dismissed first in the callback.
		final ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.oms_mmc_order_request));
		dialog.setCancelable(false);
		dialog.show();
		mOrderAsync.asyncRequestOrderId(activity, content, new OrderAsync.OnDataCallBack<OrderAsync.BaseData>() {
			@Override
			public void onCallBack(OrderAsync.BaseData data) {
				dialog.dismiss();
				String result = data.getContent();
				// On failure, the server message is shown as a toast and the callback gets null,
				// which callers treat as "retry".
				if(!data.isSuccess()){
					if(activity != null && !activity.isFinishing()){
						try {
							// An exception from the toast is swallowed so that the callback below
							// still runs.
							Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
						} catch (Exception e) {
						}
					}
					result = null;
				}
				
				if(callback != null)
					callback.callback(result);
			}
		});
	}
	
	/**
	 * 从本地拿取服务的信息
	 * @param orderid 订单号
	 * @return
	 */
	private String getServiceContentFromLocal(String orderid){
		// Returns null when nothing is stored for the orderid, when the stored value is empty, or
		// when decoding fails.
		String results = null;
		String serviceContent = mSP.getString(orderid, null);
		if (Util.isEmpty(serviceContent)){
			if(L.Debug)
				L.d("没找到订单号:"+orderid);
            return null;
		} else {
			try {
				results = new String(Base64.decode(serviceContent), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return results;
	}
	
	/**
	 * 支付成功
	 */
	protected void onPaySuccessed(String orderid, String productid, String serviceid, ServiceContent serviceContent){
		// Listeners implementing OnOrderResult2 also receive the orderid; plain OnOrderResult
		// listeners receive only the product fields.
		if(mOnPayLinstener != null){
			if(mOnPayLinstener instanceof OnOrderResult2){
				OnOrderResult2 callback = (OnOrderResult2) mOnPayLinstener;
				callback.onPaySuccessed(orderid, productid, serviceid, serviceContent);
			}else
				mOnPayLinstener.onPaySuccessed(productid, serviceid, serviceContent);
		}
	};
	
	/**
	 * 支付失败
	 */
	protected void onPayFailture(String orderid, String productid, String serviceid, ServiceContent serviceContent, String code){
		// The failure code is accepted but neither listener interface has a parameter for it, so
		// it is not passed on.
		if(mOnPayLinstener != null){
			if(mOnPayLinstener instanceof OnOrderResult2){
				OnOrderResult2 callback = (OnOrderResult2) mOnPayLinstener;
				callback.onPayFailture(orderid, productid, serviceid, serviceContent);
			}else
				mOnPayLinstener.onPayFailture(productid, serviceid, serviceContent);
		}
	};
	
	/**
	 * 取消支付
	 */
	protected void onPayCancel(String orderid, String productid, String serviceid, ServiceContent serviceContent){
		if(mOnPayLinstener != null){
			if(mOnPayLinstener instanceof OnOrderResult2){
				OnOrderResult2 callback = (OnOrderResult2) mOnPayLinstener;
				callback.onPayCancel(orderid, productid, serviceid, serviceContent);
			}else
				mOnPayLinstener.onPayCancel(productid, serviceid, serviceContent);
		}
	};
	
	/**
	 * Version plus content pair; getContentString Base64-encodes them as JSON for orders, and
	 * parseServiceContent reverses that when a result returns.
	 */
	public static class ServiceContent implements Parcelable{
		int version;
		String content;
		
		public ServiceContent(int version, String content) {
			this.version = version;
			this.content = content;
		}
		public int getVersion() {
			return version;
		}
		public void setVersion(int version) {
			this.version = version;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		String getContentString(){
			// For example, version 2 with content "abc" becomes {"version":2,"content":"abc"}
			// before Base64 encoding.
			JSONObject json = new JSONObject();
			try {
				json.put("version", version);
				json.put("content", content);
			} catch (JSONException e) {
				L.w(e.getMessage(), e);
			}
			String result = json.toString();
			return Base64.encode(result);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Write order is version then content; createFromParcel must read in that same order.
			dest.writeInt(version);
			dest.writeString(content);
		}
		
		public static final Parcelable.Creator<ServiceContent> CREATOR = new Parcelable.Creator<ServiceContent>() {
	        public ServiceContent createFromParcel(Parcel source) {
	            int version = source.readInt();
	            String content = source.readString();
	            ServiceContent sc = new ServiceContent(version, content);
	            return sc;
	        }

	        public ServiceContent[] newArray(int size) {
	            return new ServiceContent[size];
	        }
	    };
	    
	    /**
	     * Returns null on any decode or JSON error, and callers pass that null on to the listener.
	     */
	    public static ServiceContent parseServiceContent(String base64ServiceContent){
	    	ServiceContent content = null;
	    	try {
	    		String contentResult = new String(Base64.decode(base64ServiceContent), "UTF-8");
	    		JSONObject json = new JSONObject(contentResult);
	    		int version = json.getInt("version");
	    		String content1 = json.getString("content");
	    		content = new ServiceContent(version, content1);
	    	} catch (Exception e) {
	    		L.e(e.getMessage(), e);
	    	}
	    	return content;
	    }
	}

	// ---- 新一代支付入口：微信、银联（支付宝）、Google Play；离线订单 ----
	private static final String OFFLINE_ORDER_FILE_NAME = "oms.mmc.mmcpaycontroller.offlineorders";
	/**
	 * The pay_id sent for WeChat orders.
	 */
	private static final String WECHAT_FLAG = "6";

	/**
	 * 微信支付：先向订单服务器下单，下单成功后交给微信。
	 * 本构建没有微信支付SDK，订单交不出去，按支付失败回报
	 */
	public void payWithWeChat(final Activity activity, final oms.mmc.pay.wechat.WeChatPayParams params, String userId, String username, final ServiceContent sc, float productPrice, String productName, String productContent, String orderId){
		// Platformid is fixed at 1 here, while the other new entry points take it from the caller.
		JSONObject json = getPayOrderJson(params.productId, params.serverId, sc, WECHAT_FLAG, userId, username, orderId, null, 1);
		try {
			json.put("wechat_productname", productName);
			json.put("wechat_productcontent", productContent);
			json.put("wechat_price", String.valueOf(productPrice));
		} catch (JSONException e) {
			L.e(e.getMessage(), e);
		}
		final String content = json.toString();
		requestPayOrder(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(String result) {
				// Stores the content and tells the order callback when the orderid verifies, then
				// reports failure with code "wechat" in every case.
				String orderid = getOrderIdFromResult(result);
				if(orderid != null){
					mSP.edit().putString(orderid, Base64.encode(content)).commit();
					if(mOrderCallBack != null)
						mOrderCallBack.callback(orderid);
				}
				onPayFailture(orderid, params.productId, params.serverId, sc, "wechat");
			}
		});
	}

	/**
	 * 银联/支付宝支付：下单后经支付宝付款
	 */
	public void payWithUnionPay(final Activity activity, final oms.mmc.pay.unionpay.UnionPayParams params, String userId, String username, final ServiceContent sc, String productName, String productContent, boolean enablePrize, String orderId, String extra, int orderPlatformId){
		JSONObject json = getPayOrderJson(params.productId, params.serverId, sc, ALIPAY_FLAG, userId, username, orderId, extra, orderPlatformId);
		try {
			json.put("alipay_productname", productName);
			json.put("alipay_productcontent", productContent);
			// Sent as 1 or 0.
			json.put("enableprize", enablePrize ? 1 : 0);
		} catch (JSONException e) {
			L.e(e.getMessage(), e);
		}
		final String content = json.toString();
		requestPayOrder(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(String result) {
				// A reply that fails verification is reported as failure with code "order";
				// otherwise the private alipay verifies again and pays through the reused AliPay
				// instance.
				if(getOrderIdFromResult(result) == null){
					onPayFailture(null, params.productId, params.serverId, sc, "order");
				} else {
					alipay(activity, getAliPay(activity), result, content);
				}
			}
		});
	}

	/**
	 * Google Play 支付：下单后经 Google Play 购买 params.sku
	 */
	public void payWithGm(final Activity activity, final oms.mmc.pay.gmpay.GmPayParams params, String userId, String username, final ServiceContent sc, String orderId, String extra, int orderPlatformId){
		final String content = getPayOrderJson(params.productId, params.serverId, sc, GMPAY_FLAG, userId, username, orderId, extra, orderPlatformId).toString();
		// Created before the order request so Google Play setup can run while the request is in
		// flight.
		final GMPayManagerV3 gm = getGMPay(activity, params.consumableSkus, params.nonConsumableSkus, params.subscribedSkus);
		requestPayOrder(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(final String result) {
				String orderid = getOrderIdFromResult(result);
				// Unlike gmpay, an unverifiable reply here is reported to the listener as failure
				// with code "order".
				if(orderid == null){
					onPayFailture(null, params.productId, params.serverId, sc, "order");
					return;
				}
				if(mOrderCallBack != null)
					mOrderCallBack.callback(orderid);
				// Follows the same init gate as gmpay; a parked payment runs from onGMInitFinish.
				if(isInitGMPay){
					gmpay(activity, gm, result, content, params.sku);
				}else{
					Toast.makeText(activity, R.string.oms_mmc_init, Toast.LENGTH_LONG).show();
					tempRunable = new OrderRunable(GMPAY_FLAG) {
						@Override
						public void run() {
							gmpay(activity, gm, result, content, params.sku);
						}
					};
				}
			}
		});
	}

	/**
	 * 向订单服务器下单；失败时提示重试（取消即取消支付），成功时把结果交给 onOrdered
	 */
	private void requestPayOrder(final Activity activity, final String content, final OnOrderCallBack onOrdered){
		// Passes only non-empty replies on; a finishing activity ends the flow silently, and the
		// retry dialog reuses this wrapper so each retry gets the same checks.
		requestOrderId(activity, content, new OnOrderCallBack() {
			@Override
			public void callback(String result) {
				if(activity.isFinishing())
					return;
				if(Util.isEmpty(result)){
					showRetryAddOrderDialog(activity, content, this);
				}else {
					onOrdered.callback(result);
				}
			}
		});
	}

	private JSONObject getPayOrderJson(String productid, String serverid, ServiceContent sc, String payId, String userId, String username, String orderId, String extra, int orderPlatformId){
		// Falls back to the controller's username when the argument is empty.
		String name = Util.isEmpty(username) ? this.username : username;
		// A null ServiceContent becomes an empty servicecontent string.
		JSONObject json = getOrderContentJsonObject("1", productid, serverid, sc == null ? "" : sc.getContentString(), channel, payId, name, devicesn, countrycode);
		try {
			json.put("userid", userId);
			json.put("platformid", orderPlatformId);
			// An orderid and extra are added only when non-empty.
			if(!Util.isEmpty(orderId))
				json.put(KEY_ORDERID, orderId);
			if(!Util.isEmpty(extra))
				json.put("extra", extra);
		} catch (JSONException e) {
			L.e(e.getMessage(), e);
		}
		return json;
	}

	/**
	 * 还未交给服务器的离线订单：订单号 -> 订单内容
	 */
	public static java.util.Map<String, String> getOfflineOrders(Context context){
		// Builds a fresh map on each call and copies only String values, so entries of other types
		// are skipped.
		java.util.Map<String, String> orders = new HashMap<String, String>();
		SharedPreferences sp = context.getSharedPreferences(OFFLINE_ORDER_FILE_NAME, Context.MODE_PRIVATE);
		for(java.util.Map.Entry<String, ?> entry : sp.getAll().entrySet()){
			if(entry.getValue() instanceof String)
				orders.put(entry.getKey(), (String) entry.getValue());
		}
		return orders;
	}

	public static void removeOfflineOrder(Context context, String orderid){
		// Removes the entry with a synchronous commit, so it is gone before this method returns.
		context.getSharedPreferences(OFFLINE_ORDER_FILE_NAME, Context.MODE_PRIVATE).edit().remove(orderid).commit();
	}

	/**
	 * Inner class bound to this controller; its flag lets onInitFinish and onGMInitFinish run only
	 * the order meant for their handler.
	 */
	abstract class OrderRunable implements Runnable{

		String orderflag;
		
		public OrderRunable(String orderflag){
			this.orderflag = orderflag;
		}
		
		public boolean isOrderFlag(String flag){
			// A null flag never matches, so such a runnable is never started by either init
			// callback.
			return orderflag == null ? false : orderflag.equals(flag);
		}
		
		public void runDelayed(long delayMillis){
			// The Handler binds to the calling thread's Looper, so this must be called on a thread
			// that has one.
			Handler handler = new Handler();
			handler.postDelayed(this , delayMillis);
		}
	}
}
