package oms.mmc.app;

import android.app.Activity;

/**
 * 最简单的界面基类：没有标题栏，内容原样显示
 */
public class BaseActivity extends Activity {
}
