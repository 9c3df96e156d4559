/*
 * Checks Main's start-up and the screens its menu opens, under Robolectric: the shared font and
 * the database tables, where the account comes from, the sound toggle and what it does to Game,
 * the advertisement shown from a launch counter in the preferences, and the About, help and
 * two-player screens. Each test starts Main with start from TestSupport and reads the results from
 * Main's static fields, the default preferences, the database and the intents Robolectric records.
 * STORE is the store link that each buy path in these tests must open.
 */
package com.velretro.hadsbezan2free;

import static com.velretro.hadsbezan2free.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String STORE = "bazaar://details?id=com.velretro.hadsbezan2";

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startShowsMenuWithFontAndTablesAndLoadsAccount() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// account.dat holds the email then the name, one per line, in UTF-8.
		try (OutputStream out = app.openFileOutput("account.dat", 0)) {
			out.write("ali@example.com\nعلی\n".getBytes("UTF-8"));
		}
		Main main = start(Main.class, null);
		// Main loads one typeface and sets it on the menu buttons.
		assertNotNull(Main.typeface);
		for (int id : new int[] { R.id.btn1player, R.id.btn2player, R.id.btnHelp }) {
			assertTrue(((Button) main.findViewById(id)).getText().length() > 0);
			assertSame(Main.typeface, ((Button) main.findViewById(id)).getTypeface());
		}
		assertNotNull(((ImageButton) main.findViewById(R.id.btnAbout)).getDrawable());
		assertTrue(Main.soundEnabled);
		SQLiteDatabase db = main.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// Both tables exist after a single start of Main.
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('highscores', 'onlinegames')", null);
		assertEquals(2, tables.getCount());
		tables.close();
		db.close();
		// from the file, then kept in the preferences
		assertTrue(Main.loggedIn);
		assertEquals("ali@example.com", Main.playerEmail);
		assertEquals("علی", Main.playerName);
		assertEquals("علی", prefs().getString("Name", ""));

		// the preferences come first
		prefs().edit().putString("Email", "sara@example.com").putString("Name", "سارا").commit();
		start(Main.class, null);
		assertEquals("sara@example.com", Main.playerEmail);
		assertEquals("سارا", Main.playerName);

		// neither: not logged in
		prefs().edit().clear().commit();
		app.deleteFile("account.dat");
		start(Main.class, null);
		assertFalse(Main.loggedIn);
	}

	/**
	 * Starts a one-player game with the default settings and builds Game from the intent the
	 * settings screen started, running it through setup so its sounds are made.
	 */
	ActivityController<Game> startOneplayerGame(Main main) {
		click(main, R.id.btn1player);
		Oneplayer_Settings settings = next(main, Oneplayer_Settings.class);
		click(settings, R.id.btnStartLocal);
		return Robolectric.buildActivity(Game.class, started(settings, Game.class)).setup();
	}

	@Test
	public void soundToggleFlipsFlagIconAndGameSounds() {
		// The provider gives every data source empty media info, so ShadowMediaPlayer accepts the
		// sounds Game loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Main main = start(Main.class, null);
		ImageButton sound = (ImageButton) main.findViewById(R.id.btnSound);
		click(main, R.id.btnSound);
		assertFalse(Main.soundEnabled);
		assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		Game quiet = startOneplayerGame(main).get();
		// With sound off Game creates no players.
		assertNull(quiet.soundCorrect);
		assertNull(quiet.soundWin);

		click(main, R.id.btnSound);
		assertTrue(Main.soundEnabled);
		assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		ActivityController<Game> loud = startOneplayerGame(main);
		MediaPlayer[] players = { loud.get().soundCorrect, loud.get().soundIncorrect, loud.get().soundWin, loud.get().soundLoose };
		// leaving the game releases its players
		loud.destroy();
		for (MediaPlayer player : players) {
			assertNotNull(player);
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	/**
	 * Checks that the next intent started from the screen views STORE and that the dialog no
	 * longer shows.
	 */
	void assertOpensStore(Activity from, Dialog dialog) {
		Intent store = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void advertisementShowsOnTheThirdLaunchOnly() {
		// The first two launches show no dialog.
		start(Main.class, null);
		start(Main.class, null);
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		Main third = start(Main.class, null);
		Dialog ad = dialog();
		assertTrue(ad.isShowing());
		// Tapping the advertisement's image opens the store just as confirm does.
		click(ad, R.id.imageView1);
		assertOpensStore(third, ad);
		// A fourth launch shows no new dialog.
		start(Main.class, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Setting the counter back to 2 makes the next launch count as the third, so the dialog
		// shows again.
		prefs().edit().putInt("advertise", 2).commit();
		Main again = start(Main.class, null);
		click(dialog(), R.id.btnConfirm);
		assertOpensStore(again, dialog());

		prefs().edit().putInt("advertise", 2).commit();
		Main once = start(Main.class, null);
		click(dialog(), R.id.btnCancel);
		assertFalse(dialog().isShowing());
		// Cancel only closes the dialog and starts nothing.
		assertNull(shadowOf(once).getNextStartedActivity());
	}

	/** The text that the screen shows below its title. */
	String pageText(Activity page) {
		// The page's text is the second child of linearLayout1, after the title.
		return ((TextView) ((android.view.ViewGroup) page.findViewById(R.id.linearLayout1)).getChildAt(1)).getText().toString();
	}

	@Test
	public void aboutShowsItsText() {
		Main main = start(Main.class, null);
		click(main, R.id.btnAbout);
		assertEquals(main.getString(R.string.about_text), pageText(next(main, About.class)));
	}

	@Test
	public void helpOpensEachScreen() {
		Main main = start(Main.class, null);
		click(main, R.id.btnHelp);
		Help_Select help = next(main, Help_Select.class);
		click(help, R.id.btnHelpOneplayer);
		assertTrue(pageText(next(help, Help_Oneplayer.class)).length() > 0);
		click(help, R.id.btnHelpTwoplayerLocal);
		assertTrue(pageText(next(help, Help_Twoplayer_Local.class)).length() > 0);
		click(help, R.id.btnHelpTwoplayerInternet);
		assertTrue(pageText(next(help, Help_Twoplayer_Internet.class)).length() > 0);
		click(help, R.id.btnHelpFeedback);
		next(help, Help_Feedback.class);
	}

	@Test
	public void twoPlayersOpensLocalSettingsAndInternetOnlyTheBuyDialog() {
		Main main = start(Main.class, null);
		click(main, R.id.btn2player);
		Twoplayer_Select select = next(main, Twoplayer_Select.class);
		click(select, R.id.btnLocal);
		next(select, Twoplayer_Local_Settings.class);

		// Internet play only offers a dialog whose message contains خریداری; its confirm opens the
		// store.
		click(select, R.id.btnInternet);
		assertTrue(message().contains("خریداری"));
		click(dialog(), R.id.btnConfirm);
		assertOpensStore(select, dialog());

		click(select, R.id.btnInternet);
		click(dialog(), R.id.btnCancel);
		assertFalse(dialog().isShowing());
		assertNull(shadowOf(select).getNextStartedActivity());
	}
}
