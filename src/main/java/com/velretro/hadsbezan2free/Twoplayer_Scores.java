/*
 * Scoreboard activity that drives a two-player match in local or internet mode. In local mode it
 * owns the state: NextRoundListener opens Twoplayer_InsertWord, the word comes back under
 * requestInsertWord, Game is launched under requestGame, and its score is added here. Each round
 * is two turns. In internet mode, scores and turn come from the shared
 * AppConstants.currentOnlineGame: run() replaces it on a worker thread, then FinishRoundRunnable
 * calls startNextRound on the UI thread. A back press asks for confirmation only in local games.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Twoplayer_Scores extends Activity implements Runnable {

	/**
	 * These views are kept as fields because onActivityResult updates them after onCreate.
	 */
	TextView score1View;
	TextView score2View;
	TextView roundsView;
	TextView roundsPlayedView;
	
	/**
	 * Local-mode running totals, seeded from the launch intent with a default of 0.
	 */
	int score1;
	int score2;
	
	/**
	 * Rounds per player, from the launch intent with a default of 5; a local match lasts rounds *
	 * 2 turns.
	 */
	int rounds;
	/**
	 * Counted in turns, not rounds: onCreate shows roundsPlayed / 2 for internet games, so 6 turns
	 * display as 3.
	 */
	int roundsPlayed;
	/**
	 * Starts at 0 and rises by one per finished local guess; its parity decides who writes, who
	 * guesses and who scores.
	 */
	int turnCount;
	
	String player1;
	String player2;
	/**
	 * Passed to the OnlineGame constructor in run(), together with both player names.
	 */
	String dateTime;
	
	GameMode gameMode;
	
	/**
	 * Set by NextRoundListener before the worker thread starts and dismissed by
	 * FinishRoundRunnable.
	 */
	Dialog progressDialog;
	
	/**
	 * Set to this in onCreate; dialogs and the network check use it.
	 */
	Context context;
	
	/**
	 * The two request codes let onActivityResult tell word entry apart from game results;
	 * requestInsertWord is package-visible because NextRoundListener launches with it.
	 */
	final int requestInsertWord = 110;
	final private int requestGame = 111;
	
	/**
	 * Reveals the result and winner views and names the higher scorer: 12 against 9 shows name1. A
	 * tie replaces the result text with a fixed message and hides the winner view. Only the next
	 * button's label changes; its listener stays the same.
	 */
	private void showResult(String name1, String name2, int score1, int score2) {
		TextView resultView = (TextView)findViewById(R.id.txtResult);
		resultView.setVisibility(View.VISIBLE);
		TextView winnerView = (TextView)findViewById(R.id.txtWinner);
		winnerView.setVisibility(View.VISIBLE);
		
		if (score1 > score2)
			winnerView.setText(name1);
		else if (score2 > score1)
			winnerView.setText(name2);
		else {
			resultView.setText("\u0645\u0633\u0627\u0648\u06cc \u0634\u062f\u06cc\u062f");
			winnerView.setVisibility(View.GONE);
		}
		
		Button nextButton = (Button)findViewById(R.id.btnNextRound);
		nextButton.setText("\u067e\u0627\u06cc\u0627\u0646");
	}
	
	final void startNextRound() {
		if (AppConstants.currentOnlineGame.turnState == null)
			AppHelper.showAlertDialog(context, "\u0628\u0627\u0632\u06cc \u062d\u0630\u0641 \u0634\u062f\u0647 \u0627\u0633\u062a!");
		else if (AppConstants.currentOnlineGame.round == AppConstants.onlineRounds * 2)
			finish();
		else {
			// Plain string equality with player1 decides this device's side; any other name is
			// treated as player2.
			boolean isPlayer1 = Main.playerName.contentEquals(player1);
			
			switch (AppConstants.currentOnlineGame.turnState) {
				// Word entry uses plain startActivity, so onActivityResult receives nothing back
				// from it in internet mode.
				case PLAYER1_INSERT:
					if (isPlayer1) {
						Intent insertIntent = new Intent(this, Twoplayer_InsertWord.class);
						insertIntent.putExtra("player", player1);
						insertIntent.putExtra("gamemode", GameMode.TWOPLAYER_INTERNET);
						startActivity(insertIntent);
					}
					else
						AppHelper.showAlertDialog(context, "\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0645\u0642\u0627\u0628\u0644 \u06a9\u0644\u0645\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u06a9\u0631\u062f\u0647 \u0627\u0633\u062a!");			
					break;
				// Player1 guesses player2's word, so word2 and category2 are sent, and the Game
				// result returns under requestGame.
				case PLAYER1_GUESS:
					if (isPlayer1) {
						Intent gameIntent = new Intent(this, Game.class);
						gameIntent.putExtra("player", player1);
						gameIntent.putExtra("gamemode", GameMode.TWOPLAYER_INTERNET);
						gameIntent.putExtra("word", AppConstants.currentOnlineGame.word2);
						gameIntent.putExtra("category", AppConstants.currentOnlineGame.category2);
						startActivityForResult(gameIntent, requestGame);
					}
					else
						AppHelper.showAlertDialog(context, "\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0645\u0642\u0627\u0628\u0644 \u06a9\u0644\u0645\u0647 \u0634\u0645\u0627 \u0631\u0627 \u062d\u062f\u0633 \u0646\u0632\u062f\u0647 \u0627\u0633\u062a!");
					break;
				case PLAYER2_INSERT:
					if (!isPlayer1) {
						Intent insertIntent = new Intent(this, Twoplayer_InsertWord.class);
						insertIntent.putExtra("player", player2);
						insertIntent.putExtra("gamemode", GameMode.TWOPLAYER_INTERNET);
						startActivity(insertIntent);
					}
					else
						AppHelper.showAlertDialog(context, "\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0645\u0642\u0627\u0628\u0644 \u06a9\u0644\u0645\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u06a9\u0631\u062f\u0647 \u0627\u0633\u062a!");
					break;
				// The mirror case: player2 guesses word1 and category1.
				case PLAYER2_GUESS:
					if (!isPlayer1) {
						Intent gameIntent = new Intent(this, Game.class);
						gameIntent.putExtra("player", player2);
						gameIntent.putExtra("gamemode", GameMode.TWOPLAYER_INTERNET);
						gameIntent.putExtra("word", AppConstants.currentOnlineGame.word1);
						gameIntent.putExtra("category", AppConstants.currentOnlineGame.category1);
						startActivityForResult(gameIntent, requestGame);
					}
					else
						AppHelper.showAlertDialog(context, "\u0628\u0627\u0632\u06cc\u06a9\u0646 \u0645\u0642\u0627\u0628\u0644 \u06a9\u0644\u0645\u0647 \u0634\u0645\u0627 \u0631\u0627 \u062d\u062f\u0633 \u0646\u0632\u062f\u0647 \u0627\u0633\u062a!");
					break;
				// Any other turn state leaves the screen unchanged.
				default:
					break;
			}
		}
	}
	
	/**
	 * A word returned under requestInsertWord at once launches the guessing Game; a Game result
	 * under requestGame updates scores and checks whether the match has ended.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled word entry launches nothing and leaves turnCount unchanged, so the next
		// click asks the same player again.
		if (requestCode == requestInsertWord && resultCode == RESULT_OK) {
			if (gameMode == GameMode.TWOPLAYER_LOCAL) {
				String word = data.getExtras().getString("word");
				String category = data.getExtras().getString("category");
				Intent gameIntent = new Intent(this, Game.class);
				gameIntent.putExtra("gamemode", GameMode.TWOPLAYER_LOCAL);
				gameIntent.putExtra("word", word);
				// The guesser is the other player: on an even turnCount player1 wrote the word, so
				// player2 guesses.
				if (turnCount % 2 == 0)
					gameIntent.putExtra("player", player2);
				else
					gameIntent.putExtra("player", player1);
				gameIntent.putExtra("category", category);
				
				startActivityForResult(gameIntent, requestGame);
			}
		}
		
		if (requestCode == requestGame && resultCode == RESULT_OK) {
			// The end flag from Game finishes the activity at once, skipping all score updates.
			int score = data.getExtras().getInt("score");
			
			if (data.getExtras().getBoolean("end"))
				finish();
			
			else if (gameMode == GameMode.TWOPLAYER_LOCAL) {
				// turnCount rises before the score is assigned: a guess launched at 0 went to
				// player2, the count becomes 1, which is odd, and score2 gets the points.
				turnCount++;
				
				if (turnCount % 2 == 0) {
					score1 = score1 + score;
					score1View.setText(String.valueOf(score1));
				}
				else {
					score2 = score2 + score;
					score2View.setText(String.valueOf(score2));
				}
				
				// Integer division shows only completed rounds: 3 turns display 1 and 4 display 2.
				roundsPlayedView.setText(String.valueOf(turnCount / 2));
				
				// With rounds 5 the result appears after the tenth turn.
				if (turnCount == rounds * 2) {						
					showResult(player1, player2, score1, score2);
				}
			}
			else if (gameMode == GameMode.TWOPLAYER_INTERNET)
			{
				// In internet mode, scores and round are read from currentOnlineGame rather than
				// from local totals.
				score1View.setText(String.valueOf(AppConstants.currentOnlineGame.score1));
				score2View.setText(String.valueOf(AppConstants.currentOnlineGame.score2));
				
				roundsPlayedView.setText(String.valueOf(AppConstants.currentOnlineGame.round / 2));
				
				// Same end test as onCreate and startNextRound: round equal to onlineRounds*2.
				if (AppConstants.currentOnlineGame.round == AppConstants.onlineRounds * 2)
					showResult(AppConstants.currentOnlineGame.name1, AppConstants.currentOnlineGame.name2, AppConstants.currentOnlineGame.score1, AppConstants.currentOnlineGame.score2);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Local games confirm before leaving, using the dialog_confirm layout; every other mode takes
	 * the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (gameMode == GameMode.TWOPLAYER_LOCAL) {
			Dialog exitDialog = new Dialog(context);
			// As with every window feature, this must come before setContentView.
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.dialog_confirm);
			
			AppHelper.applyTypeface((ViewGroup)exitDialog.findViewById(R.id.linearLayout1), Main.typeface);
	
			TextView txtMessage = (TextView)exitDialog.findViewById(R.id.txtMessage);
			txtMessage.setText("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0628\u0627\u0632\u06cc \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f");
			
			Button btnConfirm = (Button)exitDialog.findViewById(R.id.btnConfirm);
			btnConfirm.setOnClickListener(new ExitConfirmListener(this, exitDialog));
	
			Button btnCancel = (Button)exitDialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new ExitCancelListener(this, exitDialog));
	
			exitDialog.show();
		} else
			super.onBackPressed();
	}
	
	/**
	 * Reads the match from the launch intent (names, scores, rounds, turns played, date-time and
	 * mode), fills the scoreboard, and attaches NextRoundListener to the next button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.twoplayer_scores);
		
		context = this;		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		AppHelper.applyTypeface(layout, Main.typeface);
		
		player1 = getIntent().getStringExtra("player1");
		player2 = getIntent().getStringExtra("player2");
		score1 = getIntent().getIntExtra("score1", 0);
		score2 = getIntent().getIntExtra("score2", 0);
		rounds = getIntent().getIntExtra("rounds", 5);
		roundsPlayed = getIntent().getIntExtra("roundsplayed", 0);
		dateTime = getIntent().getStringExtra("datetime");
		gameMode = (GameMode)getIntent().getSerializableExtra("gamemode");
		
		TextView player1View = (TextView)findViewById(R.id.txtPlayer1);
		player1View.setText(player1);
		TextView player2View = (TextView)findViewById(R.id.txtPlayer2);
		player2View.setText(player2);
		score1View = (TextView)findViewById(R.id.txtScore1);
		score1View.setText(String.valueOf(score1));
		score2View = (TextView)findViewById(R.id.txtScore2);
		score2View.setText(String.valueOf(score2));
		roundsView = (TextView)findViewById(R.id.txtRounds);
		roundsView.setText(String.valueOf(rounds));
		roundsPlayedView = (TextView)findViewById(R.id.txtRoundsPlayed);
		// Local games always start the display at 0; internet games overwrite it with roundsPlayed
		// / 2, so 7 turns show 3.
		roundsPlayedView.setText(String.valueOf(0));
		
		if (gameMode == GameMode.TWOPLAYER_INTERNET)
			roundsPlayedView.setText(String.valueOf(roundsPlayed / 2));
		
		// An internet game that has already reached onlineRounds * 2 turns opens with the result
		// shown.
		if (gameMode == GameMode.TWOPLAYER_INTERNET && roundsPlayed == AppConstants.onlineRounds * 2)
			showResult(player1, player2, score1, score2);
		
		Button nextButton = (Button)findViewById(R.id.btnNextRound);
		nextButton.setOnClickListener(new NextRoundListener(this));
	}

	/**
	 * Runs on the worker thread started by NextRoundListener. It stores a new OnlineGame built
	 * from dateTime and both names in the shared currentOnlineGame, then posts FinishRoundRunnable
	 * so the dialog and activity work happen on the UI thread.
	 */
	@Override
	public void run() {
		AppConstants.currentOnlineGame = new OnlineGame(dateTime, player1, player2);
		
		runOnUiThread(new FinishRoundRunnable(this));
	}
}
