/*
 * Reads PayIntentParams from its arguments and builds an MMCPayController whose result callback
 * either finishes through onPaid or shows a toast. It lists the pay modes that are both in the
 * default online parameters and allowed by those params; tapping a mode calls the matching payWith
 * method with the current orderId. That orderId starts from the params, is replaced by a saved one
 * on recreation and by whatever the controller's order callback reports, and is saved with the
 * instance state and returned on back. Activity results go to the controller, which is destroyed
 * with the fragment.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.app.fragment.PayMarkerFragment;
import oms.mmc.pay.gmpay.GmPayParams;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.pay.unionpay.UnionPayParams;
import oms.mmc.pay.util.PayUtils;
import oms.mmc.pay.wechat.WeChatPayParams;

/**
 * 支付页面：显示商品与可用的支付方式，点选后经 MMCPayController 下单支付。
 * 支付成功时以 RESULT_OK 返回订单号（充值抽奖时先打开奖品页）；失败或取消时提示并留在本页。
 */
public class PayFragment extends Fragment implements PayMarkerFragment {
    /**
     * Key for the PayIntentParams in the arguments and in the result Intents.
     */
    public static final String KEY_INTENT_PARAMS = "com_mmc_pay_intent_params";
    /**
     * Key for the order id in the result Intent and in the saved instance state.
     */
    public static final String KEY_ORDER_ID = "com_mmc_pay_order_id";

    protected PayIntentParams params;
    protected MMCPayController payController;
    /** 当前订单号：调用方给出的，或下单后服务器给的 */
    String orderId;
    /**
     * Set only in onPaid, so a later onBackPressed does not replace the RESULT_OK with
     * RESULT_CANCELED.
     */
    private boolean paid;
    private LinearLayout payModeLayout;

