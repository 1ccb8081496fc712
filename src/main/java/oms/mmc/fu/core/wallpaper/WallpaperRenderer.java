/*
 * Draws through a Handler on the main looper. resume posts frameTask, which draws and re-posts
 * itself every FRAME_DELAY ms while running is true; requestDraw posts a single drawTask. Each
 * frame reads the service's currentFu and preferences at draw time, so changes appear on the next
 * draw. destroy is final: after it, resume and requestDraw do nothing.
 */
package oms.mmc.fu.core.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.fu.core.module.bean.LingFu;

/**
 * 在壁纸的Surface上画当前灵符（占位图和名称），没有灵符或设置为不显示（wp_f_show）时画纯色底。
 * 可见时每秒重画一次，这样灵符列表加载完或设置改变后画面随之更新。
 */
class WallpaperRenderer {

	private static final long FRAME_DELAY = 1000;
	private static final int BACKGROUND = Color.rgb(0x5A, 0x10, 0x10);

	private final LiveWallpaperService service;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SurfaceHolder holder;
	private int width;
	private int height;
	/**
	 * True while frameTask should keep re-posting. pause clears it and removes the pending run,
	 * which ends the loop.
	 */
	private boolean running = false;
	private boolean destroyed = false;

	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			drawFrame();
			// Re-posting here is what makes the loop; one run therefore draws once and schedules
			// the next.
			if (running) {
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	private final Runnable drawTask = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};

	WallpaperRenderer(LiveWallpaperService service) {
		this.service = service;
		textPaint.setColor(Color.rgb(0xF2, 0xC9, 0x4C));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	void attach(SurfaceHolder holder) {
		this.holder = holder;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	void resume() {
		// Returning when already running prevents a second self-repeating loop that would double
		// the draw rate.
		if (destroyed || running) {
			return;
		}
		running = true;
		handler.post(frameTask);
	}

	void pause() {
		running = false;
		handler.removeCallbacks(frameTask);
		handler.removeCallbacks(drawTask);
	}

	void requestDraw() {
		if (!destroyed) {
			handler.post(drawTask);
		}
	}

	void destroy() {
		destroyed = true;
		pause();
	}

	void detach() {
		holder = null;
	}

	private void drawFrame() {
		SurfaceHolder h = holder;
		// Covers draws queued before detach or destroy.
		if (destroyed || h == null) {
			return;
		}
		Canvas canvas = h.lockCanvas();
		// lockCanvas returns null when the surface is not ready; the frame is then skipped.
		if (canvas == null) {
			return;
		}
		try {
			// Falls back to the canvas size until setSize has supplied positive values.
			int w = width > 0 ? width : canvas.getWidth();
			int ht = height > 0 ? height : canvas.getHeight();
			canvas.drawColor(BACKGROUND);
			LingFu fu = service.currentFu;
			SharedPreferences prefs = service.preferences;
			// Defaults to showing when the preferences are missing or the key is unset.
			boolean show = prefs == null || prefs.getBoolean("wp_f_show", true);
			if (fu != null && show) {
				drawFu(canvas, fu, w, ht);
			}
		} finally {
			// Unlocking in finally releases the surface even if drawing throws.
			h.unlockCanvasAndPost(canvas);
		}
	}

	private void drawFu(Canvas canvas, LingFu fu, int w, int h) {
		Drawable image = service.getResources().getDrawable(R.drawable.fu_wallpaper_placeholder, null);
		int imgH = h * 3 / 5;
		// Keeps the image's aspect ratio. For example, h 1000 gives imgH 600, and a 200x400 image
		// gives imgW 600*200/400 = 300. With no intrinsic height, the width is half of imgH.
		int imgW = image.getIntrinsicHeight() > 0 ? imgH * image.getIntrinsicWidth() / image.getIntrinsicHeight() : imgH / 2;
		int left = (w - imgW) / 2;
		int top = (h - imgH) / 2;
		image.setBounds(left, top, left + imgW, top + imgH);
		image.draw(canvas);
		if (fu.name != null) {
			// A fourteenth of the width, but at least 12; for example, width 1080 gives 77.
			textPaint.setTextSize(Math.max(12, w / 14));
			// Centred on x because the paint aligns CENTER. The baseline sits 1.5 text sizes below
			// the image's bottom edge.
			canvas.drawText(fu.name, w / 2, top + imgH + textPaint.getTextSize() * 1.5f, textPaint);
		}
	}
}
