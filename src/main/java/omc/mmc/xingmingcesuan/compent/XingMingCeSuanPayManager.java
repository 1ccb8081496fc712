/*
 * Builds and shows the name-analysis purchase dialogs, starts Alipay or MM payments through one
 * MMCPayController, and records paid orders through OrderProvider. onCreate must run first,
 * because it creates the controller and the two payment channels that every confirm handler uses.
 * showMultipayDialog fills a cached item list from existing orders and stores the chosen SKU, MM
 * code, shop name and year string in fields. The payment button handlers read those fields later,
 * and onPaySuccessed reads mpYearStr to write the new order. showPenDuiDialog runs the same flow
 * for pairing purchases, with MyPayDialog's static payNum and payCount choosing the SKU.
 */
package omc.mmc.xingmingcesuan.compent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import omc.mmc.xingmingcesuan.fragment.LiuNianHunYinFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMimiFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMingGongFragment;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.view.MyPayDialog;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderProvider;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.MMCPayController.ServiceContent;
import oms.mmc.pay.alipay.AliPay;
import oms.mmc.pay.mmpay.MMpay;
import oms.mmc.user.PersonMap;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;
import oms.mmc.widget.MultiPayDialog;
import oms.mmc.widget.MultiPayDialog.MultiPayData;
import oms.mmc.widget.MultiPayDialog.OnPayConfirmListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

public class XingMingCeSuanPayManager extends LibXingMingCeSuanPayManager {
	
	/** MM支付所用APPID */
	private static final String MM_APPID = "YOUR_MM_APP_ID";
	
	/** MM支付所用APPKEY */
	private static String MM_APPKEY = "YOUR_MM_APP_KEY";
	
	/** MM支付所用计费点KEY */
	static String[] MM_KEY1 = { "YOUR_MM_PAYCODE_1", "YOUR_MM_PAYCODE_2", "YOUR_MM_PAYCODE_3"};
	/**
	 * The yearly dialog's MM button always charges with MM_KEY2[0], whichever rows were picked.
	 */
	static String[] MM_KEY2 = { "YOUR_MM_PAYCODE_4"};
	/**
	 * Indexed by MyPayDialog.payNum 0 to 3 in showPenDuiDialog, in step with consumableSkusPeiDui.
	 */
	static String[] MM_KEY3 = { "YOUR_MM_PAYCODE_5", "YOUR_MM_PAYCODE_6", "YOUR_MM_PAYCODE_7", "YOUR_MM_PAYCODE_8"};
	
	/** MM支付控件所用appid */
	private String APPID = "YOUR_MM_PAY_APP_ID";
	
	/** MM支付控件所用appkey */
	private String APP_KEY = "YOUR_MM_PAY_APP_KEY";
	
	/** 用于支付宝支付时，显示在支付宝(手机端)上的商品名称 */
	private String shopName = "";
	
	/** 支付总金额 */
	public static final float PAY_ALL_MONEY_CN = 78f;
	
	/** 支付项金额 */
	public static final float[] PAY_MONEY_CN = { 30f, 30f, 28f};
	/**
	 * Row prices for the yearly dialog; PAY_MONEY_CN holds the prices for the type 11 to 13
	 * dialog.
	 */
	public static final float[] PAY_MONEY_CN1 = { 30f, 30f, 30f};
	
	/** 计费时，包含的项目 */
	public static final int[] DIALOG_PAY_ITEM_POSTION = { 0, 1, 2 }; 
	
	/**
	 * Rebuilt on every showMultipayDialog call; the confirm handlers check it for null before
	 * paying.
	 */
	private MultiPayDialog mMultiPayDialog;
	/**
	 * Built by the first showMultipayDialog call and reused afterwards, when only the buy, check
	 * and title state of each row is refreshed.
	 */
	private List<MultiPayData> mMultiPayData;
	private MMpay mMMpay;
	private AliPay mAliPay;
	private MMCPayController mMMCPayController;

	/**
	 * Semicolon-terminated years from the last yearly confirm, such as "Y;Y+1;". onPaySuccessed
	 * splits it into order keys, so a success always records the years of the most recent confirm.
	 */
	private String mpYearStr = "";
	
	/**
	 * Set in a confirm or click handler and read later, when a payment button is tapped, so the
	 * latest handler run decides the SKU that is charged.
	 */
	private String serverid = "";
	
