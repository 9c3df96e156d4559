/*
 * Runs Robolectric tests of the app's server traffic against one Stub that serves the whole class.
 * Before each test the app is pointed at the stub, the current online game is cleared and the
 * stub's lines are emptied. Each test then drives the real screens and reads back, through
 * stub.held, the JSON the stub holds for a script. Games are put on the server with seed, opened
 * with scoreboard and loadNext, and played through Twoplayer_InsertWord and Game. Typing, result
 * hand-offs and waiting for background posts come from LocalMatchTest and TestSupport.
 */
package com.velretro.hadsbezan2free;

import static com.velretro.hadsbezan2free.LocalMatchTest.forResult;
import static com.velretro.hadsbezan2free.LocalMatchTest.handBack;
import static com.velretro.hadsbezan2free.LocalMatchTest.type;
import static com.velretro.hadsbezan2free.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Against the stand-in server: feedback, and internet play as the full version starts it. */
@RunWith(RobolectricTestRunner.class)
public class InternetTest {
	/**
	 * Expected texts of message() when the opponent has not yet entered, or not yet guessed, a
	 * word; loadNext is followed by checks against them.
	 */
	static final String NOT_ENTERED = "بازیکن مقابل کلمه خود را وارد نکرده است!";
	static final String NOT_GUESSED = "بازیکن مقابل کلمه شما را حدس نزده است!";
	static Stub stub;
	Main main;

	/**
	 * Only one Stub exists per class, so any state it keeps between tests has to be reset in
	 * pointTheAppAtTheStub.
	 */
	@BeforeClass
	public static void startStub() throws Exception {
		stub = new Stub();
	}

	@AfterClass
	public static void stopStub() {
		stub.stop();
	}

	@Before
	public void pointTheAppAtTheStub() {
		// Some tests overwrite serverAddress to make posts fail, so it is set back to the stub
		// before every test.
		AppConstants.serverAddress = stub.address;
		// Otherwise a game set by an earlier test, as in
		// aRoundUpdateScoresTheGuesserAndHandsTheTurnOn, would carry over into the next one.
		AppConstants.currentOnlineGame = null;
		stub.lines.clear();
	}

	/** Starts the app with the device's account. */
	void startAs(String name) {
		// Main takes the account from the Email and Name preferences when they are present, so
		// writing them before start makes the app run as that player.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putString("Email", name + "@example.com").putString("Name", name).commit();
		main = start(Main.class, null);
	}

	/**
	 * Reaches Help_Feedback the way a user does: the help button on the menu, then the feedback
	 * button on Help_Select.
	 */
	Help_Feedback feedbackScreen() {
		click(main, R.id.btnHelp);
		Help_Select help = next(main, Help_Select.class);
		click(help, R.id.btnHelpFeedback);
		return next(help, Help_Feedback.class);
	}

	@Test
	public void feedbackReachesTheServerOrSaysItFailed() throws Exception {
		startAs("ali");
		Help_Feedback feedback = feedbackScreen();
		click(feedback, R.id.btnSendFeedback);
		// An empty text is refused at once with a message, and feedback.dialog stays null.
		assertEquals("متن خود را وارد کنید!", message());
		assertNull(feedback.dialog);

		((EditText) feedback.findViewById(R.id.editFeedback)).setText("بازی خوبی است");
		click(feedback, R.id.btnSendFeedback);
		// The send runs in the background, so waitFor polls until the success message shows before
		// the stub is read.
		waitFor(() -> "پیام شما با موفقیت ارسال شد.".equals(message()));
		// The posted record carries the email and name that startAs wrote to the preferences, with
		// the typed text as message.
		JSONObject held = new JSONObject(stub.held("feedback.php"));
		assertEquals("ali@example.com", held.getString("email"));
		assertEquals("ali", held.getString("name"));
		assertEquals("بازی خوبی است", held.getString("message"));
		// Closing the success dialog also finishes the feedback screen.
		click(dialog(), R.id.btnClose);
		assertTrue(feedback.isFinishing());

		// Port 1 on the loopback address is expected to refuse the connection, so this send fails,
		// the error message shows and the screen stays open.
		AppConstants.serverAddress = "http://127.0.0.1:1/";
		Help_Feedback again = feedbackScreen();
		((EditText) again.findViewById(R.id.editFeedback)).setText("دوباره");
		click(again, R.id.btnSendFeedback);
		waitFor(() -> "مشکلی در ارسال پیام شما رخ داد، لطفا مجددا تلاش کنید.".equals(message()));
		assertFalse(again.isFinishing());
	}

