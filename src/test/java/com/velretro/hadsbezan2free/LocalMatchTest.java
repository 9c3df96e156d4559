/*
 * Drives a local two-player match through the real screens under Robolectric. startMatch walks
 * from the menu through Twoplayer_Select and Twoplayer_Local_Settings to Twoplayer_Scores, and
 * turn plays one cycle of entering a word and guessing it. Twoplayer_Scores starts
 * Twoplayer_InsertWord with request code 110 and Game with 111; forResult starts the requested
 * screen from the recorded intent and handBack returns its result, so each screen must have
 * finished before handBack. The static helpers are shared with InternetTest.
 */
package com.velretro.hadsbezan2free;

import static com.velretro.hadsbezan2free.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A local two-player match, from the menu to its winner. */
@RunWith(RobolectricTestRunner.class)
public class LocalMatchTest {
	Main main;

	@Before
	public void startMain() {
		main = start(Main.class, null);
	}

	Twoplayer_Scores startMatch(String name1, String name2) {
		click(main, R.id.btn2player);
		Twoplayer_Select select = next(main, Twoplayer_Select.class);
		click(select, R.id.btnLocal);
		Twoplayer_Local_Settings settings = next(select, Twoplayer_Local_Settings.class);
		((EditText) settings.findViewById(R.id.editPlayer1Local)).setText(name1);
		((EditText) settings.findViewById(R.id.editPlayer2Local)).setText(name2);
		// Enter on the first name field is handled by the field itself.
		assertTrue(settings.findViewById(R.id.editPlayer1Local).dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_ENTER)));
		click(settings, R.id.btnStartLocal);
		return next(settings, Twoplayer_Scores.class);
	}

	/** The keyboard key that shows the text. */
	static Button key(Activity screen, String text) {
		// Searches the three keyboard rows for the button labelled with text; the space and the ←
		// key are found the same way, so type can send them.
		for (int row : new int[] { R.id.linearLayoutChars1, R.id.linearLayoutChars2, R.id.linearLayoutChars3 }) {
			LinearLayout keys = (LinearLayout) screen.findViewById(row);
			for (int i = 0; i < keys.getChildCount(); i++)
				if (((Button) keys.getChildAt(i)).getText().toString().equals(text))
					return (Button) keys.getChildAt(i);
		}
		// A character with no key fails the test at once rather than being skipped.
		throw new AssertionError("no key " + text);
	}

	static void type(Activity screen, String word) {
		for (char c : word.toCharArray())
			key(screen, String.valueOf(c)).performClick();
		idle();
	}

	/** Starts the screen that scores asked a result of, and hands its result back when it ends. */
	static <T extends Activity> T forResult(Activity scores, Class<T> screen, int requestCode) {
		// Takes the next intent scores started for a result and checks its request code and target
		// class before starting the screen from it.
		IntentForResult started = shadowOf(scores).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return start(screen, started.intent);
	}

	static void handBack(Activity scores, Activity screen) {
		assertTrue(screen.isFinishing());
		// Hands the finished screen's result code and intent to scores as a real result, then lets
		// the scoreboard update.
		shadowOf(scores).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	/** One turn: the inserting player enters the word, the other guesses it in Game. */
	Game turn(Twoplayer_Scores scores, String word, String inserter, String guesser) {
		// Players alternate: the one named on the insert screen enters the word, the other is
		// named on Game.
		click(scores, R.id.btnNextRound);
		Twoplayer_InsertWord insert = forResult(scores, Twoplayer_InsertWord.class, 110);
		assertEquals(inserter, text(insert, R.id.txtPlayerInsertWord));
		type(insert, word);
		((Spinner) insert.findViewById(R.id.spinnerCategory)).setSelection(8);
		click(insert, R.id.btnConfirmWord);
		handBack(scores, insert);
		Game game = forResult(scores, Game.class, 111);
		assertEquals(guesser, text(game, R.id.txtPlayerGuessWord));
		assertEquals("حیوان", text(game, R.id.txtCategory));
		// Game's word is the entered word turned into letter indices.
		assertArrayEquals(ArabicLetterUtil.wordToIndices(word), game.word);
		return game;
	}

	@Test
	public void aMatchOfFiveRoundsScoresEachGuesserAndShowsTheWinner() {
		// An empty first name falls back to the player1 string resource.
		Twoplayer_Scores scores = startMatch("", "سارا");
		String ali = main.getString(R.string.player1);
		assertEquals(ali, text(scores, R.id.txtPlayer1));
		// Five rounds make ten turns, one word from each player per round.
		assertEquals("5", text(scores, R.id.txtRounds));
		for (int turn = 0; turn < 10; turn++) {
			// On even turns ali enters شیر and sara guesses it; on odd turns sara enters لاک پشت
			// and ali guesses it.
			boolean saraGuesses = turn % 2 == 0;
			Game game = turn(scores, saraGuesses ? "شیر" : "لاک پشت", saraGuesses ? ali : "سارا", saraGuesses ? "سارا" : ali);
			if (saraGuesses)
				type(game, "شیر");
			else
				type(game, "آبلاکپشت");
			click(game, R.id.btnNext);
			handBack(scores, game);
			// Sara gets 8 per word and ali 6: after turn 3 they hold 8·((3+2)/2)=16 and
			// 6·((3+1)/2)=12, with (3+1)/2=2 rounds played.
			assertEquals(String.valueOf(8 * ((turn + 2) / 2)), text(scores, R.id.txtScore2));
			assertEquals(String.valueOf(6 * ((turn + 1) / 2)), text(scores, R.id.txtScore1));
			assertEquals(String.valueOf((turn + 1) / 2), text(scores, R.id.txtRoundsPlayed));
			// The winner shows only after the tenth turn.
			assertEquals(turn == 9, shows(scores, R.id.txtWinner));
		}
		assertEquals("سارا", text(scores, R.id.txtWinner));
		assertTrue(shows(scores, R.id.txtResult));
		// Once the match is over, Next closes the scoreboard.
		click(scores, R.id.btnNextRound);
		assertTrue(scores.isFinishing());
	}

	@Test
	public void wordEntryKeepsItsRulesAndAsksForWordAndCategory() {
		Twoplayer_Scores scores = startMatch("علی", "سارا");
		click(scores, R.id.btnNextRound);
		Twoplayer_InsertWord insert = forResult(scores, Twoplayer_InsertWord.class, 110);
		click(insert, R.id.btnConfirmWord);
		// Confirming with no word is refused with a message.
		assertEquals("کلمه خود را وارد کنید!", message());
		// Leading spaces are dropped and doubled spaces collapse, so "  اسب  آ" becomes "اسب آ"
		// with 5 cells.
		type(insert, "  اسب  آ");
		assertEquals("اسب آ", insert.currentWord);
		assertEquals(5, ((LinearLayout) insert.findViewById(R.id.linearLayoutWord)).getChildCount());
		// Two ← presses remove آ and then the space.
		type(insert, "←←");
		assertEquals("اسب", insert.currentWord);
		assertEquals(3, ((LinearLayout) insert.findViewById(R.id.linearLayoutWord)).getChildCount());
		type(insert, "بببببببببببببب");
		// Typing stops at 13 characters, counting the 3 already entered.
		assertEquals(13, insert.currentWord.length());
		click(insert, R.id.btnConfirmWord);
		// With no category chosen, confirm is refused and the screen stays open.
		assertEquals("گروه کلمه را انتخاب کنید!", message());
		assertFalse(insert.isFinishing());
	}

	@Test
	public void backAsksAndLeavingAGuessEndsTheMatch() {
		Twoplayer_Scores scores = startMatch("علی", "سارا");
		// Back on the scoreboard asks first; cancel keeps it open.
		scores.onBackPressed();
		idle();
		assertEquals("آیا می خواهید از بازی خارج شوید؟", message());
		click(dialog(), R.id.btnCancel);
		assertFalse(scores.isFinishing());

		Game game = turn(scores, "گاو", "علی", "سارا");
		game.onBackPressed();
		idle();
		// Confirming leave in Game finishes it, and the scoreboard then finishes too without
		// scoring the guess.
		click(dialog(), R.id.btnConfirm);
		handBack(scores, game);
		assertTrue(scores.isFinishing());
		assertEquals("0", text(scores, R.id.txtScore2));
	}
}