	/**
	 * Holds the dialog type, or the capped start year in the yearly dialog, where it then steps
	 * through the three years being looked up.
	 */
	private int cishu;
	
	private static final String PDZHIWEN = "zhiwenpeidui";
	
	/**
	 * MM pay code chosen for a single-item or pairing purchase; when no branch sets it, it keeps
	 * its previous value.
	 */
	private String appcode;

	/**
	 * The controller gets this object as its callback, so its results come back through
	 * onPaySuccessed, onPayFailture and onPayCancel.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMMCPayController = new MMCPayController(getActivity(), null, this);
		mAliPay = mMMCPayController.getAliPay(getActivity());
		mMMpay = mMMCPayController.getMMPay(getActivity(), APPID, APP_KEY);

	}

	/**
	 * A buy flag is added for every order under the person's fingerprint, but the order map is set
	 * only from orders marked true under the year's decimal string, so the last such order wins.
	 * If none matches, no order map is set.
	 */
	@Override
	public PersonOrder getPersonOrder(PersonMap person, int year) {
		List<OrderMap> list = OrderProvider.getOrderMapListByFingerPring(getActivity(), person.getFingerPrint2());
		PersonOrder personOrder = new PersonOrder(person);
		for (OrderMap map : list) {
			
			int item = map.getInt("order_buy_item");
			personOrder.addBuyItemFlag(item);
			
			if (map.getBoolean(year + "", false)) {
				personOrder.setOrdermap(map);
			}
			
		}
		return personOrder;
	}
	
	/**
	 * Adds a buy flag for every order and sets the order map once per order, so the last order in
	 * the list is the one kept.
	 */
	@Override
	public PersonOrder getPersonOrder(PersonMap person) {
		List<OrderMap> list = OrderProvider.getOrderMapListByFingerPring(getActivity(),person.getFingerPrint2());
		PersonOrder personOrder = new PersonOrder(person);
		for (OrderMap map : list) {
			
			int item = map.getInt("order_buy_item");
			personOrder.addBuyItemFlag(item);
			personOrder.setOrdermap(map);
		}
		return personOrder;
	}

	
	/**
	 * Types 11, 12 and 13 open the three-item dialog with fixed item titles; any other value is
	 * taken as a start year for three yearly rows.
	 */
	@Override
	public void showMultipayDialog(Activity activity, final PersonOrder personOrder, int type) {
		cishu = type;
		mMultiPayDialog = new MultiPayDialog(activity);

		Resources res = activity.getResources();
		mMultiPayDialog
				.setMessage(res.getString(R.string.xmcs_pay_dialog_title1));
		mMultiPayDialog.setTitle(res.getString(R.string.xmcs_pay_dialogmessage4));
		String[] titles = res.getStringArray(R.array.xmcs_pay_item_title_xmcs);
		
		res.getStringArray(R.array.xmcs_pay_item_title_xmcs2);
		
		
		// Each of these types gets its own title, and the value is sent as the service content
		// string, e.g. "12".
		if(type == 11 || type == 12 || type == 13){
			mMultiPayDialog
			.setMessage(res.getString(R.string.xmcs_pay_dialog_title));
				
			if(type == 11)
				mMultiPayDialog
				.setTitle(res.getString(R.string.xmcs_pay_dialogmessage1));
			else if(type == 12)
				mMultiPayDialog
				.setTitle(res.getString(R.string.xmcs_pay_dialogmessage2));
			else if(type == 13)
				mMultiPayDialog
				.setTitle(res.getString(R.string.xmcs_pay_dialogmessage3));
			
			// On the first call, row i takes its title from the string array, its price from
			// PAY_MONEY_CN at the index DIALOG_PAY_ITEM_POSTION[i], and its key from
			// PAY_ITEM_KEYS[i]. The buy state comes from the person's flags.
			if (mMultiPayData == null) {

				mMultiPayData = new ArrayList<MultiPayDialog.MultiPayData>();
				int pos;
				float money;
				boolean isbuy;
				int currentBuyItemKey;
				for (int i = 0; i < DIALOG_PAY_ITEM_POSTION.length; i++) {
					pos = DIALOG_PAY_ITEM_POSTION[i];
					money = PAY_MONEY_CN[pos];
					// 购买项的标示key
					currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS[i];
					// 当前是否是购买项
					isbuy = personOrder.isBuy(currentBuyItemKey);
					MultiPayData mp = new MultiPayData(titles[i], money,
							isbuy, currentBuyItemKey);
					mMultiPayData.add(mp);
				}
			} else {
				int currentBuyItemKey;
				boolean isbuy;
				// Reuses the cached rows: it refreshes the buy state and checks every row again,
				// but keeps the earlier titles and prices.
				for (int i = 0; i < mMultiPayData.size(); i++) {
					MultiPayData mp = mMultiPayData.get(i);
					// 购买项的标示key
					currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS[i];
					// 当前是否是购买项
					isbuy = personOrder.isBuy(currentBuyItemKey);
					mp.setBuy(isbuy);
					mp.setCheck(true);
				}
			}

			// 设置购买图标的图片
			mMultiPayDialog.setLockImageDrawable(
					res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_lock),
					res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_unlock));

