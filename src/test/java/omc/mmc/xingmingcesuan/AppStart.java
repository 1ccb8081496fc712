/*
 * Launches the splash activity in Robolectric the way the launcher would, and reports whether it
 * closes itself. It then builds the main activity directly and prints each visible, non-empty text
 * in its view tree. Finally it draws the main screen into a bitmap with native graphics and saves
 * it as a PNG under target.
 */
package omc.mmc.xingmingcesuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in Robolectric as a user would meet it (README: "Start the program"). Not a
 * test of its own: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("oms.mmc.fortunetelling.measuringtools.xingmingcesuan", FirstPage.class.getName());
		ActivityController<FirstPage> splash = Robolectric.buildActivity(FirstPage.class, launch).setup();
		// Polls up to 50 times, 20ms apart, giving the splash about a second of main-looper work
		// to decide whether to finish.
		for (int i = 0; i < 50 && !splash.get().isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("FirstPage: certificate check "
				+ (splash.get().isFinishing() ? "refused: the splash closes" : "passed"));
		// A closing splash is taken through pause, stop and destroy so its shutdown runs before
		// the looper advances.
		if (splash.get().isFinishing()) {
			splash.pause().stop().destroy();
		}
		// Advances the clock four seconds so that a delayed start posted by the splash runs before
		// the next started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("FirstPage then opened: " + shadowOf(splash.get()).getNextStartedActivity());

		System.out.println("Starting MainActivity1 as FirstPage would, behind the check:");
		MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
		View root = main.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its subtree, so texts inside an invisible or gone
		// parent are not printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
