/*
 * Runs a name-pairing reading for two names taken from the launching intent and shows the results
 * as a pager of fragment pages, one page per matched combination code. initData works out five
 * stroke-based values for each name (getWuGe with getZiTiBiHua) and passes them to ConmandUtil to
 * get combination codes. For each code that hits, getPeiDuiResult loads its texts into static
 * fields. initView then rebuilds the page-dot bar and a new adapter that reads those statics, so
 * findViewById must have bound the views first. A count of free readings, seeded from a text file
 * and kept in preferences with a history of pairs already read, decides whether the result panel
 * or the pay panel shows; a successful payment adds credits.
 */
package omc.mmc.xingmingcesuan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.data.PeiDuiJieGuoData;
import omc.mmc.xingmingcesuan.data.ZiTiData;
import omc.mmc.xingmingcesuan.fragment.HunYinPiPeiFragment;
import omc.mmc.xingmingcesuan.model.PeiDuiJieGuoMaModel;
import omc.mmc.xingmingcesuan.model.ZiTiModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;
import omc.mmc.xingmingcesuan.util.StringUtils;
import omc.mmc.xingmingcesuan.view.MyPayDialog;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.social.MMCShareWindow;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.util.FontConversion;
import oms.mmc.util.L;
import oms.mmc.util.MMCUtil;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

/***
 * 婚姻配对测算首页，采用viewpager实现多个fragment的切换
 */
public class HunYinPeiDuiMain extends BaseMMCFragmentActivity implements VersionPayListener {
    public static String[] tabTitle = {"选项1", "选项2", "选项3", "选项4", "选项5"};
    public static final String ARGUMENTS_NAME = "arg";
    /**
     * Holds the values of the name getWuGe handled last. After initData they belong to the second
     * name, and the fields ending in 0 hold the first name's copies. They are static so the pager
     * adapter can read them.
     */
    private static int zong, ren, di, tian, wai, tian0, ren0, di0, zong0, wai0;
    private int hunyin_mima;
    private int mima2, mima3, mima33, mima4, mima5, mima6;

    private static int mima1;
    /**
     * Each flag that initData sets adds one result page. initData clears all six first, so a new
     * pair never inherits flags from the previous one.
     */
    private static boolean isMima1, isMima2, isMima3, isMima4, isMima5, isMima6;
    /**
     * initData only increments this, except in its no-match case, which sets it to 1. Every caller
     * therefore resets it to 0 first, or the page count would pile up.
     */
    private static int num = 0;//fragment的数目
    /**
     * Per-page texts, copied from the shared fenxi, xingrong and miaoxu fields right after the
     * lookup for that page's code.
     */
    private static String fenxi1, xingrong1, miaoxu1;
    private static String fenxi2, xingrong2, miaoxu2;
    private static String fenxi3, xingrong3, miaoxu3;
    private static String fenxi4, xingrong4, miaoxu4;
    private static String fenxi5, xingrong5, miaoxu5;
    private static String fenxi6, xingrong6, miaoxu6;
    /**
     * The names that result pages show. They are set in onCreate and again by the pair button.
     */
    private static String fName1, fName2;
    /**
     * The in-memory count. The pair button reloads it from the preference key endNum, and
     * onPaySuccess adds purchased credits to it.
     */
    public int endNum;//剩余次数
    private int xmMingZiBiHua0;
    private int xmMingZiBiHua1;
    private int xmMingZiBiHua2;
    private int xmMingZiBiHua3;
    private LinearLayout pay_layout;
    private TextView xmcs_title;
    private RadioGroup rg_nav_content;
    private RelativeLayout rl_nav;
    private ImageView iv_nav_indicator;
    private ImageView iv_nav_left;
    private ImageView iv_nav_right;
    private int indicatorWidth;
    private int currentIndicatorLeft = 0;
    private Button btnChaKanLiuNian;
    private TextView tvName1, tvName2, tvName3, tvName4;
    private TextView tvNameBiHua1, tvNameBiHua2, tvNameBiHua3, tvNameBiHua4;
    private TextView tvNameNum1, tvNameNum2, tvNameNum3, tvNameNum4;
    private TextView tvNameNum5;
    /**
     * True while the result panel is shown and false while the pay panel is shown.
     */
    public static boolean isKaiPai = false;//是否开拍了

    private LinearLayout linearLayout3;
    private RelativeLayout fxLayout;
    private LinearLayout linearLayout4;
    private ScrollView sv;
    private String xmName1, xmName2;
    private String name1, name2, name3, name4;
    /**
     * Counts the fragments the adapter has created since the last pair click; each page receives
     * the value current when it is built.
     */
    private int knum = 0;
    /**
     * Preferences file "pd_shuju", holding isfirst, endNum and zFName. zFName is the history of
     * pairs, each written as "A-B," with the newest first.
     */
    private SharedPreferences sp;

