/*
 * Exercises the one-player path under Robolectric: Oneplayer_Settings hands a name, category and
 * mode to Game, Game takes its word from the raw word list of that category, and leaving a game
 * stores its score in HighScoreDatabase, which Oneplayer_Highscores lists and can reset. Game's
 * letter buttons use the letter index as view id, so the tests click letters by index and read the
 * word from game.word, where 40 marks a space that is never pressed. The last tests pin down
 * ArabicLetterUtil.wordToIndices and when a full score table takes a new entry.
 */
package com.velretro.hadsbezan2free;

import static com.velretro.hadsbezan2free.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-player settings, the game and the high scores, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OneplayerTest {
	/**
	 * Raw lists in the order of the categories_oneplayer array, so RAW[i] belongs to spinner index
	 * i; index 7 is the animal list.
	 */
	static final int[] RAW = { R.raw.country, R.raw.city_iran, R.raw.food, R.raw.name_boy, R.raw.name_girl,
			R.raw.actor_iran, R.raw.movie_iran, R.raw.animal };
	Main main;

	@Before
	public void startMain() {
		main = start(Main.class, null);
	}

	Oneplayer_Settings settings() {
		click(main, R.id.btn1player);
		return next(main, Oneplayer_Settings.class);
	}

	Game startGame(int category) {
		Oneplayer_Settings settings = settings();
		((Spinner) settings.findViewById(R.id.spinnerCategory)).setSelection(category);
		click(settings, R.id.btnStartLocal);
		return next(settings, Game.class);
	}

	/**
	 * Reads a raw list as UTF-8, one word per line.
	 */
	List<String> lines(int raw) throws Exception {
		List<String> lines = new ArrayList<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(main.getResources().openRawResource(raw), "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			lines.add(line);
		return lines;
	}

	/**
	 * Compares in letter indices, the form in which Game keeps its word.
	 */
	boolean isOneOf(int[] word, List<String> list) {
		return list.stream().anyMatch(line -> Arrays.equals(ArabicLetterUtil.wordToIndices(line), word));
	}

	@Test
	public void settingsHandNameAndCategoryToTheGame() {
		Oneplayer_Settings settings = settings();
		EditText name = (EditText) settings.findViewById(R.id.editPlayerName);
		name.setText("علی");
		((Spinner) settings.findViewById(R.id.spinnerCategory)).setSelection(2);
		click(settings, R.id.btnStartLocal);
		Intent game = shadowOf(settings).getNextStartedActivity();
		// Spinner index 2 sends the category غذا, and the mode is ONEPLAYER.
		assertEquals("علی", game.getStringExtra("player"));
		assertEquals("غذا", game.getStringExtra("category"));
		assertEquals(GameMode.ONEPLAYER, game.getSerializableExtra("gamemode"));

		name.setText("");
		click(settings, R.id.btnStartLocal);
		// An empty name falls back to the field's hint.
		assertEquals(name.getHint().toString(), shadowOf(settings).getNextStartedActivity().getStringExtra("player"));

		// Enter is handled by the name field and adds no text.
		assertTrue(name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals("", name.getText().toString());

		click(settings, R.id.btnHighscores);
		next(settings, Oneplayer_Highscores.class);
	}

	@Test
	public void eachCategoryDrawsFromItsOwnList() throws Exception {
		String[] categories = main.getResources().getStringArray(R.array.categories_oneplayer);
		for (int i = 0; i < categories.length; i++) {
			Game game = startGame(i);
			assertEquals(categories[i], game.category);
			// Game loads every line of the category's list, and its word is one of them.
			assertEquals(lines(RAW[i]).size(), game.words.size());
			assertTrue(categories[i], isOneOf(game.word, lines(RAW[i])));
		}
	}

	int shownImage(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	String cell(Game game, int i) {
		return ((TextView) ((LinearLayout) game.findViewById(R.id.linearLayoutWord)).getChildAt(i)).getText().toString();
	}

	ImageView errorSlot(Game game, int i) {
		return (ImageView) ((LinearLayout) game.findViewById(R.id.linearLayoutErrors)).getChildAt(i);
	}

	/** A letter that the word does not hold, not pressed yet. */
	int wrongLetter(Game game) {
		// Tries the 34 letter ids in order for one whose key is still enabled and which game.word
		// does not hold.
		for (int letter = 0; letter < 34; letter++) {
			int candidate = letter;
			if (game.findViewById(letter).isEnabled() && Arrays.stream(game.word).noneMatch(l -> l == candidate))
				return letter;
		}
		throw new AssertionError();
	}

	@Test
	public void gameGuessesHintsWinsLosesAndSavesTheBestScore() throws Exception {
		Game game = startGame(7);
		assertTrue(isOneOf(game.word, lines(R.raw.animal)));
		// The three key rows hold the 34 letters plus two other children.
		assertEquals(34, ((LinearLayout) game.findViewById(R.id.linearLayoutChars1)).getChildCount()
				+ ((LinearLayout) game.findViewById(R.id.linearLayoutChars2)).getChildCount()
				+ ((LinearLayout) game.findViewById(R.id.linearLayoutChars3)).getChildCount() - 2);

		// Next before the word is solved only shows a message.
		click(game, R.id.btnNext);
		assertEquals("کلمه را حدس نزده اید!", message());
		click(dialog(), R.id.btnClose);

		// A wrong letter adds one error and sets the first error slot to incorrect_2.
		click(game, wrongLetter(game));
		assertEquals(1, game.errorCount);
		assertEquals(R.drawable.incorrect_2, shownImage(errorSlot(game, 0)));

		// The hint message starts with 1; confirming it reveals at least one letter and adds a
		// second error in the next slot.
		click(game, R.id.btnHint);
		assertTrue(message().startsWith("1 "));
		click(dialog(), R.id.btnConfirm);
		assertTrue(game.correctCount > 0);
		assertEquals(2, game.errorCount);
		assertEquals(R.drawable.incorrect_2, shownImage(errorSlot(game, 1)));

		// A right letter disables its key and shows that letter in every cell that holds it.
		int first = Arrays.stream(game.word).filter(l -> l != 40 && game.findViewById(l).isEnabled()).findFirst().getAsInt();
		click(game, first);
		assertFalse(game.findViewById(first).isEnabled());
		for (int i = 0; i < game.word.length; i++)
			if (game.word[i] == first)
				assertEquals(String.valueOf(ArabicLetterUtil.indexToChar(first)), cell(game, i));

		// Pressing the remaining letters wins; the score is 8 less the 2 errors, 6.
		for (int letter : game.word)
			if (letter != 40 && game.findViewById(letter).isEnabled())
				click(game, letter);
		assertEquals(R.drawable.win, shownImage((ImageView) game.findViewById(R.id.imageResult)));
		assertEquals(8 - 2, game.score);
		assertEquals("6", text(game, R.id.txtScore));

		// Next after a win gives a new word with errors reset and the keys enabled again.
		click(game, R.id.btnNext);
		assertEquals(0, game.errorCount);
		assertTrue(game.findViewById(first).isEnabled());
		// Eight errors lose: the whole word is shown and the word's first letter key is disabled.
		while (game.errorCount < 8)
			click(game, wrongLetter(game));
		assertEquals(R.drawable.loose, shownImage((ImageView) game.findViewById(R.id.imageResult)));
		for (int i = 0; i < game.word.length; i++)
			assertEquals(String.valueOf(ArabicLetterUtil.indexToChar(game.word[i])), cell(game, i));
		assertFalse(game.findViewById(game.word[0]).isEnabled());

		game.onBackPressed();
		idle();
		assertEquals("آیا می خواهید از بازی خارج شوید؟", message());
		click(dialog(), R.id.btnConfirm);
		assertTrue(game.isFinishing());
		// Leaving saves one row, the 6 from the won word under حیوان.
		List<HighScore> saved = HighScoreDatabase.loadHighScores(main);
		assertEquals(1, saved.size());
		assertEquals(6, saved.get(0).score);
		assertEquals("حیوان", saved.get(0).category);
	}

	String cellOf(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void highScoresListTheBestTenFirstAndResetAsks() {
		// Eleven scores, 1 to 11, are saved out of order.
		for (int score : new int[] { 5, 3, 9, 1, 7, 2, 8, 4, 6, 10, 11 })
			HighScoreDatabase.saveHighScore(main, "p" + score, "کشور", score);
		Oneplayer_Settings settings = settings();
		click(settings, R.id.btnHighscores);
		Oneplayer_Highscores screen = next(settings, Oneplayer_Highscores.class);
		TableLayout table = (TableLayout) screen.findViewById(R.id.tableHighscores);
		// A header row and the ten highest, 11 down to 2, each as score, category and name; score
		// 1 is left out.
		assertEquals(1 + 10, table.getChildCount());
		for (int row = 1; row <= 10; row++) {
			assertEquals(String.valueOf(12 - row), cellOf(table, row, 0));
			assertEquals("کشور", cellOf(table, row, 1));
			assertEquals("p" + (12 - row), cellOf(table, row, 2));
		}

		// Cancel keeps the rows; confirm leaves only the header and empties the database.
		click(screen, R.id.btnReset);
		click(dialog(), R.id.btnCancel);
		assertEquals(11, table.getChildCount());
		click(screen, R.id.btnReset);
		assertNotNull(message());
		click(dialog(), R.id.btnConfirm);
		assertEquals(1, table.getChildCount());
		assertTrue(HighScoreDatabase.loadHighScores(main).isEmpty());
	}

	@Test
	public void wordToIndicesReversesKeepsSpacesAndDropsUnknownLetters() {
		// Letters come out reversed: آب gives ب as 2 then آ as 0.
		assertArrayEquals(new int[] { 2, 0 }, ArabicLetterUtil.wordToIndices("آب"));
		// An inner space becomes 40, and a character with no index is dropped.
		assertArrayEquals(new int[] { 2, 40, 0 }, ArabicLetterUtil.wordToIndices("آ ب"));
		assertArrayEquals(new int[] { 2, 1 }, ArabicLetterUtil.wordToIndices("اxب"));
		assertArrayEquals(new int[] { 25 }, ArabicLetterUtil.wordToIndices("\u0643"));
		// One trailing space is dropped, but a second one survives as a leading 40.
		assertArrayEquals(new int[] { 2, 0 }, ArabicLetterUtil.wordToIndices("آب "));
		assertArrayEquals(new int[] { 40, 2, 0 }, ArabicLetterUtil.wordToIndices("آب  "));
	}

	@Test
	public void aFullTableReplacesItsLowestScoreOnlyWithOneAsHigh() {
		// Ten scores, 3 to 12, fill the table, and 2 is below its lowest so the table is
		// unchanged.
		for (int score = 3; score < 13; score++)
			HighScoreDatabase.saveHighScore(main, "p" + score, "کشور", score);
		HighScoreDatabase.saveHighScore(main, "low", "کشور", 2);
		List<HighScore> saved = HighScoreDatabase.loadHighScores(main);
		assertEquals(10, saved.size());
		assertEquals(3, saved.get(9).score);
		assertEquals("p3", saved.get(9).playerName);

		// A score equal to the lowest is enough: 3 from tie replaces p3.
		HighScoreDatabase.saveHighScore(main, "tie", "کشور", 3);
		saved = HighScoreDatabase.loadHighScores(main);
		assertEquals(10, saved.size());
		assertEquals("tie", saved.get(9).playerName);
		assertTrue(saved.stream().noneMatch(entry -> entry.playerName.equals("p3")));
	}
}
