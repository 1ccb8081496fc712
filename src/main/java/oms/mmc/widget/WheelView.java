/*
 * Renders adapter views stacked around a fixed middle slot, and turns drags, flings and taps into
 * a pixel offset plus a current index. doScroll is the one place where the offset becomes
 * whole-item steps and where index changes reach listeners. The Scroller drives flings and short
 * justify animations through computeScroll, which feeds its deltas into doScroll. After movement,
 * justify brings the offset back to zero so an item rests in the middle, and only then are scroll
 * listeners told that scrolling has finished.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.wheel.WheelViewAdapter;

/**
 * A vertical picker wheel. It draws the adapter's item views one under another, the current item in
 * the middle between two lines; dragging or flinging scrolls the items and the wheel always comes to
 * rest on an item. Tapping an item above or below the middle scrolls to it.
 */
public class WheelView extends View {

	/** Told each time the current item changes, also while the wheel is still moving. */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** Told when the wheel starts moving and when it has come to rest on an item. */
	public interface OnWheelScrollListener {
		void onScrollingStarted(WheelView wheel);

		void onScrollingFinished(WheelView wheel);
	}

	/**
	 * The measured height is this many item heights plus padding.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int JUSTIFY_DURATION = 250;
	private static final int TAP_SCROLL_DURATION = 300;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean mCyclic;

	private int mItemHeight;
	/** Pixels the items are moved up from their rest place; positive means towards later items. */
	private float mScrollOffset;
	private boolean mScrolling;
	/**
	 * True while a tap or justify animation runs; such scrolls are not cut short at the ends, and
	 * when one ends the scrolling finishes instead of starting another justify.
	 */
	private boolean mJustifying;
	/**
	 * The last Scroller y seen; it is reset to 0 before each animation because computeScroll works
	 * with deltas from it.
	 */
	private int mLastScrollY;
	/**
	 * Item views are reused per slot across draws; the array is cleared when the adapter changes,
	 * so views of an old adapter are not handed to the new one.
	 */
	private View[] mSlotViews;

