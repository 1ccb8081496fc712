/*
 * Draws a progress animation: a dashed circular arc sweeps clockwise as a float progress goes from
 * 0 to 1 over ten seconds, four short white arcs mark fixed points on the circle, and five icon
 * bitmaps fade in one after another at set progress thresholds. onLayout decodes the bitmaps and
 * fixes their on-screen rectangles. startAnimation drives setProgress through an ObjectAnimator,
 * and each setProgress call invalidates the view so onDraw repaints from the current progress.
 * Nothing is drawn before startAnimation runs, and drawing relies on onLayout having already
 * filled the bitmaps and rectangles. A registered WuxingCallback is told once when progress
 * reaches 0.96.
 */
package oms.mmc.naming.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;

public class WuxingView extends View {
    private Bitmap bitmapJin; // 金
    private Bitmap bitmapMu; // 木
    private Bitmap bitmapShui;// 水
    private Bitmap bitmapHuo;// 火
    private Bitmap bitmapTu;// 土

    private Rect rectJin; // 金
    private Rect rectMu; // 木
    private Rect rectShui;// 水
    private Rect rectHuo;// 火
    private Rect rectTu;// 土

    private RectF destJin; // 金
    private RectF destMu; // 木
    private RectF destShui;// 水
    private RectF destHuo;// 火
    private RectF destTu;// 土

    private RectF arcBounds;

