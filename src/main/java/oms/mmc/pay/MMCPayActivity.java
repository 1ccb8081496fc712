/*
 * Hosts the payment screen. onCreate hides the title bar, initialises PayManager, builds a
 * PayFragment from the launching intent and places it in the frame container. Activity results,
 * back presses, restarts and restored state are forwarded to that fragment only when it is a
 * PayMarkerFragment. The title-bar hooks are final, so subclasses keep the fixed title, the hidden
 * button and the pay button listener.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.fragment.PayMarkerFragment;
import oms.mmc.app.activity.TitleBarActivity;

public class MMCPayActivity extends TitleBarActivity {
    public static final String TAG = MMCPayActivity.class.getSimpleName();

    protected PayFragment payFragment;

    private boolean hasPayFragment() {
        // The instanceof test is also false for null; fragments of any other PayFragment type
        // receive no forwarded events.
        return payFragment != null && payFragment instanceof PayMarkerFragment;
    }

    @Override
    protected final void hideButton(Button button) {
        button.setVisibility(View.GONE);
    }

    @Override
    protected final void setTitleText(TextView titleTextView) {
        titleTextView.setText(R.string.com_mmc_pay_act_name);
    }

    @Override
    protected final void bindButtonListener(Button topButton) {
        topButton.setOnClickListener(new PayButtonClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasPayFragment()) {
            payFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (hasPayFragment()) {
            // The fragment is told first, and super always runs afterwards, so the normal back
            // handling still happens whatever the fragment does.
            payFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_mmc_frame_layout);

        setTitleBarVisible(false);

        // PayManager is initialised before the fragment is created from the intent extras.
        PayManager.init();

        Intent intent = getIntent();
        payFragment = PayFragment.newInstance(intent);
        // 将支付页面放入容器
        addFragment(R.id.com_mmc_frame_container, payFragment);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (hasPayFragment()) {
            payFragment.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (hasPayFragment()) {
            // The fragment restores its state before the activity runs its own restore.
            payFragment.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
