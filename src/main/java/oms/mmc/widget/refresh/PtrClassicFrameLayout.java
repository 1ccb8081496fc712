/*
 * Pull-to-refresh container that inflates a header, places it above its content child, and moves
 * both by one shared pixel offset. A downward move past the touch slop starts a drag only when the
 * PtrHandler allows it. Release then starts a refresh, springs back, or settles at the refreshing
 * position through the animator. updateHeader rebuilds the arrow, spinner and text from
 * refreshing, offset and the saved update time after each change.
 */
package oms.mmc.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import oms.mmc.R;

/**
 * 下拉刷新布局（经典头部：箭头、进度圈、状态文字与上次更新时间）。布局中只放一个内容子视图。
 * 内容下拉超过 头部高度 x ratio 时松手（或 pullToRefresh 为真时一越过即）开始刷新，
 * 刷新结束由使用者调用 {@link #refreshComplete()}。
 */
public class PtrClassicFrameLayout extends ViewGroup {
    private static final String PREF_NAME = "oms_mmc_ptr_last_update";

    private View content;
    private View header;
    private ImageView arrowView;
    private ProgressBar progressView;
    private TextView textView;
    private PtrHandler ptrHandler;

    /**
     * Finger travel is divided by this value. With 1.7, a 170px pull moves the content 100px.
     */
    private float resistance = 1.7f;
    /**
     * The refresh threshold is header height times this ratio, truncated to an int. A 100px header
     * needs offset 120.
     */
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh;
    /**
     * While true, a refresh keeps the header shown at its full height. Otherwise the content
     * returns to 0 as the refresh starts.
     */
    private boolean keepHeaderWhenRefresh = true;
    /**
     * Preference key set by setLastUpdateTimeRelateObject. Null means no time is saved or shown.
     */
    private String lastUpdateKey;

    private final int touchSlop;
    private int offset;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Where the drag began and the offset at that moment. Each move recomputes the offset from
     * these values instead of adding up deltas.
     */
    private float dragStartY;
    private int dragStartOffset;
    private ValueAnimator animator;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 1) {
            throw new IllegalStateException("PtrClassicFrameLayout holds exactly one content view");
        }
        content = getChildAt(0);
        header = LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_pull_refresh_header, this, false);
        arrowView = (ImageView) header.findViewById(R.id.oms_mmc_pull_to_refresh_image);
        progressView = (ProgressBar) header.findViewById(R.id.oms_mmc_pull_to_refresh_progress);
        textView = (TextView) header.findViewById(R.id.oms_mmc_pull_to_refresh_text);
        addView(header);
        updateHeader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The header gets the full width and its natural height. That height later sets the
        // refresh threshold and the refreshing position.
        header.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height;
        // With no height limit, the view takes the content's own height. Otherwise the content is
        // forced to exactly the given height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            content.measure(childWidthSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
            content.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The header sits directly above the content. At offset 0 its bottom is the top edge, so
        // it is out of sight.
        header.layout(0, offset - header.getMeasuredHeight(), width, offset);
        content.layout(0, offset, width, offset + content.getMeasuredHeight());
    }

    /**
     * Shifts the laid-out children by the difference rather than requesting a layout. onLayout
     * reads the same offset, so a later layout places them in the same spot. A call with the
     * current value does nothing.
     */
    private void setOffset(int newOffset) {
        int delta = newOffset - offset;
        if (delta == 0) {
            return;
        }
        offset = newOffset;
        header.offsetTopAndBottom(delta);
        content.offsetTopAndBottom(delta);
        invalidate();
        updateHeader();
    }

    private int refreshThreshold() {
        return (int) (header.getMeasuredHeight() * ratioOfHeaderHeightToRefresh);
    }

    private boolean canRefresh() {
        // A running refresh or a missing handler blocks a new drag before the handler is even
        // asked.
        return !refreshing && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, content, header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop starts a drag. Upward moves and small
                // jitters stay with the content.
                if (!dragging && ev.getY() - downY > touchSlop && canRefresh()) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        // Once dragging is true, returning true takes the rest of the gesture from the content, so
        // later moves arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when no child consumed the down event, so the following moves
                // still reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canRefresh()) {
                        startDrag(ev.getY());
                    }
                    return true;
                }
                // New offset = start offset + travel / resistance, never below 0. Starting from 0,
                // a 340px move with resistance 1.7 gives 200.
                setOffset(Math.max(0, dragStartOffset + (int) ((ev.getY() - dragStartY) / resistance)));
                // With pullToRefresh, the refresh starts during the drag as soon as the threshold
                // is reached. The refreshing flag then keeps it from starting again.
                if (pullToRefresh && !refreshing && offset >= refreshThreshold()) {
                    startRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release handling runs only for a drag that began here. A plain tap ends with
                    // no offset change.
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        dragStartOffset = offset;
        if (animator != null) {
            animator.cancel();
        }
        // Stops ancestors, such as a scrolling parent, from taking the gesture while the header is
        // being pulled.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void onRelease() {
        // A refresh that started during the drag settles at the refreshing position. Reaching the
        // threshold starts a refresh, and anything shorter springs back to 0.
        if (refreshing) {
            animateTo(keepHeaderWhenRefresh ? header.getMeasuredHeight() : 0, durationToClose);
        } else if (offset > 0 && offset >= refreshThreshold()) {
            startRefresh();
        } else {
            animateTo(0, durationToClose);
        }
    }

    private void startRefresh() {
        // The flag is set before the handler runs, so a refreshComplete called from inside
        // onRefreshBegin still takes effect.
        refreshing = true;
        updateHeader();
        animateTo(keepHeaderWhenRefresh ? header.getMeasuredHeight() : 0, durationToClose);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * 不经下拉直接开始刷新
     */
    public void autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
    }

    /**
     * 刷新结束：记下更新时间，收起头部
     */
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        // apply() updates the in-memory preferences at once, so the updateHeader call just below
        // already shows the new time.
        if (lastUpdateKey != null) {
            getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        }
        updateHeader();
        animateTo(0, durationToCloseHeader);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Any running animation is cancelled first, even when no new one is needed, so only one
     * animator writes the offset at a time.
     */
    private void animateTo(int target, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (target == offset) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void updateHeader() {
        // setLastUpdateTimeRelateObject may be called before onFinishInflate has built the header.
        // In that case nothing is updated yet.
        if (header == null) {
            return;
        }
        String status;
        if (refreshing) {
            arrowView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            status = getContext().getString(R.string.oms_mmc_pull_refresh_refreshing);
        } else {
            progressView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            boolean release = offset > 0 && offset >= refreshThreshold();
            arrowView.setRotation(release ? 180f : 0f);
            status = getContext().getString(release ? R.string.oms_mmc_pull_refresh_release
                    : R.string.oms_mmc_pull_refresh_pull);
        }
        if (lastUpdateKey != null) {
            long time = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(lastUpdateKey, 0);
            if (time > 0) {
                String when = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
                status = status + "\n" + getContext().getString(R.string.com_mmc_ptr_last_update, when);
            }
        }
        textView.setText(status);
    }

    /**
     * 上次更新时间按此对象的类名分别记录
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Keyed by class name, so all instances of one class share one time. A null object throws.
        lastUpdateKey = object.getClass().getName();
        updateHeader();
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }
}
