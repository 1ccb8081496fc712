/*
 * Sells the name-reading items through AliPay and records each success as a local order.
 * showMultipayDialog lists three items with their bought state and, on confirm, joins the chosen
 * items into one payment. buy packs the person's fingerprint, the combined code and the item
 * titles into the payload, which the success callback unpacks to store the order and report the
 * purchase. getPersonOrder rebuilds a person's bought flags from stored orders, and results reach
 * the one listener set through setOnPayListener.
 */
package oms.mmc.xingmingcesuan.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderProvider;
import oms.mmc.pay.OnPayLinstener;
import oms.mmc.pay.alipay.AliPay;
import oms.mmc.user.PersonMap;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.Util;
import oms.mmc.widget.MultiPayDialog;
import oms.mmc.widget.MultiPayDialog.MultiPayData;
import oms.mmc.widget.MultiPayDialog.OnPayConfirmListener;

public class PayController implements XingMingCeSuanPayService {

    private AliPay aliPay;
    private OnPayChangeListener payChangeListener;
    private Context mContext;
    public static final String BUY_ITEM_KEY = "order_buy_item";
    public static final float PAY_ALL_MONEY_CN = 78.00f;
    public static final int[] DIALOG_PAY_ITEM_POSTION = {0, 1, 2};
    public static final float[] PAY_MONEY_CN = { 30, 30, 28 };
    private MultiPayDialog mMultiPayDialog;
    private List<MultiPayData> mMultiPayData;

    /**
     * The context must be an Activity, because AliPay is built with it cast to one.
     */
    public PayController(Context context) {
        this.mContext = context;
        aliPay = new AliPay((Activity) context, onPayLinstener);
    }

    public void buy(PersonOrder personOrder, int code, String shopName, String shopContent, float price, String temp) {
        // The payload format is fingerprint#code#titles; e.g. fingerprint "fp", code 3 and titles
        // "A、B" give "fp#3#A、B", which the success callback splits on '#'. A null fingerprint
        // becomes the text null.
        String action_code = new StringBuilder(String.valueOf(personOrder.getPerson().getFingerPrint())).append("#").append(code).append("#").append(temp).toString();
        float payMoney = price;
        // When L.Debug is set, 0.01 is charged instead of the real price.
        if (L.Debug) {
            payMoney = 0.01f;
        }
        aliPay.buyAndPay(action_code, shopName, shopContent, payMoney);
    }

    OnPayLinstener onPayLinstener = new OnPayLinstener() {
        public void onPaySuccessed(String developerpayload) {
            if (!Util.isEmpty(developerpayload)) {
                String[] datas = developerpayload.split("#");
                // Index 1 is the combined code and index 0 the fingerprint the order is filed
                // under.
                int code = Integer.parseInt(datas[1]);
                OrderMap map = OrderMap.newInstance(datas[0], "xingmingcesuan");
                map.putInt(BUY_ITEM_KEY, code);
                OrderProvider.addOrder(mContext, map);
                PayController.this.onPaySuccessed();
                String temp = datas[2];
                MobclickAgent.onEvent(mContext, "成功购买", temp);
            }
        }

        public void onPayFailture(String developerpayload, String code) {
            PayController.this.onPayFailture();
        }

        // A cancel is reported the same way as a failure.
        public void onPayCancel(String developerpayload) {
            PayController.this.onPayFailture();
        }

        public void onInitFinished() {
        }
    };

    public PersonOrder getPersonOrder(PersonMap person) {
        List<OrderMap> list = OrderProvider.getOrderMapListByFingerPring(mContext, person.getFingerPrint());
        PersonOrder personOrder = new PersonOrder(person);
        // Each stored order passes its code to addBuyItemFlag, so every purchase under this
        // fingerprint counts.
        for (OrderMap map : list) {
            int item = map.getInt(BUY_ITEM_KEY);
            personOrder.addBuyItemFlag(item);
        }
        return personOrder;
    }

