/*
 * Shows a paid result page built from five grid numbers passed in the arguments Bundle. onCreate
 * reads them, inflates the layout once into sView, takes the pay manager from the host activity
 * and calls initDatas; onCreateView hands back that same view. initDatas either shows the unlock
 * layout or derives values from ren and di, looks them up in three data tables, picks two images
 * and wraps two texts around them once the images are measured. update and a successful payment
 * run initDatas again.
 */
package omc.mmc.xingmingcesuan.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.CeSuanResultMainActivity;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.data.CaiGongMiMaData;
import omc.mmc.xingmingcesuan.data.CaiKuData;
import omc.mmc.xingmingcesuan.data.CaiQiData;
import omc.mmc.xingmingcesuan.model.CaiGongMiMaModel;
import omc.mmc.xingmingcesuan.model.CaiKuModel;
import omc.mmc.xingmingcesuan.model.CaiQiModel;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UsersProvider;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

public class CaiYunTouZiFragment extends CsUpdateableFragment implements
        VersionPayListener {
    /**
     * Inflated once in onCreate; every onCreateView returns this same instance.
     */
    private View sView;
    public CeSuanResultMainActivity result;
    private TextView tvCaiKu, tvCaiQi;
    private Button btnUnLock;
    private LibXingMingCeSuanPayManager mPayService;
    private PersonOrder mPersonOrder;
    private PersonMap mPerson;
    private LinearLayout pay_layout;
    private ScrollView sv;
    private ImageView imageView1;
    private ImageView imageView2;
    /**
     * Width of the default display in pixels, used as the full row width beside each image.
     */
    int screenWidth = 0;
    /**
     * Characters of the current text placed in tv_right: set from the estimate in
     * drawImageViewDone, grown by measureText, then trimmed until the text fits. count2 does the
     * same for tv_right2.
     */
    int count = 0;
    int count2 = 0;
    /**
     * Pixel budget for the text beside the image, count times textWidth at the moment of the
     * estimate.
     */
    float textTotalWidth = 0;
    float textTotalWidth2 = 0;
    /**
     * Text size of tv_right, used as the estimated width of one character.
     */
    float textWidth = 0;
    float textWidth2 = 0;
    Paint paint = new Paint();
    Paint paint2 = new Paint();
    TextView tv_bottom;
    TextView tv_right;
    TextView tv_bottom2;
    TextView tv_right2;
    /**
     * Reset by each mx_wenZiWeiRao call and set on the first pre-draw after it, so the layout work
     * runs once per call.
     */
    boolean imageMeasured = false;
    boolean imageMeasured2 = false;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    ViewTreeObserver.OnPreDrawListener preDrawListener2;

    private int tian;// 天格
    private int ren;// 人格
    private int di;// 地格
    private int wai;// 外格
    private int zong;// 总格
    private String cgFenXi;// 财宫分析
    private String cgGeXing;// 财宫个性
    private int mima;// 密码
    private String ckFenxi;// 财库分析
    private String ckGeXing;// 财库个性
    private String ciFenXi;// 财器分析

    public CaiYunTouZiFragment() {
    }

    /**
     * These values are kept in the arguments Bundle, so a fragment the system recreates through
     * the empty constructor gets them back in onCreate.
     */
    public CaiYunTouZiFragment(int tian, int ren, int di, int wai, int zong) {
        super();
        Bundle args = new Bundle();
        args.putInt("tian", tian);
        args.putInt("ren", ren);
        args.putInt("di", di);
        args.putInt("wai", wai);
        args.putInt("zong", zong);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        tian = args.getInt("tian");
        ren = args.getInt("ren");
        di = args.getInt("di");
        wai = args.getInt("wai");
        zong = args.getInt("zong");
        requestAds(false);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated against the ViewPager only for its layout parameters; attachToRoot is false, so
        // the view gets a parent only after onCreateView returns it.
        sView = inflater.inflate(R.layout.frament_caiyuntouzi,
                (ViewGroup) getActivity().findViewById(R.id.mViewPager), false);
        // The host must be CeSuanResultMainActivity, or this cast throws ClassCastException; the
        // pay manager is taken from it.
        CeSuanResultMainActivity result = (CeSuanResultMainActivity) getActivity();
        mPayService = result.getmPayService();

        tvCaiQi = (TextView) sView.findViewById(R.id.tv_gexing);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        tv_right = (TextView) sView.findViewById(R.id.test_tv_right);
        tv_bottom = (TextView) sView.findViewById(R.id.test_tv_bottom);
        tv_right2 = (TextView) sView.findViewById(R.id.test_tv_right2);
        tv_bottom2 = (TextView) sView.findViewById(R.id.test_tv_bottom2);
        imageView1 = (ImageView) sView.findViewById(R.id.imageView1);
        imageView2 = (ImageView) sView.findViewById(R.id.imageView2);
        sv = (ScrollView) sView.findViewById(R.id.ScrollView);
        pay_layout = (LinearLayout) sView.findViewById(R.id.pay_layout);
        btnUnLock = (Button) sView.findViewById(R.id.btn_unlock);
        // Runs before onCreateView, so every view that initDatas touches must already be found
        // above, and mPayService must already be set.
        initDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent. When onCreateView runs again for the same sView, it is
        // taken out of the old container first, or adding sView would throw.
        ViewGroup view = (ViewGroup) sView.getParent();
        if (view != null) {
            view.removeView(sView);
        }

        return sView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Scans every CaiKu row. Each row whose guanxi contains the key overwrites ckFenxi and
     * ckGeXing, so the last match wins. With no match, or after a printed exception, both fields
     * keep their earlier values, which are null on the first run.
     */
    private void goCaiKu(String guanxi) {
        try {
            ArrayList<CaiKuModel> resultData = CaiKuData.getOneResult(getActivity());
            for (CaiKuModel caiKu : resultData) {
                if (caiKu.getGuanxi().contains(guanxi)) {
                    ckFenxi = caiKu.getFenxi().trim();
                    ckGeXing = caiKu.getGexing().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as goCaiKu, but with an exact match on mima; the last matching row sets cgFenXi
     * and cgGeXing.
     */
    private void goCaiGong(int mima) {
        try {
            ArrayList<CaiGongMiMaModel> resultData = CaiGongMiMaData
                    .getOneResult(getActivity());
            for (CaiGongMiMaModel caiGong : resultData) {
                if (caiGong.getMima() == mima) {
                    cgFenXi = caiGong.getFenxi().trim();
                    cgGeXing = caiGong.getGexing().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches rows whose stroke value equals bihua and keeps only the gexing text, in ciFenXi; the
     * last match wins.
     */
    private void goCaiqi(int bihua) {
        try {
            ArrayList<CaiQiModel> resultData = CaiQiData.getOneResult(getActivity());
            for (CaiQiModel caiQi : resultData) {
                if (caiQi.getBihua() == bihua) {
                    ciFenXi = caiQi.getGexing().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画图
     *
     * @param lw
     * @param lh
     * @param wenzi
     */
    private void drawImageViewDone(int lw, int lh, String wenzi) {
        // 根据图片的高度计算tv_right TextView最多多少行。
        int height = tv_right.getLineHeight();
        // Whole lines needed to cover the image height, rounded up: an image 250 px high with 60
        // px lines gives ceil(4.17) = 5.
        int heightLineCount = (int) Math.ceil(lh / (double) height);
        // 计算图片右边部分宽度
        float width = screenWidth - lw - tv_right.getPaddingLeft()
                - tv_right.getPaddingRight();
        // 计算在最大行数下，可以容纳多少字
        int lineNum = (int) (width / textWidth);
        // Estimated capacity beside the image. With a 1080 px screen, a 300 px image, 20 px of
        // padding and 40 px text, lineNum = 760 / 40 = 19, so count = 5 * 19 = 95 characters and
        // textTotalWidth = 3800 px.
        count = heightLineCount * lineNum;
        textTotalWidth = count * textWidth;
        // 如果文字总数小于计算容纳的字数，直接显示
        if (wenzi.length() < count) {
            // Text shorter than the estimate all goes beside the image, so the bottom view is
            // hidden and no measuring is done.
            tv_right.setText(wenzi);
            tv_bottom.setVisibility(View.GONE);
            return;
        }
        // Reached only when wenzi has at least count characters, which keeps the substrings below
        // in range. measureText can raise count when the real width of the text is below the
        // estimate.
        measureText(wenzi);
        // 显示文字
        String text = wenzi.substring(0, count);
        tv_right.setText(text);
        // 超出行数时逐字减少，直到文字不超过图片高度
        while (tv_right.getLineCount() > heightLineCount) {
            // Each pass drops one character and relies on getLineCount for the new text; the loop
            // stops once tv_right reports no more lines than heightLineCount.
            count--;
            text = wenzi.substring(0, count);
            tv_right.setText(text);
        }
        // Top padding is how far the whole lines run past the image bottom: 5 * 60 - 250 = 50 px
        // in the example above.
        tv_bottom.setPadding(0, heightLineCount * height - lh, 0, 0);
        tv_bottom.setText(wenzi.substring(count));
    }

    /**
     * Measures the real width of the first count characters with paint, at tv_right's text size,
     * then adds as many characters as the leftover budget holds at textWidth each, capped by the
     * characters left. With a 3800 px budget and 3400 px measured, 400 / 40 = 10 more, so count
     * becomes 105 and the next call measures 105.
     */
    private void measureText(String weizi) {
        // 显示文字
        String text = weizi.substring(0, count);
        // 计算新的行的宽度
        float size = paint.measureText(text);
        // 当前行剩余的像素宽度
        float backwardSpacing = textTotalWidth - size;

        // 当前行剩余的像素可以添加文字的个数
        int wordCount = Math.min((int) (backwardSpacing / textWidth), weizi.length() - count);
        //有得话，递归
        if (wordCount > 0) {
            // Recurses until the leftover width no longer fits one estimated character or the text
            // runs out.
            count += wordCount;
            measureText(weizi);
        }
    }

    /**
     * 设置文字围绕
     */
    public void mx_wenZiWeiRao(final String wenzi) {
        textWidth = tv_right.getTextSize();
        // paint is given the same size, so measureText measures the text at the size tv_right
        // draws it.
        paint.setTextSize(textWidth);
        ViewTreeObserver vto = imageView1.getViewTreeObserver();
        // The listener of an earlier call is taken off, so only the latest text is laid out.
        vto.removeOnPreDrawListener(preDrawListener);
        imageMeasured = false;
        vto.addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Lays out only on the first pre-draw after each call, once the image has its
                // measured size, and true is then always returned so drawing continues.
                if (!imageMeasured) {
                    imageMeasured = true;
                    // Sizes are read in the pre-draw callback because they are only set after the
                    // image has been through a measure pass.
                    int height = imageView1.getMeasuredHeight();
                    int width = imageView1.getMeasuredWidth();
                    drawImageViewDone(width, height, wenzi);
                }
                return imageMeasured;
            }
        });
    }

    /**
     * 设置文字围绕
     */
    public void mx_wenZiWeiRao2(final String wenzi) {
        // Same scheme as mx_wenZiWeiRao, for imageView2 and tv_right2. It keeps its own listener,
        // flag, size and paint, so the two layouts do not affect each other.
        textWidth2 = tv_right2.getTextSize();
        paint2.setTextSize(textWidth2);
        ViewTreeObserver vto = imageView2.getViewTreeObserver();
        vto.removeOnPreDrawListener(preDrawListener2);
        imageMeasured2 = false;
        vto.addOnPreDrawListener(preDrawListener2 = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!imageMeasured2) {
                    imageMeasured2 = true;
                    int height = imageView2.getMeasuredHeight();
                    int width = imageView2.getMeasuredWidth();
                    drawImageViewDone2(width, height, wenzi);
                }
                return imageMeasured2;
            }
        });
    }

    /**
     * Mirror of drawImageViewDone using tv_right2, tv_bottom2, count2, textWidth2 and
     * textTotalWidth2; that method shows the worked numbers.
     */
    private void drawImageViewDone2(int lw, int lh, String wenzi) {
        // 根据图片的高度计算tv_right2 TextView最多多少行。
        int height = tv_right2.getLineHeight();
        int heightLineCount = (int) Math.ceil(lh / (double) height);
        // 计算图片右边部分宽度
        float width = screenWidth - lw - tv_right2.getPaddingLeft()
                - tv_right2.getPaddingRight();
        int lineNum = (int) (width / textWidth2);
        count2 = heightLineCount * lineNum;
        textTotalWidth2 = count2 * textWidth2;

        if (wenzi.length() < count2) {
            tv_right2.setText(wenzi);
            tv_bottom2.setVisibility(View.GONE);
            return;
        }
        measureText2(wenzi);
        // 显示文字
        String text = wenzi.substring(0, count2);
        tv_right2.setText(text);

        while (tv_right2.getLineCount() > heightLineCount) {
            count2--;
            text = wenzi.substring(0, count2);
            tv_right2.setText(text);
        }
        tv_bottom2.setPadding(0, heightLineCount * height - lh, 0, 0);
        tv_bottom2.setText(wenzi.substring(count2));

    }

    private void measureText2(String weizi) {
        // This guard keeps substring(0, count2) in range whatever the caller has checked.
        if (weizi.length() < count2) {
            return;
        }

        String text = weizi.substring(0, count2);
        // 计算新的行的宽度
        float size = paint2.measureText(text);
        // 当前行剩余的像素宽度
        float backwardSpacing = textTotalWidth2 - size;

        // 当前行剩余的像素可以添加文字的个数
        int wordCount = Math.min((int) (backwardSpacing / textWidth2), weizi.length() - count2);
        //有得话，递归
        if (wordCount > 0) {
            count2 += wordCount;
            measureText2(weizi);
        }
    }

    /**
     * 设置第二个图片
     *
     * @param geXing
     */
    private void changeImage(String geXing) {

        // Compares the text against four string resources and sets imageView2's background. Any
        // other text, including the empty string that initDatas passes for a missing lookup,
        // leaves the background as it was.
        if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_caikujie))) {
            imageView2.setBackgroundResource(R.drawable.caiyun_muxiang);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_caikuwang))) {
            imageView2.setBackgroundResource(R.drawable.caiyun_tiexiang);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_caikuxie))) {
            imageView2.setBackgroundResource(R.drawable.caiyun_budai);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_caikupo))) {
            imageView2.setBackgroundResource(R.drawable.caiyun_zhulan);
        }
    }

    /**
     * 设置第一个图片
     *
     * @param geXing
     */
    private void changeImage2(String geXing) {

        if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_nenglizhengcai))) {
            imageView1.setBackgroundResource(R.drawable.nenglizhengcai);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_nengliancai))) {
            imageView1.setBackgroundResource(R.drawable.nengliancai);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_jiyunzhengcai))) {
            imageView1.setBackgroundResource(R.drawable.jiyuzhengcai);
        } else if (geXing.equals(getActivity().getResources().getString(
                R.string.xmcs_jiyunancai))) {
            imageView1.setBackgroundResource(R.drawable.jiyunancai);
        }
    }

    @Override
    public void update() {
        // Runs the whole of initDatas again, reloading the person and order before any lookup.
        initDatas();// 更新数据
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPaySuccess(String arg0) {
        // initDatas reads the order again and, once the purchase shows, hides the pay layout and
        // fills in the results.
        mPersonOrder = mPayService.getPersonOrder(mPerson);
        // 支付成功，重新测算
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // The person comes from the default id saved in shared preferences, and the order that
        // decides visibility is read for that person.
        String personId = SharedPreferencesUtils
                .getDefaultPersonId(getActivity());
        mPerson = UsersProvider.getPersonByID(getActivity(), personId);
        mPersonOrder = mPayService.getPersonOrder(mPerson);
        long milliseconds = mPerson.getDateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        LunarCalendarConvert.solarToLundar(calendar);
        // 解锁财运投资
        btnUnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "Caiyuntouzi_1");// 财运投资解锁点击
                mPersonOrder = mPayService.getPersonOrder(mPerson);
                // The page that opens the dialog takes the single pay listener, so the pay result
                // reaches it through the VersionPayListener methods below.
                mPayService.setVersionPayListener(CaiYunTouZiFragment.this);
                mPayService.showMultipayDialog(getActivity(), mPersonOrder, 11);
            }
        });
        // Without the purchase, only the pay layout shows and no lookup is made.
        if (!mPersonOrder.isBuyCaiYunTouZi()) {
            sv.setVisibility(View.GONE);
            pay_layout.setVisibility(View.VISIBLE);
        } else {
            sv.setVisibility(View.VISIBLE);
            pay_layout.setVisibility(View.GONE);

            // Distance of ren and di on a cycle of 9, folded into 0..4. Ren 23 and di 15 give |5 -
            // 6| = 1; ren 10 and di 17 give |1 - 8| = 7, which folds to 9 - 7 = 2.
            int color = Math.abs(ren % 9 - di % 9);
            if (color > 4) {
                color = 9 - color;
            }
            mima = color;
            // The key is the two remainders written side by side, such as "56" for ren 23 and di
            // 15.
            goCaiKu(ren % 9 + "" + di % 9);
            goCaiGong(mima);
            goCaiqi(ren);

            // 根据个性设置图片
            ckGeXing = Contants.changeJianFan(Contants.isJianFan,
                    ckGeXing != null ? ckGeXing : "");
            changeImage(ckGeXing);

            cgGeXing = Contants.changeJianFan(Contants.isJianFan,
                    cgGeXing != null ? cgGeXing : "");
            changeImage2(cgGeXing);

            ciFenXi = Contants.changeJianFan(Contants.isJianFan,
                    ciFenXi != null ? ciFenXi : "");
            tvCaiQi.setText("     " + ciFenXi);

            cgFenXi = Contants.changeJianFan(Contants.isJianFan,
                    cgFenXi != null ? cgFenXi : "");
            // cgFenXi wraps around imageView1, whose picture changeImage2 chose from cgGeXing; the
            // wrap waits for the next pre-draw.
            mx_wenZiWeiRao(cgFenXi);

            // Only ckFenxi falls back to the caiku_tip resource when the lookup found nothing; the
            // other texts fall back to an empty string.
            ckFenxi = Contants.changeJianFan(Contants.isJianFan,
                    ckFenxi != null ? ckFenxi : getActivity().getResources()
                            .getString(R.string.caiku_tip));
            mx_wenZiWeiRao2(ckFenxi);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the pay manager after the base handling.
        mPayService.onActivityResult(requestCode, resultCode, data);

    }

}
