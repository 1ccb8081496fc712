/*
 * Wallpaper engine that forwards surface and visibility events to one WallpaperRenderer. Surface
 * creation attaches the holder, a size change triggers one draw, visibility starts or stops the
 * timed redraw loop, and surface loss pauses and then detaches.
 */
package oms.mmc.fu.core.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 灵符动态壁纸的引擎：把画面交给WallpaperRenderer，可见时刷新，不可见时暂停
 */
public class WallpaperEngine extends WallpaperService.Engine {

	final WallpaperRenderer renderer;

	public WallpaperEngine(LiveWallpaperService service) {
		// Engine is an inner class of WallpaperService, so its superclass constructor needs the
		// enclosing instance in this qualified form.
		service.super();
		renderer = new WallpaperRenderer(service);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		renderer.attach(holder);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		renderer.setSize(width, height);
		renderer.requestDraw();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			renderer.resume();
		} else {
			renderer.pause();
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		// Pausing first removes queued draws. Detaching then clears the holder, so any draw that
		// still runs returns early.
		renderer.pause();
		renderer.detach();
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onDestroy() {
		// After destroy, the renderer ignores later resume and requestDraw calls.
		renderer.destroy();
		super.onDestroy();
	}

	/**
	 * 设置改变后重画。重画排在主线程队列里，所以用的是服务随后选出的灵符。
	 */
	public void reset() {
		renderer.requestDraw();
	}
}