			mMultiPayDialog.setDatas(mMultiPayData);
			mMultiPayDialog.setPayAllMoney(PAY_ALL_MONEY_CN);

			mMultiPayDialog.setConfirmButtonFormatString(res.getString(R.string.xmcs_pay_dialog_confirm_text));
			mMultiPayDialog.setPayItemFormatString(res.getString(R.string.xmcs_pay_dialog_item_text));
			mMultiPayDialog.setOnPayConfirmListener(new OnPayConfirmListener() {
				@Override
				public void onConfirm(List<MultiPayData> list) {
						// The non-empty check also keeps the later substring call from running on
						// an empty name.
						if (!(list.isEmpty()) && mMultiPayDialog != null) {
							String personName = personOrder.getPerson().getName();
							int code = 0;
							String title = null;
							for (MultiPayData multiPayData : list) {
								// The selected rows' temp values are OR-ed into one code; for
								// example, temps 1 and 4 give 5, which must match a PRODUCT_PAY_ID
								// entry.
								code |= (Integer) multiPayData.getTemp();
								if (title == null) {
									title = multiPayData.getTitle();
								} else {
									title += "、" + multiPayData.getTitle();
								}
								
								// Only a single selected row whose title equals one of the first
								// three titles sets appcode, to the MM_KEY1 entry at the same
								// index.
								if(list.size() == 1){
									if(multiPayData.isCheck()){
										if(multiPayData.getTitle().equals(titles[0])){
											appcode = MM_KEY1[0];
										}else if(multiPayData.getTitle().equals(titles[1])){
											appcode = MM_KEY1[1];
										}else if(multiPayData.getTitle().equals(titles[2])){
											appcode = MM_KEY1[2];
										}
									}
								}
							}
							String psName = res.getString(R.string.xmcs_pay_item_name);
							String shopContent = psName + "_" + title;
							shopName = "";
							for(int k = 0; k < list.size() ; k++){
								shopName += list.get(k).getTitle() + "、";
							}
							// Cuts the trailing separator, so titles A and B give "A、B", and then
							// "name_A、B" before the Alipay formatting.
							shopName = shopName.substring(0,shopName.length()-1);
							shopName = personName + "_" + shopName;
							shopName = MMCUtil.getAliPayShopName(getActivity(), null, shopName);
							
							serverid = "";
							// Maps the combined code to a SKU by position; if no entry matches,
							// serverid stays empty, and with repeated values the last one wins.
							for(int i = 0; i < PRODUCT_PAY_ID.length ; i++){
								if(code == PRODUCT_PAY_ID[i]){
									serverid = consumableSkus[i];
								}
							}
							// Declared final so that the button handlers below can capture it.
							final ServiceContent sc = getServiceContent(personOrder.getPerson(), type + "");
							// With one item the user picks Alipay (positive button) or MM
							// (negative button); with several items the flow goes straight to
							// Alipay.
							if(list.size() == 1){
								AlertDialog searchDialog = new AlertDialog.Builder(
										getActivity()).create();
								searchDialog.setButton(
										AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.taisui_pay_type_alipay),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												mMMCPayController.alipay(
														getActivity(),
														mAliPay,
														PRODUCT_ID,
														serverid,
														sc,
														shopName,
														shopContent);
												
												
											}
										});

								searchDialog.setButton(
										AlertDialog.BUTTON_NEGATIVE,getActivity().getString(R.string.taisui_pay_type_mm),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												mMMCPayController.mmpay(
														getActivity(),
														mMMpay,
														PRODUCT_ID,
														serverid,
														sc,
														appcode
														);
												
											}
										});