    private WuxingCallback iCallBack;
    /**
     * Offsets are converted to pixels once, at construction; field initializers run after View's
     * constructor, so getContext() is already set when dpToPx reads the display density.
     */
    int offsetTop = dpToPx(85f);// 土，木 头距离顶部的偏移位置
    int offsetBottom = dpToPx(23f);// 金，水，脚距离底端的偏移位置
    /**
     * offsetWide is the horizontal inset of the Jin and Shui icons from the right and left edges;
     * offsetNarrow is the inset of Tu and Mu.
     */
    int offsetWide = dpToPx(50f);
    int offsetNarrow = dpToPx(7f);
    /**
     * Set by startAnimation and never cleared here, so the animation runs at most once and onDraw
     * paints nothing before it.
     */
    private boolean running = false;
    private boolean completeNotified = false;
    /**
     * Used both for the dashed arc and as the paint for every icon bitmap, so its alpha controls
     * the icon fades.
     */
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    private float progress = 0f;
    /**
     * Animates the progress towards 1.
     */
    private ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 1);

    /**
     * Rounds to the nearest pixel: 85 dp at density 1.5 gives 127.5 + 0.5 = 128.0, so 128; at
     * density 2.0 it gives 170.5, which truncates to 170.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    public WuxingView(Context context) {
        this(context, null);
    }

    public WuxingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WuxingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * 开始进度动画，仅在首次调用时生效
     */
    public final void startAnimation() {
        if (!running) {
            // Resetting to 0 first matters because the animator takes its start value from
            // getProgress at start time; cancel stops any run already in progress.
            setProgress(0f);
            animator.cancel();
            animator.setDuration(10000).start();
            running = true;
        }
    }

    public WuxingCallback getICallBack() {
        return iCallBack;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            dashPaint.setAntiAlias(true);
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(3);
            // setColor also resets the alpha to the color's own alpha every frame, so icons that
            // have finished fading draw at that alpha, not at the last fade value.
            dashPaint.setColor((getContext().getResources().getColor(R.color.name_xiyongshen_dash_circular_color)));

            // The bounds use the width on both axes: a square inset by a tenth of the width. For
            // example, width 500 gives 50..450, which is a circle of diameter 400.
            int padding = getWidth() / 10;
            arcBounds = new RectF(
                    padding,
                    padding,
                    getWidth() * 9 / 10,
                    getWidth() * 9 / 10);
            // The dash pattern is 5 px on and 5 px off, with phase 1.
            DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
            dashPaint.setPathEffect(effect);
            // Android angles run clockwise from three o'clock, so -78 degrees lies 12 degrees
            // clockwise of twelve o'clock; the sweep grows with progress and closes the full
            // circle at 1.
            canvas.drawArc(arcBounds, -78, progress * 360, false,
                    dashPaint);

            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(5);
            arcPaint.setColor((getContext().getResources().getColor(R.color.oms_mmc_white)));
            // Four white 23-degree segments sit at 49, 120, 191 and 263 degrees past the start,
            // about 71 degrees apart. They are drawn at every progress value, whatever the sweep.
            canvas.drawArc(arcBounds, -78 + 49, 23, false,
                    arcPaint);
            canvas.drawArc(arcBounds, -78 + 120, 23, false,
                    arcPaint);
            canvas.drawArc(arcBounds, -78 + 191, 23, false,
                    arcPaint);
            canvas.drawArc(arcBounds, -78 + 263, 23, false,
                    arcPaint);

            // Truncates toward zero: progress 0.349 gives 34.
            int percentage = (int) (progress * 100);
            // Huo fades in over the first ten points, with alpha = percentage * 20, reaching 200
            // at 10. From 11 on it keeps the alpha that setColor set.
            if (percentage <= 10) {
                dashPaint.setAlpha(percentage * 20);
            }
            canvas.drawBitmap(bitmapHuo, rectHuo, destHuo, dashPaint);// 火
            // Each later icon appears at its threshold and fades in over ten points. At 20, Tu is
            // drawn at alpha (20 - 15) * 20 = 100, and past 25 it draws at the reset alpha. The
            // thresholds are ordered, so the icon that is mid-fade is always the last one drawn in
            // the frame, and its alpha never reaches the others.
            if (percentage >= 15 && percentage <= 25) {
                dashPaint.setAlpha((percentage - 15) * 20);
                canvas.drawBitmap(bitmapTu, rectTu, destTu, dashPaint);// 土
            } else if (percentage >= 15)
                canvas.drawBitmap(bitmapTu, rectTu, destTu, dashPaint);// 土
            if (percentage >= 35 && percentage <= 45) {
                dashPaint.setAlpha((percentage - 35) * 20);
                canvas.drawBitmap(bitmapJin, rectJin, destJin, dashPaint); // 金
            } else if (percentage >= 35)
                canvas.drawBitmap(bitmapJin, rectJin, destJin, dashPaint); // 金
            if (percentage >= 55 && percentage <= 65) {
                dashPaint.setAlpha((percentage - 55) * 20);
                canvas.drawBitmap(bitmapShui, rectShui, destShui, dashPaint);// 水
            } else if (percentage >= 55)
                canvas.drawBitmap(bitmapShui, rectShui, destShui, dashPaint);// 水
            if (percentage >= 75 && percentage <= 85) {
                dashPaint.setAlpha((percentage - 75) * 20);
                canvas.drawBitmap(bitmapMu, rectMu, destMu, dashPaint);  // 木
            } else if (percentage >= 75)
                canvas.drawBitmap(bitmapMu, rectMu, destMu, dashPaint);  // 木
        }
        // Checked on every draw, but the callback fires only once, on the first redraw after
        // progress reaches 0.96.
        if (iCallBack != null && progress >= 0.96 && !completeNotified) { // 进度接近完成时回调
            completeNotified = true;
            iCallBack.onAnimationComplete();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bitmaps and rectangles are rebuilt only when the bounds change. Each source rect covers
        // the whole bitmap and each destination has the same size, so the icons are drawn
        // unscaled.
        if (changed) {
            // 初始化图片生成Bitmap
            bitmapJin = BitmapFactory.decodeResource(getResources(),
                    R.drawable.name_icon_anim_jin);
            bitmapMu = BitmapFactory.decodeResource(getResources(),
                    R.drawable.name_icon_anim_mu);
            bitmapShui = BitmapFactory.decodeResource(getResources(),
                    R.drawable.name_icon_anim_shui);
            bitmapHuo = BitmapFactory.decodeResource(getResources(),
                    R.drawable.name_icon_anim_huo);
            bitmapTu = BitmapFactory.decodeResource(getResources(),
                    R.drawable.name_icon_anim_tu);

            // 初始化Rect
            rectJin = new Rect(0, 0, bitmapJin.getWidth(), bitmapJin.getHeight());
            // Jin sits at the bottom right: its right edge is offsetWide in from the view's right,
            // and its bottom is offsetBottom above the view's bottom.
            int startX = getWidth() - bitmapJin.getWidth() - offsetWide;
            int startY = getHeight() - bitmapJin.getHeight() - offsetBottom;
            int endX = startX + bitmapJin.getWidth();
            int endY = startY + bitmapJin.getHeight();
            destJin = new RectF(startX, startY, endX, endY);

            rectMu = new Rect(0, 0, bitmapMu.getWidth(), bitmapMu.getHeight());
            // Mu sits at the left, offsetNarrow in from the edge and offsetTop down.
            startX = offsetNarrow;
            startY = offsetTop;
            endX = startX + bitmapMu.getWidth();
            endY = startY + bitmapMu.getHeight();
            destMu = new RectF(startX, startY, endX, endY);

            rectShui = new Rect(0, 0, bitmapShui.getWidth(), bitmapShui.getHeight());
            // Shui sits offsetWide in from the left edge.
            startX = offsetWide;
            startY = getWidth() - bitmapShui.getWidth() - offsetBottom;
            endX = startX + bitmapShui.getWidth();
            endY = startY + bitmapShui.getHeight();
            destShui = new RectF(startX, startY, endX, endY);

            rectHuo = new Rect(0, 0, bitmapHuo.getWidth(), bitmapHuo.getHeight());
            // Huo is centred horizontally on the top edge using integer division: width 500 with
            // an 81 px icon gives (500 - 81) / 2 = 209.
            startX = (getWidth() - bitmapHuo.getWidth()) / 2;
            startY = 0;
            endX = startX + bitmapHuo.getWidth();
            endY = startY + bitmapHuo.getHeight();
            destHuo = new RectF(startX, startY, endX, endY);

            rectTu = new Rect(0, 0, bitmapTu.getWidth(), bitmapTu.getHeight());
            // Tu mirrors Mu on the right side: offsetNarrow in from the right edge, at the same
            // offsetTop.
            startX = getWidth() - bitmapTu.getWidth() - offsetNarrow;
            startY = offsetTop;
            endX = startX + bitmapTu.getWidth();
            endY = startY + bitmapTu.getHeight();
            destTu = new RectF(startX, startY, endX, endY);
        }
    }

    public void setICallBack(WuxingCallback iCallBack) {
        this.iCallBack = iCallBack;
    }

    /**
     * The animator calls this on each frame; invalidate schedules onDraw, which also checks the
     * completion threshold.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
