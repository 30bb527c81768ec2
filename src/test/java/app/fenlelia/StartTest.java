/*
 * Starts the app against a stub GameServer and checks the first screen: the activity becomes
 * AppUtil.appContext, its content is the GameView held in AppUtil.gameState with the menu panel
 * attached and a button 7 in it, a snapshot of the screen can be written, and the server's first
 * recorded request is a log call.
 */
package app.fenlelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startOpensMainMenuOnTheBoard() throws Exception {
		GameServer server = AppRunner.serve(false);
		MainActivity activity = AppRunner.start(server.host());

		assertSame(activity, AppUtil.appContext);
		View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof GameView);
		assertSame(content, AppUtil.gameState);
		MenuPanel menu = AppUtil.gameState.menuPanel;
		assertNotNull(menu);
		assertSame(AppUtil.gameState, menu.getParent());
		assertNotNull(AppRunner.button(menu, 7));
		assertTrue(AppUtil.maxSpacing > 0);
		// The device name must not start with "Android_".
		assertFalse(AppUtil.deviceName.startsWith("Android_"));
		assertTrue(AppRunner.snapshot(content, "screen").length() > 0);
		// requests records request paths, so index 0 is the first one the app sent at start.
		assertTrue(server.requests.get(0).startsWith("/bcard/log.aspx?a0=log&"));
	}
}