								searchDialog.show();
								return;
							}
							mMMCPayController.alipay(
									getActivity(), mAliPay,
									PRODUCT_ID, serverid,
									sc, shopName, shopContent);
						}
				}
			});
			// 开启对话框
			mMultiPayDialog.show();
		}else{
			
			// Example: if type is Contants.year + 7, t becomes Contants.year + 5, and the rows
			// show t, t+1 and t+2.
			int t = type;
			
			// Start years are capped at the strip's last year but two, so titles stay within the
			// yearly pages' strip; the rows look up the same years as their titles.
			if(type > Contants.year + 5){
				t = Contants.year + 5;
			}
			// cishu is increased once per row below, so row i looks up the order key for year t+i
			// and cishu ends at t+3.
			cishu = t;
			
			String[] time = new
					String[3];
			time[0] = t + "流年运势";
			time[1] = ( t + 1)	+ "流年运势";
			time[2] = ( t + 2)	+ "流年运势";
			
			// The first call builds the rows with PAY_MONEY_CN1 prices and PAY_ITEM_KEYS2 keys. A
			// row counts as bought when any stored order for the person has its year's key set to
			// true.
			if (mMultiPayData == null) {
	
				mMultiPayData = new ArrayList<MultiPayDialog.MultiPayData>();
				int pos;
				float money;
				boolean isbuy;
				int currentBuyItemKey;
				for (int i = 0; i < DIALOG_PAY_ITEM_POSTION.length; i++) {
					pos = DIALOG_PAY_ITEM_POSTION[i];
					money = PAY_MONEY_CN1[pos];
					// 购买项的标示key
					currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS2[i];
					// 当前是否是购买项
					isbuy = false;
					
					// The order list is queried again for every row, and each pass adds the buy
					// flags from every order.
					List<OrderMap> list = OrderProvider.getOrderMapListByFingerPring(getActivity(),personOrder.getPerson().getFingerPrint2());
					for (OrderMap map : list) {
						
						int item = map.getInt("order_buy_item");
						personOrder.addBuyItemFlag(item);
						if (map.getBoolean(cishu + "", false)) {
							isbuy = true;
						}
						
					}
						
					cishu++;
					
					MultiPayData mp = new MultiPayData(time[i], money,
							isbuy, currentBuyItemKey);
					mMultiPayData.add(mp);
				}
			} else {
				int currentBuyItemKey;
				boolean isbuy;
				// Rows are reset to unbought and then marked bought only if an order holds their
				// year. Titles are replaced, so the cached rows follow the new start year.
				for (int i = 0; i < mMultiPayData.size(); i++) {
					MultiPayData mp = mMultiPayData.get(i);
					// 购买项的标示key
					currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS2[i];
					// 当前是否是购买项
					mp.setBuy(false);
					List<OrderMap> list = OrderProvider.getOrderMapListByFingerPring(getActivity(),personOrder.getPerson().getFingerPrint2());
					for (OrderMap map : list) {
						
						int item = map.getInt("order_buy_item");
						personOrder.addBuyItemFlag(item);
						if (map.getBoolean(cishu + "", false)) {
							isbuy = true;
							mp.setBuy(isbuy);
						}
						
					}
					// Every row starts checked again each time the dialog opens.
					mp.setCheck(true);	
					cishu++;
					mp.setTitle(time[i]);
				}
			}
	
			// 设置购买图标的图片
			mMultiPayDialog.setLockImageDrawable(
					res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_lock),
					res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_unlock));
	
			mMultiPayDialog.setDatas(mMultiPayData);
			mMultiPayDialog.setPayAllMoney(PAY_ALL_MONEY_CN);
	
			mMultiPayDialog.setConfirmButtonFormatString(res.getString(R.string.xmcs_pay_dialog_confirm_text));
			mMultiPayDialog.setPayItemFormatString(res.getString(R.string.xmcs_pay_dialog_item_text));
			mMultiPayDialog.setOnPayConfirmListener(new OnPayConfirmListener() {
				@Override
				public void onConfirm(List<MultiPayData> list) {
						if (!(list.isEmpty()) && mMultiPayDialog != null) {
							String personName = personOrder.getPerson().getName();
							int code = 0;
							String title = null;
							// Only the years of this confirm, not of dialogs before it.
							mpYearStr = "";
							for (MultiPayData multiPayData : list) {
								// The first four characters of each checked title are taken as its
								// year.
								if (multiPayData.isCheck()) {
									mpYearStr += multiPayData.getTitle().subSequence(0, 4) + ";";
								}
								
								code |= (Integer) multiPayData.getTemp();
								if (title == null) {
									title = multiPayData.getTitle();
								} else {
									title += "、" + multiPayData.getTitle();
								}
								
							}
							String psName = res.getString(R.string.xmcs_pay_item_name);
							String shopContent = psName + "_" + title;
							shopName = "";
							for(int k = 0; k < list.size() ; k++){
								shopName += list.get(k).getTitle() + "、";
							}
							shopName = shopName.substring(0,shopName.length()-1);
							shopName = personName + "_" + shopName;
							shopName = MMCUtil.getAliPayShopName(getActivity(), null, shopName);
							
							serverid = "";
							for(int i = 0; i < PRODUCT_PAY_ID.length ; i++){
								if(code == PRODUCT_PAY_ID[i]){
									serverid = consumableSkus[i];
								}
							}
							
							// The year string becomes the service content, and onPaySuccessed
							// reads it again from the field to mark each paid year.
							final ServiceContent sc = getServiceContent(personOrder.getPerson(), mpYearStr);
							if(list.size() == 1){
								AlertDialog searchDialog = new AlertDialog.Builder(
										getActivity()).create();
								searchDialog.setButton(
										AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.taisui_pay_type_alipay),
										new DialogInterface.OnClickListener() {
				
											@Override
											public void onClick(DialogInterface dialog, int which) {
												mMMCPayController.alipay(
														getActivity(),
														mAliPay,
														PRODUCT_ID,
														serverid,
														sc,
														shopName,
														shopContent);
												
												
											}
										});
				
								searchDialog.setButton(
										AlertDialog.BUTTON_NEGATIVE,getActivity().getString(R.string.taisui_pay_type_mm),
										new DialogInterface.OnClickListener() {
				
											@Override
											public void onClick(DialogInterface dialog, int which) {
												mMMCPayController.mmpay(
														getActivity(),
														mMMpay,
														PRODUCT_ID,
														serverid,
														sc,
														MM_KEY2[0]
														);
												
											}
										});
				
								searchDialog.show();
								return;
							}
							mMMCPayController.alipay(
									getActivity(), mAliPay,
									PRODUCT_ID, serverid,
									sc, shopName, shopContent);
						}
				}
			});
			// 开启对话框
			mMultiPayDialog.show();
			}
		}

	/**
	 * The serverid parameter shadows the field of the same name. The loop handles only the first
	 * SKU equal to it, and onPaySuccess runs afterwards even when none matched.
	 */
	@Override
	public void onPaySuccessed(String productid, String serverid,
			ServiceContent serviceContent) {
		L.i("xingmingcesuan","serverid :" + serverid);
		for(int i = 0 ; i < consumableSkus.length ; i++){
			if(serverid.equals(consumableSkus[i])){
				
				// These four SKUs are pairing purchases. They are stored under the fixed PDZHIWEN
				// fingerprint with the current pay count, not under the person.
				if(serverid.equals("xmcs_jiugong_xmpd1") || serverid.equals("xmcs_jiugong_xmpd3") || serverid.equals("xmcs_jiugong_xmpd6") || serverid.equals("xmcs_jiugong_xmpd10")){
					int payItem = PRODUCT_PAY_ID[i];
					
					// The pairing person map is used here only for the log line below.
					PersonMap personMap = getPersonPeiDuiMap(serviceContent);
					
					// The pay count is read from MyPayDialog's static field at success time, not
					// from the service content.
					OrderMap orderMap = OrderMap.newInstance(PDZHIWEN, "xingmingcesuan");
					orderMap.putInt("cishu", MyPayDialog.payCount);
					
					OrderProvider.getOrderMapListByFingerPring(getActivity(), PDZHIWEN);
					
					OrderProvider.addOrder(getActivity(), orderMap);
					
					L.i("xingmingcesuan",consumableSkus[i] + "   payItem:"+ payItem + "FingerPrint2:" + personMap.getFingerPrint2());
					
				} else{
					int payItem = PRODUCT_PAY_ID[i];
					
					PersonMap personMap = getPersonMap(serviceContent);
					
					// The order is stored under the person's fingerprint, which is the same key
					// getPersonOrder and the yearly dialog query later.
					OrderMap orderMap = OrderMap.newInstance(personMap.getFingerPrint2(), "xingmingcesuan");
					orderMap.putInt("order_buy_item", payItem);
					String[] keyYears = mpYearStr.split(";");
					// The three yearly fragments get the same year string through their static
					// fields.
					LiuNianHunYinFragment.gmyear = mpYearStr;
					LiuNianMingGongFragment.gmyear = mpYearStr;
					LiuNianMimiFragment.gmyear = mpYearStr;
					// Each paid year becomes a true boolean keyed by its text, which the yearly
					// dialog and getPersonOrder(person, year) look up.
					for (int j = 0; j < keyYears.length; j++) {
						orderMap.putBoolean(keyYears[j] + "", true);
					}
					orderMap.putString("key_year", personMap.getString("key_year"));
					orderMap.putString("key_location", personMap.getString("key_location"));
					
					OrderProvider.addOrder(getActivity(), orderMap);
					
					L.i("xingmingcesuan",consumableSkus[i] + "   payItem:"+ payItem + "FingerPrint2:" + personMap.getFingerPrint2());
				}
				break;
			}
		}
		onPaySuccess(serverid);
	}
	

	/**
	 * Controller failure and cancel results are handed to the matching no-argument handlers.
	 */
	@Override
	public void onPayFailture(String productid, String serverid,
			ServiceContent serviceContent) {
		onPayFailture();
	}

	@Override
	public void onPayCancel(String productid, String serverid,
			ServiceContent serviceContent) {
		onPayCancel();
	}

	/**
	 * Releases the payment controller's resources when this component is destroyed.
	 */
	@Override
	public void onDestroy() {
		mMMCPayController.onDestroy();
	}

	/**
	 * Forwards activity results to the controller, which needs them to finish payments started
	 * from this activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mMMCPayController.onActivityResult(requestCode, resultCode, data);
	}

	private MyPayDialog myDialog;

	/**
	 * Clicking the pay button builds the pairing item text and picks the SKU, then asks for Alipay
	 * or MM. The MyPayDialog is hidden after the chooser is shown.
	 */
	@Override
	public void showPenDuiDialog(final Activity activity, final String name) {
		myDialog = new MyPayDialog(activity, R.style.MyDialog);
		myDialog.setPayOnClick(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				Resources res = activity.getResources();
				// The item text is formatted from the current pay count and is used for both the
				// shop name and the shop content.
				String data = getActivity().getResources().getString(R.string.hunyin_peidui_cishu, MyPayDialog.payCount);
				String psName = res.getString(R.string.xmcs_pay_item_name);
				
				String shopContent = psName + "_" + data;
				shopName = "";
				shopName += data;
				shopName = MMCUtil.getAliPayShopName(getActivity(), null, shopName);
				
				serverid = "";
				// payNum 0 to 3 selects both the pairing SKU and its MM code. Any other value
				// leaves serverid empty and appcode unchanged.
				if(MyPayDialog.payNum == 0){
					serverid = consumableSkusPeiDui[0];
					appcode = MM_KEY3[0];
				}else if(MyPayDialog.payNum == 1){
					serverid = consumableSkusPeiDui[1];
					appcode = MM_KEY3[1];
				}else if(MyPayDialog.payNum == 2){
					serverid = consumableSkusPeiDui[2];
					appcode = MM_KEY3[2];
				}else if(MyPayDialog.payNum == 3){
					serverid = consumableSkusPeiDui[3];
					appcode = MM_KEY3[3];
				}
				
				// The service content is the given name and the pay count joined by a semicolon,
				// e.g. "name;3".
				final ServiceContent sc = getServiceContent(name + ";" + MyPayDialog.payCount);
				
				AlertDialog searchDialog = new AlertDialog.Builder(
						getActivity()).create();
				searchDialog.setButton(
						AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.taisui_pay_type_alipay),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mMMCPayController.alipay(
										getActivity(),
										mAliPay,
										PRODUCT_ID,
										serverid,
										sc,
										shopName,
										shopContent);
								
								
							}
						});

				searchDialog.setButton(
						AlertDialog.BUTTON_NEGATIVE,getActivity().getString(R.string.taisui_pay_type_mm),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								mMMCPayController.mmpay(
										getActivity(),
										mMMpay,
										PRODUCT_ID,
										serverid,
										sc,
										appcode
										);
							}
						});

				searchDialog.show();
				
				myDialog.hide();
				
			}
		});
		myDialog.show();
		
	}

}