	private final Scroller mScroller;
	private final GestureDetector mGestureDetector;
	private final Paint mLinePaint;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, mGestureListener);
		mGestureDetector.setIsLongpressEnabled(false);
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(0xFFCC6633);
		// The line is one density-independent pixel wide, but never narrower than one pixel.
		mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mSlotViews = null;
		int count = getItemsCount();
		// A shorter list clamps the index directly, without telling change listeners; e.g. index
		// 30 with a new 30-item adapter becomes 29.
		if (mCurrentItem >= count) {
			mCurrentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Stops any movement and puts the given item in the middle (wrapped when cyclic, otherwise
	 * clamped to the items).
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
			mJustifying = false;
		}
		// The offset is dropped; listeners hear of the change only if the index actually differs,
		// and scroll listeners are told of the end only if a scroll was in progress.
		mScrollOffset = 0;
		changeCurrentItem(index);
		finishScrolling();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.remove(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = mCurrentItem;
		if (old == index) {
			return;
		}
		mCurrentItem = index;
		// Listeners are iterated over a copy, so a listener may add or remove listeners during its
		// callback.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	private void startScrolling() {
		if (!mScrolling) {
			mScrolling = true;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				l.onScrollingFinished(this);
			}
		}
	}

	/** Index the slot at distance d from the middle shows, or -1 for none. */
	private int indexAt(int d) {
		int count = getItemsCount();
		int index = mCurrentItem + d;
		if (count == 0) {
			return -1;
		}
		if (mCyclic) {
			// Example: with 12 items and current 0, d = -2 gives 10 when cyclic and -1 otherwise.
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int itemHeight = 0;
		int itemWidth = 0;
		int count = getItemsCount();
		// Only the first, current and last items are measured, and the largest height and width
		// among them set the item size; 40dp is the fallback when none of them gives a height.
		int[] samples = {0, mCurrentItem, count - 1};
		for (int index : samples) {
			if (index < 0 || index >= count) {
				continue;
			}
			View v = mAdapter.getItem(index, null, null);
			if (v != null) {
				v.measure(unspecified, unspecified);
				itemHeight = Math.max(itemHeight, v.getMeasuredHeight());
				itemWidth = Math.max(itemWidth, v.getMeasuredWidth());
			}
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		mItemHeight = itemHeight;
		int width = itemWidth + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		if (mItemHeight > 0 && width > 0 && getItemsCount() > 0) {
			// With 5 visible items half is 3, so 7 slots are drawn; the extra slot on each side
			// fills the edge while items are shifted by a partial offset.
			int half = mVisibleItems / 2 + 1;
			if (mSlotViews == null || mSlotViews.length != 2 * half + 1) {
				mSlotViews = new View[2 * half + 1];
			}
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);
			for (int d = -half; d <= half; d++) {
				int index = indexAt(d);
				if (index < 0) {
					continue;
				}
				int slot = d + half;
				View v = mAdapter.getItem(index, mSlotViews[slot], null);
				mSlotViews[slot] = v;
				if (v == null) {
					continue;
				}
				v.measure(widthSpec, heightSpec);
				v.layout(0, 0, width, mItemHeight);
				// E.g. with item height 40, d = 1 and offset 10, the item's top lies 30 px below
				// the middle item's resting top.
				float top = center - mItemHeight / 2f + d * mItemHeight - mScrollOffset;
				float distance = Math.abs(top + mItemHeight / 2f - center) / (mItemHeight * half);
				// Alpha fades with distance from the middle, measured in units of half *
				// itemHeight, down to a floor of 20%; e.g. d = 1 at rest with half 3 gives
				// distance 1/3 and alpha 187.
				int alpha = (int) (255 * Math.max(0.2f, 1f - 0.8f * Math.min(1f, distance)));
				int saved = canvas.save();
				canvas.translate(getPaddingLeft(), top);
				canvas.saveLayerAlpha(0, 0, width, mItemHeight, alpha);
				v.draw(canvas);
				canvas.restoreToCount(saved);
			}
		}
		float lineTop = center - mItemHeight / 2f;
		float lineBottom = center + mItemHeight / 2f;
		canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, mLinePaint);
		canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if (parent != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			mScroller.forceFinished(true);
			mJustifying = false;
		}
		mGestureDetector.onTouchEvent(event);
		// A release after a plain drag justifies here; after a fling the Scroller is still
		// running, and computeScroll justifies once it stops.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is positive when the finger moves up, which moves the items up toward
			// later ones.
			doScroll(distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			mLastScrollY = 0;
			int limit = 0x7FFFFFF;
			// The velocity is negated so that an upward fling scrolls toward later items; the very
			// wide bounds leave the stop to friction or to doScroll reaching an end.
			mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -limit, limit);
			postInvalidateOnAnimation();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (mItemHeight <= 0) {
				return false;
			}
			float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
			// The tapped slot's distance from the middle, taking the current offset into account;
			// e.g. item height 40, offset 0 and a tap 85 px below the middle give d = 2 and an 80
			// px scroll.
			int d = Math.round((e.getY() - center + mScrollOffset) / mItemHeight);
			if (d != 0 && indexAt(d) >= 0) {
				startScrolling();
				// Marked as justifying so that an end stop does not cut it off and its end
				// finishes the scrolling.
				mJustifying = true;
				mLastScrollY = 0;
				mScroller.startScroll(0, 0, 0, Math.round(d * mItemHeight - mScrollOffset), TAP_SCROLL_DURATION);
				postInvalidateOnAnimation();
			}
			return true;
		}
	};

	/**
	 * Moves the items up by delta pixels, moving the current item on by whole items; a wheel that
	 * is not cyclic stops at its first and last items.
	 *
	 * @return true when an end stopped the move
	 */
	private boolean doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0 || mItemHeight <= 0) {
			mScrollOffset = 0;
			return true;
		}
		mScrollOffset += delta;
		// The cast truncates toward zero; e.g. with item height 40, offset 95 gives 2 steps and
		// leaves 15, and offset -50 gives -1 step and leaves -10.
		int steps = (int) (mScrollOffset / mItemHeight);
		int index = mCurrentItem + steps;
		boolean stopped = false;
		if (mCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0) {
			// Past an end of a non-cyclic wheel, the steps are limited so they reach that end, and
			// the offset is set so that the subtraction below leaves zero.
			steps = -mCurrentItem;
			index = 0;
			mScrollOffset = steps * mItemHeight;
			stopped = true;
		} else if (index > count - 1) {
			steps = count - 1 - mCurrentItem;
			index = count - 1;
			mScrollOffset = steps * mItemHeight;
			stopped = true;
		}
		mScrollOffset -= steps * mItemHeight;
		// Leftover offset beyond the first or last item is also dropped, so the wheel does not
		// show space past its ends.
		if (!mCyclic && ((index == 0 && mScrollOffset < 0) || (index == count - 1 && mScrollOffset > 0))) {
			mScrollOffset = 0;
			stopped = true;
		}
		changeCurrentItem(index);
		invalidate();
		return stopped;
	}

	/** Scrolls the nearest item into the middle, then reports the end of scrolling. */
	private void justify() {
		float target = 0;
		if (mItemHeight > 0) {
			// An offset beyond half an item scrolls on to the neighbour, which doScroll then turns
			// into a step; a smaller one scrolls back to zero.
			if (mScrollOffset > mItemHeight / 2f) {
				target = mItemHeight;
			} else if (mScrollOffset < -mItemHeight / 2f) {
				target = -mItemHeight;
			}
		}
		int distance = Math.round(target - mScrollOffset);
		if (distance == 0) {
			mScrollOffset = 0;
			mJustifying = false;
			invalidate();
			finishScrolling();
			return;
		}
		mJustifying = true;
		mLastScrollY = 0;
		mScroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		if (!mScroller.computeScrollOffset()) {
			return;
		}
		int y = mScroller.getCurrY();
		int delta = y - mLastScrollY;
		mLastScrollY = y;
		boolean stopped = delta != 0 && doScroll(delta);
		// Only free flings are stopped at an end; tap and justify scrolls run their full set
		// distance.
		if (stopped && !mJustifying) {
			mScroller.forceFinished(true);
		}
		if (mScroller.isFinished()) {
			if (mJustifying) {
				mJustifying = false;
				// A justify that ended within a pixel of rest is done; otherwise another justify
				// follows.
				if (Math.abs(mScrollOffset) < 1f) {
					mScrollOffset = 0;
					invalidate();
					finishScrolling();
					return;
				}
			}
			// Posted so that the justify runs after this pass, and skipped if another animation
			// has started the Scroller in the meantime.
			post(new Runnable() {
				public void run() {
					if (mScroller.isFinished()) {
						justify();
					}
				}
			});
		} else {
			postInvalidateOnAnimation();
		}
	}
}
