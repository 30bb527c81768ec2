/*
 * Measures the default display and fills AppUtil's static size fields, which later views read. It
 * then loads images, sets a GameView as the activity's content and posts a MenuStarter after
 * AppUtil.animationDuration. The activity is reached through the DelayedLaunch that posted this
 * object, and MenuStarter reaches the same activity back through it.
 */
package app.fenlelia;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;

import tm.fenlelia.crash.CrashReporter;

class LayoutInit implements Runnable {

	final DelayedLaunch launcher;
	
	LayoutInit(DelayedLaunch launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public void run() {
		
		try {
			CrashReporter.init(AppUtil.appContext);
		} catch (Exception ex) {}

		Point size = new Point(0, 0);
		Display display = launcher.activity.getWindow().getWindowManager().getDefaultDisplay();
		display.getSize(size);
		int minSide = Math.min(size.x, size.y);
		
		// The screen counts as large only when its shorter side is over 800 px.
		AppUtil.largeScreen = minSide > 800;
		AppUtil.densityOffset = launcher.activity.getResources().getDisplayMetrics().density;
		// Example for 720×1280 (not large): 4.5 * 720 / 100 = 32.4, plus 0.1 gives 32.5, so
		// tableSize is 32.
		AppUtil.tableSize = (int) (0.1f + (AppUtil.largeScreen ? 2.5 : 4.5) * (size.x < size.y ? size.x : size.y) / 100);
		AppUtil.spareInt = (int) (1.4 * AppUtil.tableSize);
		AppUtil.defaultLayoutHeight = (int) (0.1f + (AppUtil.largeScreen ? 50 : 40) * AppUtil.densityOffset);
		AppUtil.screenWidth = size.x;
		AppUtil.screenHeight = size.y;
		// For a 720 px short side, cardWidth is 133 (from 133.3) and cardHeight is 197 * 133 / 125
		// ≈ 209.6.
		AppUtil.cardWidth = (int) (Math.min(AppUtil.screenWidth, AppUtil.screenHeight) / 5.4);
		AppUtil.cardHeight = 197.0f * AppUtil.cardWidth / 125.0f;
		AppUtil.maxSpacing = 0.8f * AppUtil.cardWidth;
		AppUtil.deckStep = AppUtil.densityOffset;
		AppUtil.tableScale = (AppUtil.cardHeight - AppUtil.cardWidth) / 2;
		AppUtil.marginScale = AppUtil.cardHeight / 2;
		AppUtil.paddingScale = AppUtil.screenWidth - AppUtil.marginScale;
		AppUtil.textScale = AppUtil.marginScale;
		AppUtil.iconScale = AppUtil.screenHeight - AppUtil.textScale;

        // Now we have all the WindowManager data we need, init graphics
		if (!AppUtil.loadImages()) {
			AppUtil.reloadImages();
		}

		launcher.activity.setContentView(new GameView());

        // Posted to the main looper, so the menu opens one animation period after the game view is
        // set.
        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new MenuStarter(this), AppUtil.animationDuration);

		AppUtil.deviceName = "api" + Build.VERSION.SDK_INT + "_w" + AppUtil.screenWidth + "_h" + AppUtil.screenHeight + "_d" + AppUtil.densityOffset;
		AppUtil.logEvent("log", "a1", "a2");
	}
	
}
