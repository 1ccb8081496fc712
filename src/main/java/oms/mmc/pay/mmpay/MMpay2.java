/*
 * Drives the purchase SDK as its own OnPurchaseListener and keeps a purchase record per pay point
 * in the MMfile shared preferences. init sets the credentials, opens the preferences and starts
 * the SDK; it is called by the four-argument constructor or by setInfor, and con must be set
 * before it runs. buyAndpay and buyDingYue place orders. onBillingFinish then turns the result
 * code into a stored bought flag and a payFinish call. Every stored key comes from strPayName, so
 * setStrPayName must run before buying or reading to keep records apart.
 */
package oms.mmc.pay.mmpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import oms.mmc.R;

public class MMpay2 implements  OnPurchaseListener {

	private Purchase purchase ;
	private Context con;
	private OnpayListener2 OpayListeners;
	private String  APPCODE;
	private boolean InitOk = false;
	/**
	 * This is the key of the bought flag and the prefix of the "_times" counter. Pay points left
	 * at "default" all share one record.
	 */
	private String  strPayName = "default";
	public static final String MMFILE ="MMfile";
	 static MMpay2 mmpay;
	private SharedPreferences sharedPre ;
	public  MMpay2() {
		
	}
	public  MMpay2(Context context,String APPID,String APPKEY,OnpayListener2 payListerer2) {
		con = context;
		OpayListeners = payListerer2;
		init( APPID, APPKEY);
		
	}

	public  void setInfor(String APPID,String APPKEY){
		init( APPID, APPKEY);
	}
	/**
	 * 
	 * @param APPID  应用ID
	 * @param APPKEY 应用Key
	 */
	 public void init(String APPID,String APPKEY){
		purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		sharedPre = con.getSharedPreferences(MMFILE,
				Context.MODE_PRIVATE);

		// Passing this object means it gets the init result and, later, each order's billing
		// result.
		purchase.init(con, this);
	}

/**
 * 
 * @param paycode 信令点代码
 * @return 返回信令状态
 */
	public boolean buyAndpay(String paycode) {
		
		APPCODE = paycode;
		boolean ret = false;
		Log.i("MMPAY","onInitFinish:" + InitOk);
		// The dialog is dismissed on both paths. The return value only says whether order threw;
		// the purchase outcome arrives later in onBillingFinish.
		ProgressDialog pd = new ProgressDialog(con);
		pd.setMessage(con.getString(R.string.oms_mmc_network_wait));
		pd.show();
		try {
			purchase.order(con, paycode, this);
			pd.dismiss();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			pd.dismiss();
			ret = false;
		}

		return ret;
	}
/**
 * 
 * @param paycode 信令点代码
 * @param orderCount 订购数量
 * @param nextCycle 传给订购接口的周期标志
 * @return 返回最终信令状态
 */
	public boolean buyDingYue(String paycode, int orderCount, boolean nextCycle) {
		ProgressDialog pd = new ProgressDialog(con);
		pd.setMessage(con.getString(R.string.oms_mmc_network_wait));

		pd.show();
		boolean ret = false;
		try {
			// orderCount and nextCycle go straight to the SDK. As in buyAndpay, true means only
			// that the call did not throw.
			purchase.order(con, paycode, orderCount, nextCycle, this);
			pd.dismiss();
			ret = true;
		} catch (Exception e) {
			pd.dismiss();
			ret = false;
		}
		return ret;
	}
	/**取出购买次数
	 * @return 返回购买次数
	 */
	public int getTimes() {
		// Returns 0 when nothing has been stored for the current pay point name.
		int ret = sharedPre.getInt(getStrPayName() + "_times", 0);
		return ret;
	}

	/**取出购买状态
	 * @return 返回购买状态
	 */
	public boolean isBuy() {
		// Returns false until onBillingFinish records a success under the current pay point name.
		boolean ret = sharedPre.getBoolean(getStrPayName(), false);
		return ret;
	}
/**保存购买次数
 * @param times
 */
	public void setTimes(int times) {
		// Adds to the stored count rather than replacing it. For example, with 3 stored,
		// setTimes(2) writes 5.
		int count = sharedPre.getInt(getStrPayName() + "_times", 0);
		int Times = times + count;
		sharedPre.edit().putInt(getStrPayName() + "_times", Times).commit();
	}

	public void setAPPCODE(String aPPCODE) {
		APPCODE = aPPCODE;
	}
	/**
	 * @param strPayName 付费点名字
	 */
	public void setStrPayName(String strPayName) {
		this.strPayName = strPayName;
	}
	/**
	 * @return 返回付费点名字
	 */
	public String getStrPayName() {
		return strPayName;
	}
	public SharedPreferences getSharedPre() {
		return sharedPre;
	}
/**付费监听
 * 
 *
 */
	public interface OnpayListener2 {

		public void payFinish(boolean Ispay, String strPayName);

		public void onInitFinish(boolean InitOk);

		public void onQueryFinish(boolean QueryOk);
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onBillingFinish(int code, HashMap arg1) {
		// 102、104 为订购成功
		if (code == 102 || code == 104) {
			Log.i("BillingFinish:", "OK");
			sharedPre.edit().putBoolean(getStrPayName(), true).commit();
			OpayListeners.payFinish(true, getStrPayName());
		} else if (code == 401) {
			Log.i("BillingFinish:", "FAIL1");
			OpayListeners.payFinish(false, getStrPayName());
		} else if (code == 115) {// 设备网络连接出错
			Toast.makeText(con, con.getString(R.string.oms_mmc_network_error),
					Toast.LENGTH_SHORT).show();
		} else if (code != 104) {
			OpayListeners.payFinish(false, getStrPayName());
			sharedPre.edit().putBoolean(getStrPayName(), false).commit();
		}
	}

	@Override
	public void onInitFinish(int arg0) {
		// Reports true whatever code the SDK returned.
		OpayListeners.onInitFinish(true);
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
		// Reports true whatever code and data the query returned.
		OpayListeners.onQueryFinish(true);
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {

	}
}