	/** Puts a game on the server, as the full version's other screens do. */
	JSONObject seed(String datetime, int round, int turn, int insertGuess, String word1, String word2, int score1, int score2)
			throws Exception {
		// Builds the same update form the app posts: player 1 is always ali and player 2 sara,
		// score, round, turn and insert_guess are sent as text, and both words share one category.
		String[][] fields = { { "datetime", datetime }, { "email1", "ali@example.com" }, { "name1", "ali" },
				{ "email2", "sara@example.com" }, { "name2", "sara" }, { "score1", "" + score1 }, { "score2", "" + score2 },
				{ "round", "" + round }, { "turn", "" + turn }, { "insert_guess", "" + insertGuess }, { "word1", word1 },
				{ "category1", "حیوان" }, { "word2", word2 }, { "category2", "حیوان" }, { "action", "update" } };
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (String[] field : fields)
			pairs.add(new BasicNameValuePair(field[0], field[1]));
		// Posting through AppHelper.postToServer stores the game exactly as the app's own code
		// would send it; the returned JSON is the record the stub then holds for creategame.php.
		AppHelper.postToServer(pairs, "creategame");
		return new JSONObject(stub.held("creategame.php"));
	}

	/** The scoreboard as the full version starts it for this device's account. */
	Twoplayer_Scores scoreboard(String me, String datetime, int score1, int score2, int roundsPlayed) {
		// Starts Main as me, then opens Twoplayer_Scores in GameMode.TWOPLAYER_INTERNET with the
		// players, datetime, scores and rounds played as extras.
		startAs(me);
		Intent intent = new Intent(main, Twoplayer_Scores.class).putExtra("gamemode", GameMode.TWOPLAYER_INTERNET)
				.putExtra("player1", "ali").putExtra("player2", "sara").putExtra("datetime", datetime)
				.putExtra("score1", score1).putExtra("score2", score2).putExtra("roundsplayed", roundsPlayed);
		return start(Twoplayer_Scores.class, intent);
	}

	/** Next: loads the game from the server and opens this player's turn. */
	void loadNext(Twoplayer_Scores scores) throws Exception {
		// Next round makes the scoreboard load the game; the progress dialog closing is the sign
		// that loading ended.
		click(scores, R.id.btnNextRound);
		waitFor(() -> !scores.progressDialog.isShowing());
		// The stub is read once for creategame.php after each load.
		stub.held("creategame.php");
	}

	/**
	 * Returns the letters pressed so far in the game with this datetime, as kept in the local
	 * onlinegames table, or null when no row exists; typing ش then بیر leaves ش,ب,ی,ر, with a
	 * comma after each letter.
	 */
	String localLetters(String datetime) {
		SQLiteDatabase db = main.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		Cursor row = db.rawQuery("SELECT chars FROM onlinegames WHERE datetime=?", new String[] { datetime });
		String chars = row.moveToFirst() ? row.getString(0) : null;
		row.close();
		db.close();
		return chars;
	}

	@Test
	public void aRoundIsEnteredGuessedAndPostedAndTheTenthShowsTheResult() throws Exception {
		// At turn 0 and insert_guess 0 it is ali's turn to enter a word, so sara, as player 2,
		// only gets NOT_ENTERED.
		seed("d1", 0, 0, 0, "", "", 0, 0);
		Twoplayer_Scores sara = scoreboard("sara", "d1", 0, 0, 0);
		loadNext(sara);
		assertEquals(NOT_ENTERED, message());

		Twoplayer_Scores ali = scoreboard("ali", "d1", 0, 0, 0);
		loadNext(ali);
		// Ali, as player 1 at that state, is sent to word entry.
		Twoplayer_InsertWord insert = next(ali, Twoplayer_InsertWord.class);
		type(insert, "شیر");
		((Spinner) insert.findViewById(R.id.spinnerCategory)).setSelection(8);
		click(insert, R.id.btnConfirmWord);
		waitFor(insert::isFinishing);
		// Confirming posts word1 and sets turn 1 with insert_guess 1, the state in which player 2
		// guesses.
		JSONObject held = new JSONObject(stub.held("creategame.php"));
		assertEquals("شیر", held.getString("word1"));
		assertEquals("1", held.getString("turn"));
		assertEquals("1", held.getString("insert_guess"));
		loadNext(ali);
		// Loading again before sara has guessed gives NOT_GUESSED.
		assertEquals(NOT_GUESSED, message());

		sara = scoreboard("sara", "d1", 0, 0, 0);
		loadNext(sara);
		// The scoreboard starts Game for a result with request code 111; forResult checks the code
		// and the class.
		Game game = forResult(sara, Game.class, 111);
		type(game, "ش");
		// Each pressed letter is written to the local row at once, before the round is posted.
		assertEquals("ش,", localLetters("d1"));
		type(game, "بیر");
		assertEquals("ش,ب,ی,ر,", localLetters("d1"));
		// Next posts the round: round goes from 0 to 1, turn stays 1 and insert_guess goes to 0 so
		// sara enters the next word, she scores 7, and the local letters row is deleted.
		click(game, R.id.btnNext);
		waitFor(game::isFinishing);
		held = new JSONObject(stub.held("creategame.php"));
		assertEquals("1", held.getString("round"));
		assertEquals("1", held.getString("turn"));
		assertEquals("0", held.getString("insert_guess"));
		assertEquals("7", held.getString("score2"));
		assertNull(localLetters("d1"));
		handBack(sara, game);
		// After handBack the scoreboard shows score 7 and 0 rounds played, since round 1 holds
		// only half a round.
		assertEquals("7", text(sara, R.id.txtScore2));
		assertEquals("0", text(sara, R.id.txtRoundsPlayed));

		// Round 9 with player 1 to guess گاو is the last turn, so ali's guess ends the match.
		seed("d2", 9, 0, 1, "", "گاو", 30, 36);
		ali = scoreboard("ali", "d2", 30, 36, 9);
		loadNext(ali);
		game = forResult(ali, Game.class, 111);
		type(game, "گاو");
		click(game, R.id.btnNext);
		waitFor(game::isFinishing);
		// Ali's 30 rises to 38, above sara's 36, and players.php is posted twice: the first record
		// holds win and the second loose.
		assertEquals("38", new JSONObject(stub.held("creategame.php")).getString("score1"));
		assertEquals("win", winLooseOrDraw(new JSONObject(stub.held("players.php"))));
		assertEquals("loose", winLooseOrDraw(new JSONObject(stub.held("players.php"))));
		handBack(ali, game);
		// Round 10 shows as 5 rounds played, and ali is named winner.
		assertEquals("5", text(ali, R.id.txtRoundsPlayed));
		assertEquals("ali", text(ali, R.id.txtWinner));

		// With a datetime the server has no game for, Next shows its own message and opens no
		// turn.
		loadNext(scoreboard("ali", "gone", 0, 0, 0));
		assertEquals("بازی حذف شده است!", message());
	}

