/*
 * Drives the main menu through Robolectric the way a user would: each test starts a MainActivity
 * in start(), keeps the table it opens with, and taps widgets found by type or by button number
 * before checking AppUtil's static fields. AppRunner.run advances app time so panel animations end
 * before the next tap or check. tapChild reaches the arrow buttons inside spinners, toggles and
 * sliders, and texts collects what a view draws by overriding Canvas.drawText, so a language
 * change can be checked on screen.
 */
package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import tm.fenlelia.bluetooth.CountView;
import tm.fenlelia.bluetooth.EditFrame;
import tm.fenlelia.bluetooth.SliderView;
import tm.fenlelia.bluetooth.ToggleView;
import tm.fenlelia.bluetooth.Translations;
import tm.fenlelia.bluetooth.ValueSpinner;

/** The main menu, the controls around it and Back, clicked as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * Started before each test; its soundPool and the intents it starts are read through
	 * Robolectric shadows.
	 */
	private MainActivity activity;
	/**
	 * The table shown right after start; tests compare AppUtil.gameState against it to tell when
	 * Play has replaced it.
	 */
	private TableView board;

	@Before
	public void start() {
		activity = AppRunner.start("127.0.0.1:9");
		board = AppUtil.gameState;
	}

	@Test
	public void spinnersStepWithinTheirRangesAndPlayReadsThem() {
		// The first ValueSpinner in the menu is players and the second is level.
		List<ValueSpinner> spinners = AppRunner.views(board.menuPanel, ValueSpinner.class);
		ValueSpinner players = spinners.get(0), level = spinners.get(1);
		assertEquals(2, players.getValue());
		// Three ► taps from 2 still end at 4, so the third tap is held at the players spinner's
		// upper limit.
		tapChild(players, 1);
		tapChild(players, 1);
		tapChild(players, 1);
		assertEquals(4, players.getValue());
		tapChild(level, 0);
		assertEquals(1, level.getValue());
		tapChild(level, 1);
		assertEquals(2, level.getValue());

		// Play copies both spinners into AppUtil.playerCount and AppUtil.level; the 1500 ms run
		// lets the new table replace the menu table before the checks.
		AppRunner.tap(AppRunner.button(board.menuPanel, 7));
		AppRunner.run(1500);
		assertEquals(4, AppUtil.playerCount);
		assertEquals(2, AppUtil.level);
		assertNotEquals(board, AppUtil.gameState);
		// Level 2 gives DefenseStrategy, and four players give a table with a second hand.
		assertTrue(AppUtil.gameState.strategy instanceof DefenseStrategy);
		assertNotNull(AppUtil.gameState.hand2);
	}

	@Test
	public void soundToggleSilencesTheApp() {
		ShadowSoundPool sounds = shadowOf(activity.soundPool);
		// The greeting sound is played during start, before any tap.
		assertTrue(sounds.wasResourcePlayed(R.raw.greeting));
		ToggleView sound = AppRunner.views(board.menuPanel, ToggleView.class).get(0);

		// The ◄ of the sound toggle sets soundMode to 0; clearPlayed then makes the next check see
		// only sounds after muting.
		tapChild(sound, 0);
		assertEquals(0, AppUtil.soundMode);
		sounds.clearPlayed();
		AppRunner.tap(AppRunner.button(board.menuPanel, 4));
		assertFalse(sounds.wasResourcePlayed(R.raw.rotation));

		tapChild(sound, 1);
		assertEquals(1, AppUtil.soundMode);
		// Closes the info panel opened by the muted tap and lets it animate away, so button 4 of
		// the menu can be tapped again.
		board.hideOpenPanel();
		AppRunner.run(1000);
		AppRunner.tap(AppRunner.button(board.menuPanel, 4));
		assertTrue(sounds.wasResourcePlayed(R.raw.rotation));
	}

	@Test
	public void languageSliderRedrawsTheMenuInTheNewLanguage() {
		SliderView slider = AppRunner.views(board.menuPanel, SliderView.class).get(0);
		CountView play = AppRunner.button(board.menuPanel, 7);
		// The ◄ of the slider selects language 0, whose menu draws "Play"; the Play button is not
		// yet marked for redraw.
		tapChild(slider, 0);
		assertEquals(0, Translations.language);
		assertTrue(texts(board.menuPanel).contains("Play"));
		assertFalse(play.isDirty());

		for (int i = 0; i < 7; i++)
			tapChild(slider, 1);
		assertEquals(7, Translations.language);
		assertTrue(play.isDirty());
		assertTrue(texts(board.menuPanel).contains(Translations.localize(7)));
		assertFalse(texts(board.menuPanel).contains("Play"));

		for (int i = 0; i < 30; i++)
			tapChild(slider, 1);
		assertEquals(25, Translations.language);
	}

	@Test
	public void rulesOpenThePageOfTheLanguage() {
		AppRunner.tap(AppRunner.button(board.menuPanel, 3));
		Intent rules = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rules.getAction());
		assertTrue(rules.getDataString().startsWith("http://en.wikipedia.org/"));

		// Setting the language directly is enough: the rules intent's data string follows
		// Translations.language at the time of the tap.
		Translations.language = 7;
		AppRunner.tap(AppRunner.button(board.menuPanel, 3));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://de.wikipedia.org/"));
	}

	@Test
	public void infoPanelOpensAndATouchOutsideClosesIt() {
		AppRunner.tap(AppRunner.button(board.menuPanel, 4));
		InfoPanel info = board.infoPanel;
		assertNotNull(info);
		assertEquals(board, info.getParent());
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.rotation));

		// Lets the opening animation end before the touch; a down event at 5,5 on the board then
		// closes the info panel but leaves the menu.
		AppRunner.run(1000);
		Person.touch(board, MotionEvent.ACTION_DOWN, 5, 5);
		AppRunner.run(1000);
		assertNull(board.infoPanel);
		assertNull(info.getParent());
		assertNotNull(board.menuPanel);
	}

	@Test
	public void lobbyOpensAsHostOrGuestAndClosingStopsBluetooth() {
		AppRunner.tap(AppRunner.button(board.menuPanel, 5));
		LobbyView lobby = board.lobbyPanel;
		assertNotNull(lobby);
		// The lobby's first EditFrame holds the player name used when hosting.
		AppRunner.views(lobby, EditFrame.class).get(0).editText.setText("Ann");
		// Button 5 in the lobby starts hosting and creates AppUtil.btService.
		lobby.onClick(AppRunner.button(lobby, 5));
		assertNotNull(AppUtil.btService);

		AppRunner.run(1000);
		// Back closes the lobby and stops the Bluetooth service, clearing btService.
		activity.onBackPressed();
		AppRunner.run(1000);
		assertNull(board.lobbyPanel);
		assertNull(lobby.getParent());
		assertNull(AppUtil.btService);

		// Menu button 6 opens the lobby again, this time with a button numbered 6 in it.
		AppRunner.tap(AppRunner.button(board.menuPanel, 6));
		assertNotNull(AppRunner.button(board.lobbyPanel, 6));
	}

	@Test
	public void optionsButtonReopensTheMenuWhileVisible() {
		board.hideOpenPanel();
		AppRunner.run(1000);
		assertNull(board.menuPanel);

		// A tap on the hidden action button leaves the menu closed; once visible, the same tap
		// reopens it with Play.
		board.actionButton.setVisible(false);
		AppRunner.tap(board.actionButton);
		assertNull(board.menuPanel);

		board.actionButton.setVisible(true);
		AppRunner.tap(board.actionButton);
		assertNotNull(board.menuPanel);
		assertNotNull(AppRunner.button(board.menuPanel, 7));
	}

	@Test
	public void backClosesOnePanelAtATimeThenLeaves() {
		AppRunner.tap(AppRunner.button(board.menuPanel, 4));
		AppRunner.run(1000);
		// The first Back closes only the info panel, the second only the menu, and the third
		// finishes the activity.
		activity.onBackPressed();
		AppRunner.run(1000);
		assertNull(board.infoPanel);
		assertNotNull(board.menuPanel);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		AppRunner.run(1000);
		assertNull(board.menuPanel);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updatePanelReplacesTheMainMenu() {
		// After the update panel takes over, menuPanel holds a panel with button 16 and its text
		// instead of Play.
		board.toggleUpdatePanel();
		AppRunner.run(2000);
		assertNotNull(board.menuPanel);
		assertNull(AppRunner.button(board.menuPanel, 7));
		assertNotNull(AppRunner.button(board.menuPanel, 16));
		assertTrue(texts(board.menuPanel).contains(Translations.localize(16)));
	}

	/** Taps the index-th CountView inside a widget: 0 is its ◄, 1 its ►. */
	private static void tapChild(View widget, int index) {
		// AppRunner.views returns the CountViews in the order this relies on; get throws if the
		// widget holds fewer than index + 1.
		AppRunner.tap(AppRunner.views(widget, CountView.class).get(index));
	}

	/** The texts view draws. */
	private static List<String> texts(View view) {
		// The bitmap has the view's laid-out size; createBitmap throws for a width or height of 0,
		// so the view must be laid out first.
		List<String> drawn = new ArrayList<>();
		view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				// Only text calls are recorded; all other drawing goes to the bitmap as usual.
				drawn.add(text);
			}
		});
		return drawn;
	}
}
