/*
 * FragmentActivity base that stacks a title bar from oms_mmc_top_view above a single content view,
 * inside a vertical LinearLayout built in onCreate. The three setup hooks run once in onCreate. By
 * default they show the activity title, make the left button finish the screen and hide the right
 * button. setContentView must be called only after super.onCreate, since it adds to rootLayout.
 */
package oms.mmc.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 带标题栏的Activity：标题栏（返回按钮、标题、右侧按钮）在上，setContentView 的内容在下。
 * 子类通过 setTitleText、bindButtonListener、hideButton 设置标题栏。
 */
public abstract class TitleBarActivity extends FragmentActivity {
    private LinearLayout rootLayout;
    private View titleBar;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = getLayoutInflater().inflate(R.layout.oms_mmc_top_view, rootLayout, false);
        rootLayout.addView(titleBar);
        // Must call super. The overridden setContentView would try to add rootLayout into itself.
        super.setContentView(rootLayout);

        // The hooks run after the bar is attached, so a subclass override can rely on the views
        // being in place.
        setTitleText((TextView) titleBar.findViewById(R.id.oms_mmc_top_title_text));
        bindButtonListener((Button) titleBar.findViewById(R.id.oms_mmc_top_left_btn));
        hideButton((Button) titleBar.findViewById(R.id.oms_mmc_top_right_btn));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against rootLayout without attaching it. The weighted params in
        // setContentView(View) then replace the layout's own params.
        setContentView(getLayoutInflater().inflate(layoutResID, rootLayout, false));
    }

    @Override
    public void setContentView(View view) {
        // Only one content view is kept; a later call removes the previous one first.
        if (contentView != null) {
            rootLayout.removeView(contentView);
        }
        contentView = view;
        // Height 0 with weight 1 gives the content all the height left below the title bar.
        rootLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 标题栏右侧按钮，默认隐藏
     */
    protected void hideButton(Button button) {
        button.setVisibility(View.GONE);
    }

    /**
     * 标题文字，默认为Activity的标题
     */
    protected void setTitleText(TextView titleTextView) {
        titleTextView.setText(getTitle());
    }

    /**
     * 标题栏返回按钮，默认关闭页面
     */
    protected void bindButtonListener(Button topButton) {
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        // commit schedules the transaction, so the fragment is not yet attached when this returns.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }
}