    public static PayFragment newInstance(Intent intent) {
        PayFragment fragment = new PayFragment();
        Bundle extras = intent.getExtras();
        // The arguments are a new Bundle copied from the extras, or an empty one when the Intent
        // has none.
        fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The class loader lets getParcelable build PayIntentParams from the bundle; without
            // it, unparceling can fail to find the class.
            args.setClassLoader(PayIntentParams.class.getClassLoader());
            params = args.getParcelable(KEY_INTENT_PARAMS);
        }
        // Without params the activity is finished and the controller is never built, which is why
        // the later methods check params or payController for null.
        if (params == null) {
            Toast.makeText(getActivity(), R.string.com_mmc_pay_no_params, Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }
        orderId = params.orderId;
        // A saved non-null order id wins over the one in params, so an id issued by the server
        // survives recreation.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_ORDER_ID) != null) {
            orderId = savedInstanceState.getString(KEY_ORDER_ID);
        }
        payController = new MMCPayController(getActivity(), params.username, new MMCPayController.OnOrderSimpleResult() {
            @Override
            public void onPaySuccessed(String orderid, String productid, String serverid, MMCPayController.ServiceContent sc) {
                onPaid(orderid);
            }

            @Override
            public void onPayFailture(String orderid, String productid, String serverid, MMCPayController.ServiceContent sc) {
                showToast(R.string.com_mmc_pay_fail);
            }

            @Override
            public void onPayCancel(String orderid, String productid, String serverid, MMCPayController.ServiceContent sc) {
                showToast(R.string.com_mmc_pay_cancel);
            }
        });
        if (!TextUtils.isEmpty(params.channel)) {
            payController.setChannel(params.channel);
        }
        // Each order the controller reports replaces orderId, so later pay attempts and the back
        // result carry that id.
        payController.setOnOrderCallBack(new MMCPayController.OnOrderCallBack() {
            @Override
            public void callback(String result) {
                orderId = result;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_mmc_pay_layout, container, false);
        // The activity is already finishing here, so the bare layout is returned without filling
        // it.
        if (params == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.com_mmc_pay_product_name)).setText(params.productName);
        TextView priceText = (TextView) view.findViewById(R.id.com_mmc_pay_product_price);
        if (params.hiddenPrice) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setText(getString(R.string.com_mmc_pay_price, params.productPrice));
        }
        ((TextView) view.findViewById(R.id.com_mmc_pay_product_content)).setText(params.productContent);
        payModeLayout = (LinearLayout) view.findViewById(R.id.com_mmc_pay_mode_layout);
        fillPayModes();
        return view;
    }

    /**
     * 列出可用的支付方式：默认在线参数中，被参数启用、且本机能用的
     */
    private void fillPayModes() {
        // Skips when the view is not built yet or the fragment is detached.
        if (payModeLayout == null || getActivity() == null) {
            return;
        }
        // Clearing first lets onRestart call this again without doubling the rows.
        payModeLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final MMCPayOnLineParams mode : MMCPayOnLineParams.getDefaultParams(getActivity(), params.enableGmPay)) {
            // An id PayManager does not know maps to PAY_WAY_NONE, which isEnabled rejects, so
            // that mode is not shown.
            if (!isEnabled(PayManager.getPayWay(mode.paymodeId))) {
                continue;
            }
            View item = inflater.inflate(android.R.layout.simple_list_item_2, payModeLayout, false);
            String name = mode.paymodeName;
            // A mode with isRecommend "1" and a non-empty recommendString shows as
            // name（recommendString）.
            if ("1".equals(mode.isRecommend) && !TextUtils.isEmpty(mode.recommendString)) {
                name = name + "（" + mode.recommendString + "）";
            }
            ((TextView) item.findViewById(android.R.id.text1)).setText(name);
            ((TextView) item.findViewById(android.R.id.text2)).setText(mode.description);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(PayManager.getPayWay(mode.paymodeId));
                }
            });
            payModeLayout.addView(item);
        }
    }

    private boolean isEnabled(int payWay) {
        switch (payWay) {
            case PayManager.PAY_WAY_ALIPAY:
                return params.enableAliPay;
            case PayManager.PAY_WAY_WECHAT:
                // WeChat also needs the WeChat package installed on the device; the other ways
                // depend only on their flags.
                return params.enableWxPay && PayUtils.isAppInstalled(getActivity(), PayUtils.WECHAT_PACKAGE);
            case PayManager.PAY_WAY_UNIONPAY:
                return params.enableUnionPay;
            case PayManager.PAY_WAY_GMPAY:
                return params.enableGmPay;
            default:
                return false;
        }
    }

    private void pay(int payWay) {
        Activity activity = getActivity();
        switch (payWay) {
            case PayManager.PAY_WAY_ALIPAY:
            // Alipay falls through to the UnionPay call, so both send the same UnionPayParams;
            // every branch passes the orderId held at click time.
            case PayManager.PAY_WAY_UNIONPAY:
                payController.payWithUnionPay(activity, new UnionPayParams(params.productId, params.serverId),
                        params.userId, params.username, params.serviceContent, params.productName,
                        params.productContent, params.enablePrize, orderId, null, params.orderPlatformId);
                break;
            case PayManager.PAY_WAY_WECHAT:
                payController.payWithWeChat(activity, new WeChatPayParams(params.productId, params.serverId),
                        params.userId, params.username, params.serviceContent, params.productPrice,
                        params.productName, params.productContent, orderId);
                break;
            case PayManager.PAY_WAY_GMPAY:
                payController.payWithGm(activity, new GmPayParams(params.productId, params.serverId, params.productId,
                                params.consumableSkus, params.nonConsumableSkus, params.subscribedSkus),
                        params.userId, params.username, params.serviceContent, orderId, null, params.orderPlatformId);
                break;
            default:
                break;
        }
    }

    private void onPaid(String orderid) {
        Activity activity = getActivity();
        // Does nothing when the fragment no longer has an activity.
        if (activity == null) {
            return;
        }
        paid = true;
        showToast(R.string.com_mmc_pay_success);
        Intent data = new Intent();
        data.putExtra(KEY_ORDER_ID, orderid);
        data.putExtra(KEY_INTENT_PARAMS, params);
        // The result is set before finish, so the caller receives the order id and params with
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK, data);
        // With enablePrize, the prize page is started before finish and receives the same params.
        if (params.enablePrize) {
            Intent prize = new Intent(activity, MMCPrizeActivity.class);
            prize.putExtra(KEY_INTENT_PARAMS, params);
            startActivity(prize);
        }
        activity.finish();
    }

    private void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered; nothing is forwarded when onCreate stopped early.
        super.onActivityResult(requestCode, resultCode, data);
        if (payController != null) {
            payController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 未支付就返回：RESULT_CANCELED，带上当前订单号
     */
    @Override
    public void onBackPressed() {
        // Only sets the result and does not consume the back press; after a payment, the RESULT_OK
        // from onPaid stays.
        if (!paid && getActivity() != null) {
            Intent data = new Intent();
            data.putExtra(KEY_ORDER_ID, orderId);
            getActivity().setResult(Activity.RESULT_CANCELED, data);
        }
    }

    /**
     * 回到本页时重新列出支付方式（用户可能刚装好微信）
     */
    @Override
    public void onRestart() {
        // Rebuilds the rows, and isEnabled checks the WeChat install again.
        if (params != null) {
            fillPayModes();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving orderId lets onCreate or onRestoreInstanceState put back the id issued by the
        // server.
        outState.putString(KEY_ORDER_ID, orderId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(KEY_ORDER_ID) != null) {
            orderId = savedInstanceState.getString(KEY_ORDER_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller only if onCreate got far enough to build it.
        if (payController != null) {
            payController.onDestroy();
        }
    }
}
