/*
 * Handles the confirm click of a PurchaseDialog: it navigates with a subscribe or purchase action
 * chosen from PurchaseSettings, sends a report when none has been sent yet, clears subscribe mode,
 * then dismisses the dialog and notifies it of the click.
 */
package mm.purchasesdk.core.ui;

import android.view.View;
import mm.purchasesdk.core.navigation.PurchaseNavigator;
import mm.purchasesdk.core.reporting.PurchaseReporter;
import mm.purchasesdk.core.settings.PurchaseSettings;

final class PurchaseConfirmListener implements View.OnClickListener {

    PurchaseConfirmListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Subscribe is chosen only when subscribe mode is on and the user is not yet subscribed;
        // the mode is read here, before it is cleared below.
        if (PurchaseSettings.isSubscribeMode() && !PurchaseSettings.isSubscribed()) {
            PurchaseNavigator.navigate(dialog.mContext, dialog.payCode, PurchaseNavigator.ACTION_SUBSCRIBE);
        } else {
            PurchaseNavigator.navigate(dialog.mContext, dialog.payCode, PurchaseNavigator.ACTION_PURCHASE);
        }

        if (!PurchaseSettings.isReported()) {
            new PurchaseReporter(dialog.mContext, dialog.paymentInfo.getReportInfo(), dialog.payCode).report(dialog.mContext, dialog.payCode);
        }

        PurchaseSettings.setSubscribeMode(false);
        dialog.dismissDialog();
        dialog.notifyClicked(v);
    }

    final PurchaseDialog dialog;

}