    private Button btnUnLock;
    private int yearDate;
    private AutoCompleteTextView xmEtxm1, xmEtxm2;
    private int xmFirstName;
    private boolean isDanXing;
    private String xmcsName;
    private String xmcs_et_location;
    private int xmcsYear;
    private int xmcs_bihua_xing;
    private TextView xmcs_xingming;
    private TextView xmDay;
    private TextView xmcs_wuge_bihua;
    private TextView xmcs_xusui;
    private TextView xmcs_country;
    private Button xmBtn1, xmBtn2;
    private TextView xmCiShu;
    private TextView tvHunYinLianAi, tvJuJiaFengShui, tvCaiYunTouZi, tvTianShengWoCai, tvShiYeGuiRen, tvYiShengJiYuan;
    /**
     * Preferences file "pdName", holding the last two names under sName1 and sName2.
     */
    private SharedPreferences sppd;
    /**
     * Reduced to one character in onCreate. It is the default count whenever endNum has never been
     * stored.
     */
    private String firstNum;
    private int pdNum = 0;
    private boolean isSame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunyinpeidui_main);
        requestTopView(false);// 顶部操作栏广告
        requestAds(false);// 运行广告
        MobclickAgent.onEvent(getActivity(), "Peidui_1");
        isSame = false;
        // These names get no length or character check here, unlike the names entered through the
        // pair button.
        xmName1 = getIntent().getStringExtra("xmcs_name1");
        xmName2 = getIntent().getStringExtra("xmcs_name2");
        //保存本次测算的名字
        sppd = getActivity().getSharedPreferences("pdName", Context.MODE_PRIVATE);
        sp = getActivity().getSharedPreferences("pd_shuju", Context.MODE_PRIVATE);
        // Each name is committed by its own editor.
        sppd.edit().putString("sName1", xmName1).commit();
        sppd.edit().putString("sName2", xmName2).commit();
        fName1 = xmName1;
        fName2 = xmName2;
        mPayService = (LibXingMingCeSuanPayManager) getVersionHelper().getPayVersionManager(getActivity());
        mPayService.onCreate(savedInstanceState);
        mPayService.setVersionPayListener(this);
        // Order matters here. num is reset because initData only adds to it. findViewById binds
        // the views that EtOnFocusChange and initView use. The pay manager is set up above, before
        // the count check below that may open its dialog.
        num = 0;
        initData(xmName1, xmName2);//初始化合婚数据
        findViewById();
        EtOnFocusChange();
        initView();

        String xName = xmName1 + "-" + xmName2;
        String xFName = sp.getString("zFName", "");
        // Prepends this pair to the history, e.g. "A-B" onto "C-D," gives "A-B,C-D,". It is stored
        // only when the pair is new and a reading is spent.
        StringBuilder sb = new StringBuilder(xFName);// 构造一个StringBuilder对象
        sb.insert(0, xName + ",");// 在开头插入指定的字符串
        // On first run the file is seeded with "2".
        if (sp.getBoolean("isfirst", true)) {
            StringUtils.write("2");
            sp.edit().putBoolean("isfirst", false).commit();
        }
        //获取TXT中免费次数
        firstNum = StringUtils.read();
        // No readable file (storage not mounted or not allowed): the first-run seed "2" stands.
        if (firstNum == null) {
            firstNum = "2";
        }
        // Any 0 anywhere wins, otherwise the first character is kept. Examples: "2" gives "2",
        // "10" gives "0", "35" gives "3".
        if (firstNum.contains("0")) {
            firstNum = "0";
        } else {
            firstNum = firstNum.substring(0, 1);
        }
        //获取已测试数据下的次数
        int fNum = sp.getInt("endNum", Integer.parseInt(firstNum));
        // A pair already listed in "zFName" costs nothing to view again. The lookup matches whole
        // entries of the comma-separated history.
        boolean seen = ("," + xFName).contains("," + xName + ",");
        // No readings left and a pair not read before: the pay panel and pay dialog show instead
        // of results.
        if (fNum <= 0 && !seen) {
            MobclickAgent.onEvent(getActivity(), "peidui");
            // Writing "0" makes later reads give a default of 0.
            StringUtils.write("0");
            linearLayout4.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.GONE);
            isKaiPai = false;
            mPayService.showPenDuiDialog(this, fName1 + ";" + fName2);
            xmcs_title.setText("");
        } else {
            linearLayout4.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.VISIBLE);
            isKaiPai = true;
            xmcs_title.setText(getResources().getString(R.string.xmcs_shengyucishu, fNum));
            // Example: fNum 2 and a new pair stores 1 and shows 1. A pair already read shows 2 and
            // stores nothing.
            if (!seen) {
                sp.edit().putInt("endNum", fNum - 1).commit();
                sp.edit().putString("zFName", sb.toString()).commit();
                xmcs_title.setText(getResources().getString(R.string.xmcs_shengyucishu, fNum - 1));
            }
            // With one reading left, the last-chance text replaces the count, whether or not the
            // pair was new.
            if (fNum == 1) {
                xmcs_title.setText(getResources().getString(R.string.xmcs_lastjihui));
            }
        }
    }

    private void initData(String xmdName1, String xmdName2) {
        isMima1 = isMima2 = isMima3 = isMima4 = isMima5 = isMima6 = false;

        // 获取第一个的五格数。
        getWuGe(Contants.isDanXing1, xmdName1);
        // Copies the first name's values, because the next getWuGe call overwrites the static
        // fields.
        tian0 = tian;
        ren0 = ren;
        di0 = di;
        zong0 = zong;
        wai0 = wai;
        L.d(tian + " " + ren + " " + di + " " + zong + " " + wai + "");
        getWuGe(Contants.isDanXing2, xmdName2);
        L.d(tian + " " + ren + " " + di + " " + zong + " " + wai + "");

        // 获取两个人的的数字组合方法。
        mima1 = ConmandUtil.getHunLianPeiDui1(ren0, di0, ren, di);
        mima2 = ConmandUtil.getHunLianPeiDui2(ren, di, zong, ren0, di0, zong0);
        // When the first order gives 0, the same code is tried again with the two people swapped.
        if (mima2 == 0)
            mima2 = ConmandUtil.getHunLianPeiDui2(ren0, di0, zong0, ren, di, zong);

        mima3 = ConmandUtil.getHunLianPeiDui3(tian, ren, di, tian0, ren0, di0);
        mima4 = ConmandUtil.getHunLianPeiDui4(tian0, ren0, di0, tian, ren, di);
        if (mima4 == 0)
            mima4 = ConmandUtil.getHunLianPeiDui4(tian, ren, di, tian0, ren0, di0);
        mima5 = ConmandUtil.getHunLianPeiDui5(ren, di, zong, ren0, di0, zong0);
        mima6 = ConmandUtil.getHunLianPeiDui6(ren, di, ren0, di0);
        mima33 = ConmandUtil.getHunLianPeiDui33(tian0, ren0, di0, tian, ren, di);
        // Each combination that hits adds one page and sets its flag. Page n shows the n-th flag
        // set, in the fixed order 1 to 6, whatever order they were set here. The texts come from
        // the latest getPeiDuiResult call.
        if (mima1 == 1) {
            hunyin_mima = mima1;
            getPeiDuiResult(mima1);
            fenxi1 = fenxi;
            xingrong1 = xingrong;
            miaoxu1 = miaoxu;
            isMima1 = true;
            num++;// 数目自动添加一个。
        }
        if (mima2 == 2) {
            hunyin_mima = mima2;
            getPeiDuiResult(mima2);
            fenxi2 = fenxi;
            xingrong2 = xingrong;
            miaoxu2 = miaoxu;
            isMima2 = true;
            num++;
        }
        // Both lookups run. The second one overwrites the texts only if some row has code mima33;
        // otherwise the texts found for mima3 stay.
        if (mima3 == 3 || mima33 == 3) {
            hunyin_mima = mima3;
            getPeiDuiResult(mima3);
            getPeiDuiResult(mima33);
            fenxi3 = fenxi;
            xingrong3 = xingrong;
            miaoxu3 = miaoxu;
            isMima3 = true;
            num++;
        }
        if (mima4 == 4) {
            hunyin_mima = mima4;
            getPeiDuiResult(mima4);
            fenxi4 = fenxi;
            xingrong4 = xingrong;
            miaoxu4 = miaoxu;
            isMima4 = true;
            num++;
        }
        // mima6 is handled before mima5 here, but page order follows the flag order 1 to 6 in
        // getItem, not this order.
        if (mima6 == 6) {
            hunyin_mima = mima6;
            getPeiDuiResult(mima6);
            fenxi6 = fenxi;
            xingrong6 = xingrong;
            miaoxu6 = miaoxu;
            isMima6 = true;
            num++;
        }
        if (mima5 == 5) {
            hunyin_mima = mima5;
            getPeiDuiResult(mima5);
            fenxi5 = fenxi;
            xingrong5 = xingrong;
            miaoxu5 = miaoxu;
            isMima5 = true;
            num++;
        }
        // No code hit at all: one page shows the texts for code 10. No flag is set, so getItem
        // takes its else branch.
        if (mima1 == 0 && mima2 == 0 && mima3 == 0 && mima33 == 0 && mima4 == 0 && mima5 == 0 && mima6 == 0) {
            getPeiDuiResult(10);
            hunyin_mima = 10;
            num = 1;
        }
    }

    private LinearLayout l1;
    private ImageView iv;//动态加载页号
    private ImageView[] imgViews;//页号bar

    private ViewPager mViewPager;
    private TabFragmentPagerAdapter mAdapter;
    private LayoutInflater mInflater;

    private void initView() {
        // initView runs again on each pair click and in onResume, so the old dots must go.
        l1.removeAllViews();// 删除l1上面的所有控件
        imgViews = new ImageView[num];
        for (int i = 0; i < imgViews.length; i++) {
            iv = new ImageView(this);
            // LayoutParams sizes are in pixels, so each dot is 12 by 12 px.
            iv.setLayoutParams(new ViewGroup.LayoutParams(12, 12));
            iv.setPadding(30, 0, 30, 0);
            if (i == 0) {// 默认第一个是被选中的。
                iv.setBackgroundResource(R.drawable.fuyun_hot_yellow);
            } else {// 默认第一个是被选中的，其他的都是灰色的。
                iv.setBackgroundResource(R.drawable.fuyun_hot_white);
            }
            //把组件加到组件集合里面
            imgViews[i] = iv;
            l1.addView(imgViews[i]);
        }
        // A new adapter each time makes getCount read the fresh num and rebuilds every page.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setCurrentItem(0);// 设置当前的fragment ，默认从第一个开始的
    }

    /**
     * 绑定控件并设置监听
     */
    private void findViewById() {
        // Also called from onResume, which rebinds the views, reinstalls every listener and
        // refills the name fields from fName1 and fName2.
        l1 = (LinearLayout) findViewById(R.id.group);
        fxLayout = ((RelativeLayout) findViewById(R.id.fx_layout));
        linearLayout3 = ((LinearLayout) findViewById(R.id.LinearLayout3));
        linearLayout4 = ((LinearLayout) findViewById(R.id.LinearLayout4));
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        xmEtxm1 = ((AutoCompleteTextView) findViewById(R.id.xmpd_et_xm1));
        xmEtxm2 = ((AutoCompleteTextView) findViewById(R.id.xmpd_et_xm2));
        xmCiShu = ((TextView) findViewById(R.id.xm_cishu));
        //设置下拉框的样式
        xmEtxm1.setDropDownBackgroundResource(R.color.huang);
        xmEtxm2.setDropDownBackgroundResource(R.color.huang);
        Button btnBack = ((Button) findViewById(R.id.xmcs_btn_back));
        Button btnFX = ((Button) findViewById(R.id.xmcs_fenxiang));
        xmcs_title = ((TextView) findViewById(R.id.xmcs_title));

        btnBack.setOnClickListener(new View.OnClickListener() {// 返回按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFX.setOnClickListener(new View.OnClickListener() {// 分享
            @Override
            public void onClick(View v) {
                //获取你要分享文本框中的内容
                String fxText = getResources().getString(R.string.xmcs_fxqita);
                // The shared image is sized from fxLayout as it is laid out at click time.
                int width = fxLayout.getWidth();
                int height = fxLayout.getHeight();
                Bitmap warterLogo = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xmcs_logo1);
                DisplayMetrics mDisplayMetrics;
                mDisplayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                // 计算宽度。
                int W = mDisplayMetrics.widthPixels;
                int heightPixels = mDisplayMetrics.heightPixels;
                // W is the screen width in pixels; at 480 or less the smaller logo is used.
                if (W <= 480) {
                    warterLogo = BitmapFactory.decodeResource(getResources(),
                            R.drawable.xmcs_logo2);
                }
                //获取水印图片的高度
                int warterlogoH = warterLogo.getHeight();
                int warterlogoW = warterLogo.getWidth();
                // Adds the logo's height plus 10 px under the layout, so the logo sits below the
                // captured content. RGB_565 has no alpha channel.
                Bitmap bitmap = Bitmap.createBitmap(width, height + warterlogoH + 10,
                        Bitmap.Config.RGB_565);//创建一个指定的高和宽的空白位图
                Bitmap bg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xmcs_background2);
                Paint paint = new Paint();// 画笔
                Canvas canvas = new Canvas(bitmap);// 声明一个画布对象

                // 平铺背景图
                int x = 0, y = 0;
                int bw = bg.getWidth();
                int bh = bg.getHeight();
                // Tiles row by row, including one tile at or past the right edge. Example: width
                // 300 and bw 100 draw at x 0, 100, 200, 300 before moving down by bh. The loop
                // stops after the tile at x ≥ width on the first row with y ≥ height.
                while (true) {
                    canvas.drawBitmap(bg, x, y, paint);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                    if (x >= width && y >= height) {
                        break;
                    }
                    if (x >= width) {
                        x = 0;
                        y += bh;
                    } else {
                        x += bw;
                    }
                }

                // The layout is drawn over the tiles, then the logo is right-aligned starting at y
                // = height.
                fxLayout.draw(canvas);
                canvas.drawBitmap(warterLogo, width - warterlogoW, height, paint);// 水印图片


                // The bitmap is shared as a JPEG at quality 90.
                MMCUtil.goSharePhoto(getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 90, "分享：", "", fxText + getActivity().getResources().getString(R.string.FXURL));
            }
        });
        /*
         * 名字录入框的历史自动填充保持
         */
        initAutoComplete("xm_save", xmEtxm1);
        initAutoComplete("xm_save", xmEtxm2);
        xmEtxm1.setText(fName1);
        xmEtxm2.setText(fName2);

        //配对
        ImageView ivPeiDui = (ImageView) findViewById(R.id.iv_peidui);
        ivPeiDui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Peidui_1");
                // Pages created after this click get knum values 1, 2, … in the order they are
                // created.
                knum = 0;
                fName1 = xmEtxm1.getText().toString();
                fName2 = xmEtxm2.getText().toString();
                xmName1 = xmEtxm1.getText().toString();
                xmName2 = xmEtxm2.getText().toString();
                endNum = sp.getInt("endNum", Integer.parseInt(firstNum));
                // Matches any character outside the CJK range U+4E00 to U+9FA5. "张三" passes, while
                // "张3" fails and so does the single character "李".
                String regEx = "[^\\u4e00-\\u9fa5]";
                Pattern p = Pattern.compile(regEx);
                Matcher m1 = p.matcher(xmName1);
                Matcher m2 = p.matcher(xmName2);
                // Both names must be at least two characters long and made only of characters in
                // that range.
                if (xmName1.length() < 2 || xmName2.length() < 2 || m1.find() || m2.find()) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.xmcs_bufuhe), Toast.LENGTH_SHORT).show();
                } else {
                    String fName1Fx = fName1 + "-" + fName2;
                    String zFName = sp.getString("zFName", "");
                    // Whole-entry history lookup, the same as in onCreate.
                    boolean seen = ("," + zFName).contains("," + fName1Fx + ",");
                    if (endNum <= 0 && !seen) {
                        MobclickAgent.onEvent(getActivity(), "peidui");
                        StringUtils.write("0");
                        linearLayout4.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.GONE);
                        isKaiPai = false;
                        mPayService.showPenDuiDialog(HunYinPeiDuiMain.this, fName1 + ";" + fName2);
                        xmCiShu.setText(getResources().getString(R.string.xmcs_shengyucishu, 0));
                        xmcs_title.setText("");
                    } else {
                        sppd.edit().putString("sName1", fName1).commit();
                        sppd.edit().putString("sName2", fName2).commit();
                        linearLayout4.setVisibility(View.GONE);
                        linearLayout3.setVisibility(View.VISIBLE);
                        // The count before spending, kept for the last-chance check below.
                        int left = endNum;
                        isKaiPai = true;
                        num = 0;
                        // num was just reset. initData sets the flags and texts that the new
                        // adapter from initView will read.
                        initData(fName1, fName2);
                        // Only a new pair spends a reading and is added to the history.
                        if (!seen) {
                            endNum--;
                            SharedPreferences.Editor edit = sp.edit();
                            String xFName = fName1 + "-" + fName2;
                            StringBuilder sb = new StringBuilder(zFName);// 构造一个StringBuilder对象
                            sb.insert(0, xFName + ",");// 在开头插入指定的字符串
                            edit.putString("zFName", sb.toString().trim());
                            edit.putInt("endNum", endNum);
                            edit.commit();
                        }
                        // Must follow initData, since the adapter reads the flags and texts it
                        // just set.
                        initView();
                        saveNameHistory("xm_save", xmEtxm1);
                        saveNameHistory("xm_save", xmEtxm2);
                        xmCiShu.setText(getResources().getString(R.string.xmcs_shengyucishu, endNum));
                        xmcs_title.setText(getResources().getString(R.string.xmcs_shengyucishu, endNum));
                        // left is 1: this click used the last reading (or reopened a pair when one
                        // was left).
                        if (left == 1) {
                            xmcs_title.setText(getResources().getString(R.string.xmcs_lastjihui));
                        }
                    }
                }

            }
        });
        // On the first click, initAutoComplete swaps in its own listener, so later clicks show the
        // dropdown instead.
        xmEtxm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAutoComplete("xm_save", xmEtxm1);
            }
        });
        xmEtxm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAutoComplete("xm_save", xmEtxm2);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void setupTopTitle(TextView textview) {
        super.setupTopTitle(textview);
        // The title text is set after the base class prepares the view.
        textview.setText(getResources().getString(R.string.xmcs_peidui_start));
    }

    /**
     * Single surname: 2 or 3 characters. Compound surname: 3 or 4. Any other length gives a grid
     * of zeros. Strokes are counted on the traditional form of each character.
     */
    private void getWuGe(boolean isDanXing, String xmcsName) {
        // Resetting first means an unsupported length yields zeros, not the previous name's
        // values.
        tian = ren = di = zong = wai = 0;
        if (isDanXing) {// 单姓
            if (xmcsName.length() == 2) {// 两个字
                name1 = xmcsName.substring(0, 1);
                name2 = xmcsName.substring(1, 2);
                xmMingZiBiHua0 = getZiTiBiHua(FontConversion.simpleToCompl(name1));
                xmMingZiBiHua1 = getZiTiBiHua(FontConversion.simpleToCompl(name2));
                // Example: strokes 7 and 5 give tian 8, ren 12, di 6, zong 12, wai 2.
                tian = xmMingZiBiHua0 + 1;
                ren = xmMingZiBiHua0 + xmMingZiBiHua1;
                di = xmMingZiBiHua1 + 1;
                zong = xmMingZiBiHua0 + xmMingZiBiHua1;

                wai = 2;        // 外格是2
            } else if (xmcsName.length() == 3) {// 三个字
                name1 = xmcsName.substring(0, 1);
                name2 = xmcsName.substring(1, 2);
                name3 = xmcsName.substring(2, 3);
                xmMingZiBiHua0 = getZiTiBiHua(FontConversion.simpleToCompl(name1));
                xmMingZiBiHua1 = getZiTiBiHua(FontConversion.simpleToCompl(name2));
                xmMingZiBiHua2 = getZiTiBiHua(FontConversion.simpleToCompl(name3));
                // Example: strokes 7, 5, 9 give tian 8, ren 12, di 14, zong 21, wai 10.
                tian = xmMingZiBiHua0 + 1;
                ren = xmMingZiBiHua0 + xmMingZiBiHua1;
                di = xmMingZiBiHua1 + xmMingZiBiHua2;
                zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2;

                wai = xmMingZiBiHua2 + 1;        // 外格是末字加一
            }
        } else {// 复姓
            // In this branch the first two characters are read before any length check.
            name1 = xmcsName.substring(0, 1);
            name2 = xmcsName.substring(1, 2);
            xmMingZiBiHua0 = getZiTiBiHua(FontConversion.simpleToCompl(name1));
            xmMingZiBiHua1 = getZiTiBiHua(FontConversion.simpleToCompl(name2));
            if (xmcsName.length() == 3) {// 三个字
                name3 = xmcsName.substring(2, 3);
                xmMingZiBiHua2 = getZiTiBiHua(FontConversion.simpleToCompl(name3));
                // Example: strokes 12, 8, 6 give tian 20, ren 14, di 7, zong 26, wai 6.
                tian = xmMingZiBiHua0 + xmMingZiBiHua1;
                ren = xmMingZiBiHua1 + xmMingZiBiHua2;
                di = xmMingZiBiHua2 + 1;
                zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2;

                wai = xmMingZiBiHua2;
            } else if (xmcsName.length() == 4) {// 四个字
                name3 = xmcsName.substring(2, 3);
                name4 = xmcsName.substring(3, 4);
                xmMingZiBiHua2 = getZiTiBiHua(FontConversion.simpleToCompl(name3));
                xmMingZiBiHua3 = getZiTiBiHua(FontConversion.simpleToCompl(name4));
                // Example: strokes 12, 8, 6, 4 give tian 20, ren 14, di 10, zong 30, wai 16.
                tian = xmMingZiBiHua0 + xmMingZiBiHua1;
                ren = xmMingZiBiHua1 + xmMingZiBiHua2;
                di = xmMingZiBiHua2 + xmMingZiBiHua3;
                zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2 + xmMingZiBiHua3;

                wai = xmMingZiBiHua0 + xmMingZiBiHua3;        // 外格是首尾之和
            }
        }
    }


    /**
     * Loads the whole table on each call and scans every row. The last row whose ziti contains the
     * character sets the result. With no match, or on an exception, it returns 0, so that
     * character adds no strokes.
     */
    private int getZiTiBiHua(String zi) {
        int bihua = 0;
        try {
            ArrayList<ZiTiModel> resultData = ZiTiData.getOneResult(HunYinPeiDuiMain.this);
            for (ZiTiModel re : resultData) {
                if (re.getZiti().contains(zi)) {
                    bihua = re.getBihua();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bihua;
    }

    /**
     * These are the output of getPeiDuiResult. They keep their previous values when no row
     * matches.
     */
    private String fenxi, xingrong, miaoxu;

    /**
     * Scans all rows, and the last row with the given code wins. On no match or an exception the
     * three fields stay unchanged.
     */
    private void getPeiDuiResult(int mima) {
        try {
            ArrayList<PeiDuiJieGuoMaModel> resultData = PeiDuiJieGuoData.getOneResult(this);
            for (PeiDuiJieGuoMaModel gz : resultData) {
                if (gz.getMima() == mima) {
                    this.fenxi = gz.getFenxi().trim();    //trim()是去除字符串两端的空格
                    this.xingrong = gz.getXingrong().trim();
                    this.miaoxu = gz.getMiaoxu().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // num is reset so that initData in onResume counts from 0.
        num = 0;
    }

    /*
     * 分享时候的处理
     */
    @Override
    protected void setupTopRightBottom(Button button) {
        // A second share path: it composes the same image as the share button, always with the
        // larger logo, and hands it to MMCShareWindow.showShareImage.
        super.setupTopRightBottom(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取你要分享文本框中的内容
                String fxText = getResources().getString(R.string.xmcs_fxqita);
                int width = fxLayout.getWidth();
                int height = fxLayout.getHeight();
                Bitmap warterLogo = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xmcs_logo1);
                //获取水印图片的高度
                int warterlogoH = warterLogo.getHeight();
                int warterlogoW = warterLogo.getWidth();

                Bitmap bitmap = Bitmap.createBitmap(width, height + warterlogoH + 10,
                        Bitmap.Config.RGB_565);//创建一个指定的高和宽的空白位图
                Bitmap bg = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xmcs_background2);
                Paint paint = new Paint();// 画笔
                Canvas canvas = new Canvas(bitmap);// 声明一个画布对象
                // 平铺背景图
                int x = 0, y = 0;
                int bw = bg.getWidth();
                int bh = bg.getHeight();
                while (true) {
                    canvas.drawBitmap(bg, x, y, paint);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                    if (x >= width && y >= height) {
                        break;
                    }
                    if (x >= width) {
                        x = 0;
                        y += bh;
                    } else {
                        x += bw;
                    }
                }
                fxLayout.draw(canvas);

                canvas.drawBitmap(warterLogo, width - warterlogoW, height, paint);// 水印图片
                MMCShareWindow mShareWindow = new MMCShareWindow();
                mShareWindow.showShareImage(HunYinPeiDuiMain.this.getActivity(), bitmap, "", fxText + "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.measuringtools.xingmingcesuan&g_f=991653");

            }
        });
    }

    private void saveNameHistory(String fileName, AutoCompleteTextView autoCompleteTextView) {
        String str_name = autoCompleteTextView.getText().toString();
        // This local variable hides the field; the file and the key are both named fileName.
        SharedPreferences sp = getActivity().
                getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String longhistory = sp.getString(fileName, "");
        // Skips names already stored as a whole entry followed by a comma. The first save onto an
        // empty file gives "name,".
        if (!("," + longhistory).contains("," + str_name + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            // New names go first, so the 50-entry cap in initAutoComplete keeps the most recent
            // ones.
            sb.insert(0, str_name + ",");
            sp.edit().putString(fileName, sb.toString()).commit();
        }
    }

    //自动填充保持下历史数据
    private void initAutoComplete(String fileName, AutoCompleteTextView autoCompleteTextView) {
        SharedPreferences sp = getActivity().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String longhistory = sp.getString(fileName, "");
        //用逗号分割内容返回数组
        String[] hisArrays = longhistory.split(",");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, hisArrays);

        //自动提示最多保存50条
        if (hisArrays.length > 50) {
            String newhisArrays[] = new String[50];
            System.arraycopy(hisArrays, 0, newhisArrays, 0, 50);
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, newhisArrays);
        }
        autoCompleteTextView.setAdapter(adapter);

        // Replaces the field's click listener. Later clicks reapply the focus icons and show the
        // dropdown without reloading the history.
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                EtOnFocusChange();
                view.showDropDown();
            }
        });

    }

    //支付成功时候的处理
    @Override
    public void onPaySuccess(String orderId) {
        // Switches from the pay panel to the result panel.
        linearLayout4.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.VISIBLE);
        SharedPreferences.Editor edit = sp.edit();
        // Prepends the current pair to the history, so reopening it costs no reading. This is
        // written even if the pair is already listed, and committed by its own editor.
        String xName12 = xmName1 + "-" + xmName2;
        String zFName = sp.getString("zFName", "");
        StringBuilder sb = new StringBuilder(zFName);// 构造一个StringBuilder对象
        sb.insert(0, xName12 + ",");// 在开头插入指定的字符串
        sp.edit().putString("zFName", sb.toString()).commit();
        isKaiPai = true;
        // Credits by payNum: 0 adds 1, 1 adds 3, 2 adds 6, 3 adds 10, and any other value adds
        // nothing. Example: endNum 0 and payNum 2 stores and shows 6.
        if (MyPayDialog.payNum == 0) {
            endNum += 1;
            edit.putInt("endNum", endNum);
        } else if (MyPayDialog.payNum == 1) {
            endNum += 3;
            edit.putInt("endNum", endNum);
        } else if (MyPayDialog.payNum == 2) {
            endNum += 6;
            edit.putInt("endNum", endNum);
        } else if (MyPayDialog.payNum == 3) {
            endNum += 10;
            edit.putInt("endNum", endNum);
        }
        edit.commit();
        xmCiShu.setText(getResources().getString(R.string.xmcs_shengyucishu, endNum));
        xmcs_title.setText(getResources().getString(R.string.xmcs_shengyucishu, endNum));
    }

    //支付取消时候的处理
    @Override
    public void onPayCancel() {
    }

    //支付失败是时候的处理
    @Override
    public void onPayFailture() {
    }

    //支付对象
    private LibXingMingCeSuanPayManager mPayService;
    private PersonMap mPerson;
    private PersonOrder mPersonOrder;

    /**
     * 管理配对结果页面的适配器
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 按配对结果依次生成fragment
         *
         * @param position
         * @return
         */
        @Override
        public Fragment getItem(int position) {
            // The page at position n takes the n-th flag set (in the order 1 to 6). With no flag
            // set, the single page falls back to the latest looked-up texts.
            Fragment ft = new HunYinPiPeiFragment();
            // k drops by one for each set flag it passes, so position n lands on the n-th set
            // flag. Example with flags 2 and 5: position 0 takes page 2, and position 1 passes
            // flag 2 (k becomes 0) and takes page 5.
            int k = position;
            Bundle args = new Bundle();
            args.putString("xingming1", fName1);
            args.putString("xingming2", fName2);
            // Increments on each fragment creation, including when the state adapter recreates a
            // page.
            knum++;
            args.putInt("tian0", tian0);
            args.putInt("ren0", ren0);
            args.putInt("di0", di0);
            args.putInt("wai0", wai0);
            args.putInt("zong0", zong0);
            args.putInt("tian", tian);
            args.putInt("ren", ren);
            args.putInt("di", di);
            args.putInt("wai", wai);
            args.putInt("zong", zong);
            args.putInt("knum", knum);
            if (isMima1 && k-- == 0) {
                args.putString("xingrong", xingrong1);
                args.putString("fenxi", fenxi1);
                args.putInt("peiduitu", 1);
                ft.setArguments(args);
            } else if (isMima2 && k-- == 0) {
                args.putString("xingrong", xingrong2);
                args.putString("fenxi", fenxi2);
                args.putInt("peiduitu", 2);
            } else if (isMima3 && k-- == 0) {
                args.putString("xingrong", xingrong3);
                args.putString("fenxi", fenxi3);
                args.putInt("peiduitu", 3);
            } else if (isMima4 && k-- == 0) {
                args.putString("xingrong", xingrong4);
                args.putString("fenxi", fenxi4);
                args.putInt("peiduitu", 4);
            } else if (isMima5 && k-- == 0) {
                args.putString("xingrong", xingrong5);
                args.putString("fenxi", fenxi5);
                args.putInt("peiduitu", 5);
            } else if (isMima6 && k-- == 0) {
                args.putString("xingrong", xingrong6);
                args.putString("fenxi", fenxi6);
                args.putInt("peiduitu", 6);
            } else {

                args.putString("xingrong", xingrong);
                args.putString("fenxi", fenxi);
                // The fallback page is shown with peiduitu 1.
                args.putInt("peiduitu", 1);
            }
            ft.setArguments(args);


            return ft;
        }

        @Override
        public int getCount() {
            // Reads the static num, so it must match the dot count built in initView.
            return num;//页面数目
        }
    }

    /**
     * 页面切换时更新页号
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         在onPageScrolled回调函数中，有3个参数：
         position表示当前页面的position，
         positionOffset表示的是当前页面偏移的百分比，
         positionOffsetPixels 表示偏移的像素。
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        //页面到达时候的处理
        @Override
        public void onPageSelected(int position) {
            // Only the dot at the selected position is yellow; imgViews has num entries, matching
            // getCount.
            for (int i = 0; i < imgViews.length; i++) {
                if (i == position) {// 当前被选中的时候
                    imgViews[i].setBackgroundResource(R.drawable.fuyun_hot_yellow);
                } else {
                    imgViews[i].setBackgroundResource(R.drawable.fuyun_hot_white);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pay manager gets its own teardown.
        mPayService.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the pay manager can finish payments it started.
        mPayService.onActivityResult(requestCode, resultCode, data);// 代理。
    }

    /**
     * 支付方式数据字段。
     */
    private void initDatas() {
        String personId = SharedPreferencesUtils.getDefaultPersonId(getActivity());
        mPerson = UsersProvider.getPersonByID(getActivity(), personId);
        mPersonOrder = mPayService.getPersonOrder(mPerson);
        long milliseconds = mPerson.getDateTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        LunarCalendarConvert.solarToLundar(calendar);

        btnUnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(HunYinPeiDuiMain.this, "peidui");
                mPersonOrder = mPayService.getPersonOrder(mPerson);
                mPayService.showMultipayDialog(getActivity(), mPersonOrder, 1);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first show initData runs twice. Without this
        // reset, two matched codes would give four pages. It rebuilds from xmName1 and xmName2,
        // which the pair button updates.
        num = 0;
        initData(xmName1, xmName2);
        findViewById();
        initView();
    }

    private void EtOnFocusChange() {
        //把选中与没选中分开
        final Drawable drawablePencilPre = getResources().getDrawable(R.drawable.icon_male_pre);
        final Drawable drawablePencil = getResources().getDrawable(R.drawable.icon_male);
        final Drawable drawablePencilPre1 = getResources().getDrawable(R.drawable.icon_female_pre);
        final Drawable drawablePencil1 = getResources().getDrawable(R.drawable.icon_female);
        // 这一步必须要做,否则不会显示.
        drawablePencilPre.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());
        drawablePencil.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());
        drawablePencilPre1.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());
        drawablePencil1.setBounds(0, 0, drawablePencilPre.getMinimumWidth(), drawablePencilPre.getMinimumHeight());
        /*
         *当获取焦点后改变drawableLeft图标
         */
        xmEtxm1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    xmEtxm1.setCompoundDrawables(drawablePencilPre, null, null, null); //设置输入框里面图片
                } else {
                    xmEtxm1.setCompoundDrawables(drawablePencil, null, null, null);//设置输入框里面图片
                }
            }
        });
        xmEtxm2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    xmEtxm2.setCompoundDrawables(drawablePencilPre1, null, null, null); //设置输入框里面图片
                } else {
                    xmEtxm2.setCompoundDrawables(drawablePencil1, null, null, null);//设置输入框里面图片
                }
            }
        });
    }
}