    @Override
    public void showMultipayDialog(Activity activity, final PersonOrder personOrder) {
        mMultiPayDialog = new MultiPayDialog(activity);
        final Resources res = activity.getResources();
        mMultiPayDialog.setTitle(res.getString(R.string.xmcs_pay_dialog_title));
        mMultiPayDialog.setMessage(res.getString(R.string.xmcs_pay_dialog_message));
        String[] titles = res.getStringArray(R.array.xmcs_pay_item_title_xmcs);
        // The item list is built once and reused across calls; later calls only refresh each
        // item's bought state for this person and check every item again.
        if (mMultiPayData == null) {
            mMultiPayData = new ArrayList<MultiPayData>();
            for (int i = 0; i < DIALOG_PAY_ITEM_POSTION.length; i++) {
                int pos = DIALOG_PAY_ITEM_POSTION[i];
                // Item i costs PAY_MONEY_CN[i], that is 30, 30 and 28, which sum to 88, while
                // PAY_ALL_MONEY_CN is 78. titles needs at least three entries.
                float money = PAY_MONEY_CN[pos];
                int currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS[i];
                boolean isbuy = personOrder.isBuy(currentBuyItemKey);
                MultiPayData mp = new MultiPayData(titles[i], money, isbuy, currentBuyItemKey);
                mMultiPayData.add(mp);
            }
        } else {
            for (int i = 0; i < mMultiPayData.size(); i++) {
                MultiPayData mp = mMultiPayData.get(i);
                int currentBuyItemKey = PersonOrder.PAY_ITEM_KEYS[i];
                boolean isbuy = personOrder.isBuy(currentBuyItemKey);
                mp.setBuy(isbuy);
                mp.setCheck(true);
            }
        }
        mMultiPayDialog.setLockImageDrawable(res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_lock), res.getDrawable(R.drawable.eightcharacters_bazi_plug_pay_unlock));
        mMultiPayDialog.setDatas(mMultiPayData);
        mMultiPayDialog.setPayAllMoney(PAY_ALL_MONEY_CN);
        mMultiPayDialog.setConfirmButtonFormatString(res.getString(R.string.xmcs_pay_dialog_confirm_text));
        mMultiPayDialog.setPayItemFormatString(res.getString(R.string.xmcs_pay_dialog_item_text));
        mMultiPayDialog.setOnPayConfirmListener(new OnPayConfirmListener() {
            @Override
            public void onConfirm(List<MultiPayData> list) {

                // An empty choice starts no payment.
                if (list.isEmpty() || mMultiPayDialog == null) {
                    return;
                }
                float price = mMultiPayDialog.getCheckTotalMoney();
                String personName = personOrder.getPerson().getName();
                String title = null;
                int code = 0;
                for (MultiPayData mp : list) {
                    // The chosen items' temp values are OR-ed into one code, which the success
                    // callback stores under BUY_ITEM_KEY.
                    code |= (Integer) mp.getTemp();
                    if (title == null) {
                        title = mp.getTitle();
                    } else {
                        title = new StringBuilder(title).append("、").append(mp.getTitle()).toString();
                    }
                }
                String shopContent = new StringBuilder(res.getString(R.string.xmcs_name)).append("_").append(title).toString();
                String shopName = "";
                for (int i = 0; i < list.size(); i++) {
                    shopName = new StringBuilder(shopName).append(list.get(i).getTitle()).append("、").toString();
                }
                // Drops the trailing separator; e.g. items A and B give "A、B、" and then "A、B". The
                // list is non-empty here, so the string has at least one character.
                shopName = shopName.substring(0, shopName.length()-1);
                String temp = shopName;
                shopName = new StringBuilder(String.valueOf(personName)).append("_").append(shopName).toString();
                shopName = MMCUtil.getAliPayShopName(mContext, null, shopName);
                buy(personOrder, code, shopName, shopContent, price, temp);
            }
        });
        mMultiPayDialog.show();
    }

    @Override
    public void setOnPayListener(OnPayChangeListener listener) {
        this.payChangeListener = listener;
    }

    protected void onPaySuccessed() {
        // With no listener set, neither the callback nor the toast happens.
        if (payChangeListener != null) {
            payChangeListener.onPaySuccessed();
            Toast.makeText(mContext, oms.mmc.R.string.oms_mmc_gm_pay_success, Toast.LENGTH_LONG).show();
        }
    }

    protected void onPayFailture() {
        if (payChangeListener != null) {
            payChangeListener.onPayFailture();
            Toast.makeText(mContext, oms.mmc.social.R.string.oms_mmc_gm_pay_error_code_3, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }
}
