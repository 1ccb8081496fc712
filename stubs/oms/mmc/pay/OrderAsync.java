// Stand-in for the maker's order/pay server client (oms.mmc.pay.OrderAsync): the server can't be
// had. An order request answers, on the main thread, "not successful" with a short message (so
// the user gets a toast, the retry dialog, then onPayCancel: unpaid); order recovery answers null;
// the Google Play result report and the old-order upload do nothing.
package oms.mmc.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import oms.mmc.pay.MMCPayController.ServiceContent;

public class OrderAsync {

	static final String ORDER_SERVER_UNAVAILABLE = "订单服务器不可用，未能下单";

	private static OrderAsync sInstance;

	private OrderAsync() {
	}

	public static synchronized OrderAsync getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new OrderAsync();
		}
		return sInstance;
	}

	public void asyncRequestOrderId(Activity activity, String content, final OnDataCallBack<BaseData> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCallBack(new BaseData(false, ORDER_SERVER_UNAVAILABLE));
				}
			}
		});
	}

	public void asyncSendGooglePayResult(int responseCode, String content, String sign) {
	}

	public OrderRecoverData getOrderRecoverData(String username, String userid, String devicesn, String productid, String channel) {
		return null;
	}

	public void addOrderUploadFile(String productid, String username, String userid, String devicesn, List<OrderUploadData> datas) {
	}

	public interface OnDataCallBack<T> {
		void onCallBack(T data);
	}

	public static class BaseData {

		private final boolean mSuccess;
		private final String mContent;

		public BaseData(boolean success, String content) {
			mSuccess = success;
			mContent = content;
		}

		public boolean isSuccess() {
			return mSuccess;
		}

		public String getContent() {
			return mContent;
		}
	}

	public static class OrderContentData {

		private final String mImportType;
		private final String mServerid;
		private final ServiceContent mServiceContent;

		public OrderContentData(String importType, String serverid, ServiceContent serviceContent) {
			mImportType = importType;
			mServerid = serverid;
			mServiceContent = serviceContent;
		}

		public String getImportType() {
			return mImportType;
		}

		public String getServerid() {
			return mServerid;
		}

		public ServiceContent getServiceContent() {
			return mServiceContent;
		}
	}

	public static class OrderRecoverData {

		private final String mDataMD5;
		private final List<OrderContentData> mOrderContentDatas;

		public OrderRecoverData(String dataMD5, List<OrderContentData> orderContentDatas) {
			mDataMD5 = dataMD5;
			mOrderContentDatas = orderContentDatas;
		}

		public String getDataMD5() {
			return mDataMD5;
		}

		public List<OrderContentData> getOrderContentDatas() {
			return mOrderContentDatas;
		}
	}

	public static class OrderUploadData {

		public OrderUploadData(String username, String devicesn, String productid, String serverid, ServiceContent serviceContent) {
		}
	}
}
