/*
 * Runs one round of a hangman-style game in which the player guesses a word by pressing keys on a
 * Persian letter keyboard. onCreate builds the three key rows with a hint and a next button, reads
 * category, mode and player from the intent, loads the category word list in one-player mode, and
 * then calls setupBoard. setupBoard picks or receives the word, draws one cell per letter index
 * and one slot per allowed miss, and resets the keys. Each key press goes to onClick, which fills
 * matching cells or marks a miss, and ends the round with an image, a sound and disabled keys. run
 * sends the score, deletes the local online-game row only if sending succeeded, and posts
 * OnlineFinishRunnable to the UI thread.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Game extends Activity implements View.OnClickListener, Runnable {
	/**
	 * correctCount counts matched cell positions, not distinct letters. errorCount is also the
	 * index of the next error slot to mark. score carries over after a win and is reset by
	 * setupBoard after a loss.
	 */
	int correctCount = 0, errorCount = 0, score = 0, bestScore = 0;
	/**
	 * Letter indices of the current word; position i matches child i of linearLayoutWord, which
	 * onClick relies on.
	 */
	int[] word;
	/**
	 * lettersLeft is the number of cells that must be filled to win: the word length minus its gap
	 * cells.
	 */
	int lettersLeft, wordLength;
	String playerName;
	String category;
	GameMode gameMode;
	List<int[]> words = new ArrayList<int[]>();
	Context context;
	boolean inputDisabled = false;
	/**
	 * One-player words must be strictly shorter than this, so they hold at most 13 indices.
	 */
	int maxWordLength2 = 14;
	/**
	 * Number of error slots and of misses that end the round; it is also the most points a win can
	 * give.
	 */
	int maxErrors = 8;
	int maxWordLength;
	int densityDpi;
	float density;
	int screenHeight;
	int screenWidth;
	int sizeUnit;
	MediaPlayer soundCorrect;
	MediaPlayer soundIncorrect;
	MediaPlayer soundWin;
	MediaPlayer soundLoose;
	Dialog dialog;
	boolean notifyOpponent = true;
	int hintCost;
	/**
	 * Up to 30 recently picked word-list indices, which pickRandomWord will not choose again.
	 */
	List<Integer> usedIndices = new ArrayList<Integer>();
	/**
	 * Next slot of usedIndices to write; it wraps from 30 back to 0.
	 */
	int usedCount = 0;
	/**
	 * Passed with every letter to HighScoreDatabase.appendChars in internet mode.
	 */
	boolean revealingHint = false;

	/**
	 * Prepares a new round: after a loss the score is folded into bestScore and restarted, while
	 * after a win it is kept. The board views are then rebuilt for the new word.
	 */
	void setupBoard() {
		// errorCount still holds the previous round's value here, so equality means that round was
		// lost.
		if (errorCount == maxErrors) {
			if (score > bestScore) {
				bestScore = score;
			}
			score = 0;

			// update score
			((TextView) findViewById(R.id.txtScore)).setText(String
					.valueOf(score));
		}

		correctCount = 0;
		errorCount = 0;
		if (gameMode == GameMode.ONEPLAYER) {
			pickRandomWord();
		} else {
			// In the two-player modes the word comes from the intent extra "word", so every call
			// gives the same word.
			String str = getIntent().getStringExtra("word");
			word = ArabicLetterUtil.wordToIndices(str);
		}
		// lettersLeft starts at the full length and drops by one for each gap cell in the loop
		// below.
		lettersLeft = word.length;
		wordLength = word.length;
		LinearLayout wordLayout = (LinearLayout) findViewById(R.id.linearLayoutWord);
		LinearLayout errorsLayout = (LinearLayout) findViewById(R.id.linearLayoutErrors);
		wordLayout.removeAllViews();
		errorsLayout.removeAllViews();
		{
			for (int i = 0; i < word.length; i++) {
				TextView cell = new TextView(this);
				cell.setWidth(Main.cellSize);
				cell.setHeight(Main.cellSize);
				if (word[i] != 40) {
					cell.setBackgroundResource(R.drawable.button_char_word);
				} else {
					// index 40 is a gap between words and needs no guess
					lettersLeft--;
				}
				cell.setTypeface(Main.typeface);
				cell.setTextSize(Main.fontSize);
				cell.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				cell.setTextColor(Color.BLUE);
				cell.setPadding(0, 0, 0, 0);
				wordLayout.addView(cell);
			}
			hintCost = 1;
			// onClick marks these slots left to right using errorCount as the child index.
			for (int i = 0; i < maxErrors; i++) {
				ImageView errorView = new ImageView(this);
				errorView.setBackgroundColor(Color.argb(50, 0, 0, 0));
				errorView.setBackgroundResource(R.drawable.incorrect_1);
				errorsLayout.addView(errorView);
			}
		}
		// Re-enables the keys that the end of the previous round disabled.
		setButtonsEnabled(true);
		ImageView imgResult = (ImageView) findViewById(R.id.imageResult);
		// Resource 0 clears the win or loss image.
		imgResult.setImageResource(0);

		// reset table 1
		LinearLayout chars1 = (LinearLayout) findViewById(R.id.linearLayoutChars1);
		// onClick replaced the backgrounds of pressed keys, so the normal selector is restored;
		// padding is zeroed again because a background resource can bring its own padding.
		for (int i = 0; i < chars1.getChildCount(); i++) {
			Button b = (Button) chars1.getChildAt(i);
			b.setBackgroundResource(R.drawable.selector_button_char);
			b.setPadding(0, 0, 0, 0);
		}

		// reset table 2
		LinearLayout chars2 = (LinearLayout) findViewById(R.id.linearLayoutChars2);
		for (int i = 0; i < chars2.getChildCount(); i++) {
			Button b = (Button) chars2.getChildAt(i);
			b.setBackgroundResource(R.drawable.selector_button_char);
			b.setPadding(0, 0, 0, 0);
		}

		// reset table 3
		LinearLayout chars3 = (LinearLayout) findViewById(R.id.linearLayoutChars3);
		// Row 3 also holds the hint and next buttons, which get the selector here and then their
		// own drawables below.
		for (int i = 0; i < chars3.getChildCount(); i++) {
			Button b = (Button) chars3.getChildAt(i);
			b.setBackgroundResource(R.drawable.selector_button_char);
			b.setPadding(0, 0, 0, 0);
		}

		// reset hint button
		Button hintButton = (Button) findViewById(R.id.btnHint);
		hintButton.setBackgroundResource(R.drawable.selector_button_orange);
		hintButton.setPadding(0, 0, 0, 0);

		// reset next button
		Button nextButton = (Button) findViewById(R.id.btnNext);
		nextButton.setBackgroundResource(R.drawable.selector_button_green);
		nextButton.setPadding(0, 0, 0, 0);
	}

	/**
	 * Each key gets a tag and an id equal to its letter index, and onClick compares that tag with
	 * the entries of word. With cellSize 48 the right margin is 4 px.
	 */
	private void addLetterButtons(LinearLayout ll, char[] chars) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);		
		params.rightMargin = Main.cellSize/12;
		
		for (int i = 0; i < chars.length; i++) {
			Button b = new Button(this);
			b.setOnClickListener(this);
			b.setWidth(Main.cellSize);
			b.setHeight(Main.cellSize);
			b.setText(String.valueOf(chars[i]));
			b.setTypeface(Main.typeface);
			b.setTextSize(Main.fontSize);
			b.setTag(ArabicLetterUtil.charToIndex(chars[i]));
			b.setId(ArabicLetterUtil.charToIndex(chars[i]));
			ll.addView(b, params);
		}
	}

	/**
	 * Row 3 includes the hint button, so it follows the letter keys, while the next button is
	 * always left enabled so the player can move on.
	 */
	private void setButtonsEnabled(boolean enable) {
		LinearLayout chars1 = (LinearLayout) findViewById(R.id.linearLayoutChars1);
		for (int i = 0; i < chars1.getChildCount(); i++) {
			Button b = (Button) chars1.getChildAt(i);
			b.setEnabled(enable);
		}

		LinearLayout chars2 = (LinearLayout) findViewById(R.id.linearLayoutChars2);
		for (int i = 0; i < chars2.getChildCount(); i++) {
			Button b = (Button) chars2.getChildAt(i);
			b.setEnabled(enable);
		}

		LinearLayout chars3 = (LinearLayout) findViewById(R.id.linearLayoutChars3);
		for (int i = 0; i < chars3.getChildCount(); i++) {
			Button b = (Button) chars3.getChildAt(i);
			b.setEnabled(enable);
		}

		((Button) findViewById(R.id.btnNext)).setEnabled(true);
		if (!enable) {
			inputDisabled = true;
		} else {
			inputDisabled = false;
		}
	}

	/**
	 * Draws random indices until it finds a word shorter than maxWordLength2 that is not in
	 * usedIndices. The list needs at least one such word for the loop to end, and an empty list
	 * makes nextInt throw. The first 30 picks are appended; after that usedCount wraps and the
	 * 31st pick overwrites slot 0.
	 */
	private void pickRandomWord() {
		Random r = new Random();
		boolean valid = false;
		while (!valid) {
			int i = r.nextInt(words.size());
			word = words.get(i);
			if (word.length < maxWordLength2 && usedIndices.contains(i) == false) {
				valid = true;
				// remember the last 30 picked words in a ring buffer
				if (usedCount < usedIndices.size()) {
					usedIndices.set(usedCount, i);
				} else {
					usedIndices.add(usedCount, i);
				}
				usedCount++;
				if(usedCount >= 30) {
					usedCount = 0;
				}
			}
		}
	}

	/**
	 * Maps the category label to a raw word list, and any unmatched label falls through to the
	 * country list. Each line becomes one word of indices; if reading fails, the stack trace is
	 * printed and words keeps whatever was read.
	 */
	private void loadWords() {
		try {
			InputStream stream;
			if(category.contentEquals("شهر ایران")) {
				stream = this.getResources().openRawResource(R.raw.city_iran);
			} else if(category.contentEquals("غذا")) {
				stream = this.getResources().openRawResource(R.raw.food);
			} else if(category.contentEquals("اسم پسر")) {
				stream = this.getResources().openRawResource(R.raw.name_boy);
			} else if(category.contentEquals("اسم دختر")) {
				stream = this.getResources().openRawResource(R.raw.name_girl);
			} else if(category.contentEquals("بازیگر ایرانی")) {
				stream = this.getResources().openRawResource(R.raw.actor_iran);
			} else if(category.contentEquals("فیلم ایرانی")) {
				stream = this.getResources().openRawResource(R.raw.movie_iran);
			} else if(category.contentEquals("حیوان")) {
				stream = this.getResources().openRawResource(R.raw.animal);
			} else {
				stream = this.getResources().openRawResource(R.raw.country);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(stream));
			String str;
			while ((str = in.readLine()) != null) {
				words.add(ArabicLetterUtil.wordToIndices(str));
			}
			stream.close();
			in.close();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed () {
		// One-player and local games ask for confirmation through a dialog whose buttons receive
		// the dialog so they can close it; internet games go back at once.
		if (gameMode == GameMode.ONEPLAYER || gameMode == GameMode.TWOPLAYER_LOCAL) {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_confirm);
			AppHelper.applyTypeface((ViewGroup)dialog.findViewById(R.id.linearLayout1),Main.typeface);
			TextView txtMessage = (TextView)dialog.findViewById(R.id.txtMessage);
			txtMessage.setText("آیا می خواهید از بازی خارج شوید؟");
			Button btnConfirm = (Button) dialog.findViewById(R.id.btnConfirm);
			btnConfirm.setOnClickListener(new GameEndConfirmClickListener(this, dialog));
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new GameEndCancelClickListener(this, dialog));
			dialog.show();
		} else {		
			super.onBackPressed();
		}
	}

	/**
	 * The key's tag holds its letter index, and every matching position is filled and counted. For
	 * example, a 5-cell word with one gap has lettersLeft 4, and a letter that appears twice adds
	 * 2 to correctCount.
	 */
	@Override
	public void onClick(View v) {
		Button btn = (Button) v;
		String ch = btn.getText().toString();
		int index = Integer.parseInt(btn.getTag().toString());
		boolean correct = false;

		for (int i = 0; i < word.length; i++) {
			if (index == word[i]) {
				correct = true;
				correctCount++;
				LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutWord);
				TextView txt = (TextView) ll.getChildAt(i);
				txt.setText(ch);
			}
		}
		
		// record the letter in the local row of the online game
		if (gameMode == GameMode.TWOPLAYER_INTERNET && notifyOpponent) {
			HighScoreDatabase.appendChars(context, AppConstants.currentOnlineGame, ch, revealingHint);
		}

		if (correct) {
			if (correctCount == lettersLeft) {
				// A win adds the unused error slots: with 8 slots and 3 misses, score grows by 5.
				score += maxErrors - errorCount;
				// update score
				((TextView) findViewById(R.id.txtScore)).setText(String
						.valueOf(score));

				((ImageView) findViewById(R.id.imageResult))
						.setImageResource(R.drawable.win);
				setButtonsEnabled(false);
				if (soundWin != null) {
					soundWin.start();
				}

				// update best score if exceeded
				if (score > bestScore) {
					bestScore = score;
				}
			} else {
				if (soundCorrect != null) {
					soundCorrect.start();
				}
			}
		} else {
			LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutErrors);
			// The slot is marked before errorCount grows, so the first miss marks child 0.
			ImageView ii = (ImageView) ll.getChildAt(errorCount);
			ii.setImageResource(R.drawable.incorrect_2);
			errorCount++;

			if (errorCount == maxErrors) {
				((ImageView) findViewById(R.id.imageResult))
						.setImageResource(R.drawable.loose);
				// disable keyboard and reveal word
				for (int i = 0; i < word.length; i++) {
					LinearLayout wordLayout = (LinearLayout) findViewById(R.id.linearLayoutWord);
					TextView txt = (TextView) wordLayout.getChildAt(i);
					txt.setText(String.valueOf(ArabicLetterUtil
							.indexToChar(word[i])));
				}
				setButtonsEnabled(false);
				if (soundLoose != null) {
					soundLoose.start();
				}
			} else {
				if (soundIncorrect != null) {
					soundIncorrect.start();
				}
			}
		}
		// A pressed key is disabled so the same letter cannot be counted twice, and its background
		// shows whether it was a hit.
		btn.setEnabled(false);
		if (correct) {
			btn.setBackgroundResource(R.drawable.button_char_correct);
		} else {
			btn.setBackgroundResource(R.drawable.button_char_incorrect);
		}
		btn.setPadding(0, 0, 0, 0);
	}

	/**
	 * The keyboard is built before setupBoard runs because setupBoard resets those rows and looks
	 * up the hint and next buttons by id. The intent extras are read before loadWords and
	 * setupBoard need them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		context = this;
		AppHelper.applyTypeface((RelativeLayout)findViewById(R.id.relativeLayoutScore),Main.typeface);
		
		
		// The volume keys then control the music stream that MediaPlayer plays on by default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// With sound off the players stay null, and each playback site checks for null.
		if (Main.soundEnabled) {
			soundCorrect = MediaPlayer.create(context, R.raw.sound_correct);
			soundIncorrect = MediaPlayer.create(context, R.raw.sound_incorrect);
			soundWin = MediaPlayer.create(context, R.raw.sound_win);
			soundLoose = MediaPlayer.create(context, R.raw.sound_loose);
		}
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		densityDpi = metrics.densityDpi;
		density = metrics.density;

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		sizeUnit = screenHeight / 8;
		maxWordLength = 15;
		
		LinearLayout ll_keybd1 = (LinearLayout) findViewById(R.id.linearLayoutChars1);
		LinearLayout ll_keybd2 = (LinearLayout) findViewById(R.id.linearLayoutChars2);
		LinearLayout ll_keybd3 = (LinearLayout) findViewById(R.id.linearLayoutChars3);
				
		// Rows 1 and 2 hold 12 letters each; row 3 holds the hint button, 10 letters and the next
		// button.
		addLetterButtons(ll_keybd1, new char[] { 'ذ', 'د', 'خ', 'ح', 'چ', 'ج', 'ث', 'ت', 'پ', 'ب', 'ا', 'آ' });
		addLetterButtons(ll_keybd2, new char[] { 'ف', 'غ', 'ع', 'ظ', 'ط', 'ض', 'ص', 'ش', 'س', 'ژ', 'ز', 'ر' });
		
		// special row
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);		
		params.rightMargin = Main.cellSize/12;
		Button hintButton = new Button(this);
		hintButton.setWidth(Main.cellSize);
		hintButton.setHeight(Main.cellSize);
		hintButton.setText("?");
		hintButton.setTypeface(Main.typeface);
		hintButton.setTextSize(Main.fontSize);
		// This id lets setupBoard and the listener setup below find the button with findViewById.
		hintButton.setId(R.id.btnHint);
		ll_keybd3.addView(hintButton, params);
		addLetterButtons(ll_keybd3, new char[] { 'ئ', 'ی', 'ه', 'و', 'ن', 'م', 'ل', 'گ', 'ک', 'ق' });
		
		Button nextButton = new Button(this);
		nextButton.setWidth(Main.cellSize);
		nextButton.setHeight(Main.cellSize);
		nextButton.setText("بعدی");
		nextButton.setTypeface(Main.typeface);
		nextButton.setTextSize(Main.fontSize);
		nextButton.setId(R.id.btnNext);
		ll_keybd3.addView(nextButton, params);

		category = getIntent().getStringExtra("category");
		gameMode = (GameMode) getIntent().getSerializableExtra("gamemode");
		playerName = getIntent().getStringExtra("player");

		TextView txtPlayerName = (TextView) findViewById(R.id.txtPlayerGuessWord);
		txtPlayerName.setText(playerName);
		TextView txtCategory = (TextView) findViewById(R.id.txtCategory);
		txtCategory.setText(category);
		AppHelper.applyTypeface((LinearLayout)findViewById(R.id.linearLayoutName),Main.typeface);

		// Local two-player games need neither step, since setupBoard reads the word from the
		// intent.
		if (gameMode == GameMode.ONEPLAYER) {
			loadWords();
		} else if (gameMode == GameMode.TWOPLAYER_INTERNET) {
			// the local row that each guessed letter is appended to
			HighScoreDatabase.insertOnlineGame(context, AppConstants.currentOnlineGame);
		}
		setupBoard();

		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new GameStartClickListener(this));

		Button btnHint = (Button) findViewById(R.id.btnHint);
		btnHint.setOnClickListener(new HintClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the players made in onCreate hold native audio resources
		for (MediaPlayer player : new MediaPlayer[] { soundCorrect, soundIncorrect, soundWin, soundLoose }) {
			if (player != null) {
				player.release();
			}
		}
	}

	@Override
	public void run() {
		// The round result is handed to OnlineFinishRunnable on the UI thread whether or not it
		// was sent.
		boolean sent = AppHelper.sendRoundUpdate(score);
		// the local row stays while the round has not reached the server
		if (sent)
			HighScoreDatabase.deleteOnlineGame(context, AppConstants.currentOnlineGame);

		runOnUiThread(new OnlineFinishRunnable(this, sent));
	}
}
