/*
 * Handles taps in the prize list. The tapped row must hold a PrizeItem. A non-empty curl is opened
 * with ACTION_VIEW; otherwise a non-empty code is copied to the clipboard and a toast confirms it.
 * An item with neither does nothing.
 */
package oms.mmc.pay.prize;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import oms.mmc.R;

/**
 * 点奖品：有链接则打开链接，否则把兑换码复制到剪贴板
 */
class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    private final MMCPrizeActivity activity;

    PrizeItemClickListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other row object is ignored, and so is null, since instanceof is false for null.
        if (!(item instanceof PrizeItem)) {
            return;
        }
        PrizeItem prize = (PrizeItem) item;
        if (!TextUtils.isEmpty(prize.curl)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prize.curl)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(prize.code)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The prize name becomes the clip label and the code becomes the clip text.
            clipboard.setPrimaryClip(ClipData.newPlainText(prize.prizeName, prize.code));
            Toast.makeText(activity, R.string.com_mmc_prize_code_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