	@Test
	public void aRoundThatDoesNotReachTheServerIsNotScored() throws Exception {
		// Turn 1 with insert_guess 1 is sara's guess of گاو; the address is broken only after the
		// letters are typed, so only the round post fails.
		seed("f1", 0, 1, 1, "گاو", "", 0, 0);
		Twoplayer_Scores sara = scoreboard("sara", "f1", 0, 0, 0);
		loadNext(sara);
		Game game = forResult(sara, Game.class, 111);
		type(game, "گاو");
		AppConstants.serverAddress = "http://127.0.0.1:1/";
		click(game, R.id.btnNext);
		waitFor(game::isFinishing);
		handBack(sara, game);
		// A failed post leaves the score at 0 and keeps the pressed letters in the local row.
		assertEquals("0", text(sara, R.id.txtScore2));
		assertEquals("گ,ا,و,", localLetters("f1"));
	}

	/**
	 * Returns whichever of win, loose or draw is 1 in a players.php record, checked in that order,
	 * or null when none is.
	 */
	static String winLooseOrDraw(JSONObject counts) throws Exception {
		for (String result : new String[] { "win", "loose", "draw" })
			if (counts.getInt(result) == 1)
				return result;
		return null;
	}

	@Test
	public void turnStateComesFromTheTurnAndInsertGuessFlags() throws Exception {
		// Each pair is turn then insert_guess: turn 0 is player 1 and turn 1 player 2,
		// insert_guess 0 is entering and 1 guessing, and turn 2 maps like turn 0.
		int[][] flags = { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 }, { 2, 0 } };
		TurnState[] states = { TurnState.PLAYER1_INSERT, TurnState.PLAYER1_GUESS, TurnState.PLAYER2_INSERT,
				TurnState.PLAYER2_GUESS, TurnState.PLAYER1_INSERT };
		for (int i = 0; i < flags.length; i++) {
			seed("t" + i, 0, flags[i][0], flags[i][1], "", "", 0, 0);
			assertEquals(states[i], new OnlineGame("t" + i, "ali", "sara").turnState);
			stub.held("creategame.php");
		}
		// A datetime the server has no game for leaves turnState null.
		assertNull(new OnlineGame("nowhere", "ali", "sara").turnState);
	}

	@Test
	public void aRoundUpdateScoresTheGuesserAndHandsTheTurnOn() throws Exception {
		// Turn 0 with insert_guess 1 is player 1's guess, and sendRoundUpdate reads the game from
		// AppConstants.currentOnlineGame.
		seed("r1", 2, 0, 1, "", "گاو", 4, 6);
		AppConstants.currentOnlineGame = new OnlineGame("r1", "ali", "sara");
		stub.held("creategame.php");
		AppHelper.sendRoundUpdate(5);
		JSONObject held = new JSONObject(stub.held("creategame.php"));
		// The points go to the guesser: 5 is added to score1, 4 becoming 9, while score2 keeps 6.
		assertEquals("9", held.getString("score1"));
		assertEquals("6", held.getString("score2"));
		// Round goes from 2 to 3 and turn stays 0 with insert_guess 0, so the player who just
		// guessed enters the next word.
		assertEquals("3", held.getString("round"));
		assertEquals("0", held.getString("turn"));
		assertEquals("0", held.getString("insert_guess"));

		// The same game object now acts as player 2's guess, so 2 is added to score2, 6 becoming
		// 8, score1 keeps the 9 from the first update, and turn becomes 1.
		AppConstants.currentOnlineGame.turnState = TurnState.PLAYER2_GUESS;
		AppHelper.sendRoundUpdate(2);
		held = new JSONObject(stub.held("creategame.php"));
		assertEquals("9", held.getString("score1"));
		assertEquals("8", held.getString("score2"));
		assertEquals("1", held.getString("turn"));
	}
}
