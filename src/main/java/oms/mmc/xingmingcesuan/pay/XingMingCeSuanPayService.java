/*
 * Declares the payment contract: build a PersonOrder for a person, show a pay dialog for it, take
 * forwarded Activity results and teardown, and report success or failure to a listener.
 */
package oms.mmc.xingmingcesuan.pay;

import android.app.Activity;
import android.content.Intent;

import oms.mmc.user.PersonMap;

public interface XingMingCeSuanPayService {
    String BUY_ITEM_KEY = "order_buy_item";

    PersonOrder getPersonOrder(PersonMap person);

    void showMultipayDialog(Activity activity, PersonOrder order);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setOnPayListener(OnPayChangeListener onPayListener);

    public interface OnPayChangeListener {
        void onPaySuccessed();

        void onPayFailture();
    }
}
