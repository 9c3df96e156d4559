/*
 * Lets a player spell a word on an on-screen Persian keyboard, pick a category, and send the word
 * to the server as an update of the current online game. The activity is the click listener for
 * every key button and keeps currentWord and the tiles in linearLayoutWord in step, so the tile
 * count always equals the word length. It is also a Runnable given to SubmitWordListener: run
 * posts the word and category, dismisses the progress dialog through runOnUiThread and finishes.
 * Results coming back for request code 111 are passed to the calling activity.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Twoplayer_InsertWord extends Activity implements View.OnClickListener, Runnable
{
	/**
	 * Read from the "player" intent extra in onCreate and shown above the keyboard.
	 */
	String playerName;
	GameMode gameMode;
	Dialog waitDialog;
	Spinner spinnerCategory;
	
	/**
	 * Cap on characters, spaces included; keys pressed once the word holds 13 characters are
	 * ignored, except backspace.
	 */
	int maxWordLength = 13;
	/**
	 * Holds characters in typing order; the tile for each new character is placed at index 0 of
	 * the word layout.
	 */
	String currentWord = "";
	
	/**
	 * The onActivityResult parameter has the same name, which is why that method compares against
	 * this.requestCode.
	 */
	private final int requestCode = 111;
	private void addCharButtons(LinearLayout layout, char[] chars)
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One twelfth of a cell as spacing; with a 60 pixel cell each key gets a 5 pixel right
		// margin.
		lp.rightMargin = Main.cellSize/12;
		// Every key uses this activity as its listener, and onClick tells keys apart only by their
		// text.
		for(int a=0; a<chars.length; a++)
		{
			Button btn = new Button(this);
			btn.setOnClickListener(this);
			btn.setWidth(Main.cellSize);
			btn.setHeight(Main.cellSize);
			btn.setText(String.valueOf(chars[a]));
			btn.setTypeface(Main.typeface);
			btn.setTextSize(Main.fontSize);
			btn.setBackgroundResource(R.drawable.selector_button_char);
			btn.setPadding(0, 0, 0, 0);
			layout.addView(btn, lp);
		}
	}

	private void submitWord(String word, String category)
	{
		//prepare new game info for server
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// AppConstants.currentOnlineGame must already be set; its players, scores and round are
		// sent unchanged with the new word.
		nameValuePairs.add(new BasicNameValuePair("datetime", AppConstants.currentOnlineGame.datetime));
		nameValuePairs.add(new BasicNameValuePair("email1", AppConstants.currentOnlineGame.email1));
		nameValuePairs.add(new BasicNameValuePair("name1", AppConstants.currentOnlineGame.name1));
		nameValuePairs.add(new BasicNameValuePair("email2", AppConstants.currentOnlineGame.email2));
		nameValuePairs.add(new BasicNameValuePair("name2", AppConstants.currentOnlineGame.name2));
		nameValuePairs.add(new BasicNameValuePair("insert_guess", "1"));
		nameValuePairs.add(new BasicNameValuePair("score1", String.valueOf(AppConstants.currentOnlineGame.score1)));
		nameValuePairs.add(new BasicNameValuePair("score2", String.valueOf(AppConstants.currentOnlineGame.score2)));
		nameValuePairs.add(new BasicNameValuePair("round", String.valueOf(AppConstants.currentOnlineGame.round)));
		// The turn state picks the slot: player 1 fills word1/category1 with turn "1", player 2
		// fills word2/category2 with turn "0". For any other state no turn, word or category
		// fields are added.
		if(AppConstants.currentOnlineGame.turnState==TurnState.PLAYER1_INSERT)
		{
			nameValuePairs.add(new BasicNameValuePair("turn", "1"));
			nameValuePairs.add(new BasicNameValuePair("word1", word));
			nameValuePairs.add(new BasicNameValuePair("category1", category));
			nameValuePairs.add(new BasicNameValuePair("word2", ""));
			nameValuePairs.add(new BasicNameValuePair("category2", ""));
		}
		else if(AppConstants.currentOnlineGame.turnState==TurnState.PLAYER2_INSERT)
		{
			nameValuePairs.add(new BasicNameValuePair("turn", "0"));
			nameValuePairs.add(new BasicNameValuePair("word1", ""));
			nameValuePairs.add(new BasicNameValuePair("category1", ""));
			nameValuePairs.add(new BasicNameValuePair("word2", word));
			nameValuePairs.add(new BasicNameValuePair("category2", category));
		}
		// An update of an existing game, posted to the "creategame" endpoint.
		nameValuePairs.add(new BasicNameValuePair("action", "update"));
		
		//save to server
		AppHelper.postToServer(nameValuePairs, "creategame");
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		//if the started activity completed successfully 
		if(requestCode==this.requestCode && resultCode==RESULT_OK) 
		{ 
			//pass on result to parent activity
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data); 
	} 

	@Override
	public void onClick(View v)
	{
		// Backspace removes tile 0, the newest one, because new tiles go in at index 0; typing ب
		// then ا gives currentWord "با" and children [ا, ب], so the tiles read right to left. A
		// space is taken only after a non-space character, so a word never starts with a space or
		// holds two in a row, though it can end with one.
		Button btn = (Button) v;
		
		//determine clicked character
		String clickedChar = (String) btn.getText();
		//view to insert word segment views
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutWord);
		//if clicked backspace
		if(clickedChar.contentEquals("←"))
		{
			//remove last char from word
			if(currentWord.length()>0)
			{
				//remove last letter from word text
				ll.removeViewAt(0);
				//remove last letter from current word
				currentWord = currentWord.substring(0, currentWord.length()-1);
			}
		}else
		//if didn't reach the max word length
		if(currentWord.length()<maxWordLength)
		{
			//create segment for word
			TextView txt = new TextView(this);
			// Each tile is a square the size of one key, so the word lines up with the keyboard.
			txt.setWidth(Main.cellSize);
			txt.setHeight(Main.cellSize);
			txt.setBackgroundResource(R.drawable.button_char_word);
			txt.setTypeface(Main.typeface);
			txt.setTextSize(Main.fontSize);
			txt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			txt.setTextColor(Color.BLUE);
			txt.setPadding(0, 0, 0, 0);
			//set segment text to letter clicked
			txt.setText(clickedChar);
			//if space char clicked
			if(clickedChar.contentEquals(" "))
			{
				//if last char is not a space and word isn't empty
				if(currentWord.length()>0 && currentWord.charAt(currentWord.length()-1)!=' ')
				{
					//add to the beginning of word layout
					ll.addView(txt, 0);
					//add char to current word string
					currentWord = currentWord.concat(clickedChar);
				}
			}else
			//any other char is clicked, add to word
			{
				//add to the beginning of word layout
				ll.addView(txt, 0);
				//add char to current word string
				currentWord = currentWord.concat(clickedChar);
			}
		}
		
		btn.setPadding(0, 0, 0, 0);
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoplayer_insertword);
		// Keeps the screen on while the player is typing.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//rows of character buttons
		LinearLayout linearLayoutChars1 = (LinearLayout) findViewById(R.id.linearLayoutChars1);
		LinearLayout linearLayoutChars2 = (LinearLayout) findViewById(R.id.linearLayoutChars2);
		LinearLayout linearLayoutChars3 = (LinearLayout) findViewById(R.id.linearLayoutChars3);
		//add character buttons
		addCharButtons(linearLayoutChars1, new char[] { 'ذ', 'د', 'خ', 'ح', 'چ', 'ج', 'ث', 'ت', 'پ', 'ب', 'ا', 'آ' });
		addCharButtons(linearLayoutChars2, new char[] { 'ف', 'غ', 'ع', 'ظ', 'ط', 'ض', 'ص', 'ش', 'س', 'ژ', 'ز', 'ر' });
		addCharButtons(linearLayoutChars3, new char[] { 'ئ', 'ی', 'ه', 'و', 'ن', 'م', 'ل', 'گ', 'ک', 'ق', ' ', '←' });

		//word layout
		LinearLayout linearLayoutWord = (LinearLayout) findViewById(R.id.linearLayoutWord);
		//word height
		LinearLayout.LayoutParams lpWord = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Main.cellSize);
		// The word row is one cell high, centered, with 15 dp above and below converted to pixels.
		lpWord.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		lpWord.topMargin = (int) Main.toPixels(15);
		lpWord.bottomMargin = (int) Main.toPixels(15);
		linearLayoutWord.setLayoutParams(lpWord);

		AppHelper.applyTypeface((LinearLayout)findViewById(R.id.linearLayoutName), Main.typeface);

		//get game mode
		gameMode = (GameMode) getIntent().getSerializableExtra("gamemode");
		//get player name
		playerName = getIntent().getStringExtra("player");
		
		((TextView)findViewById(R.id.txtPlayerInsertWord)).setText(playerName);
		//categories spinner
		spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
		//get categories
		String[] cats = getResources().getStringArray(R.array.categories);
		// Uses the categories array, not the one-player list used by the settings screen.
		CategoryAdapter adpCat = new CategoryAdapter(this, cats);
		spinnerCategory.setAdapter(adpCat);
		
		//confirm button
		((Button)findViewById(R.id.btnConfirmWord)).setTypeface(Main.typeface);
		((Button)findViewById(R.id.btnConfirmWord)).setOnClickListener(new SubmitWordListener(this, this));
	}

	@Override
	public void run()
	{
		// Sends currentWord exactly as typed, including any trailing space, with the spinner's
		// selected item as the category.
		submitWord(currentWord, spinnerCategory.getSelectedItem().toString());
		//hide progress dialog
		runOnUiThread(new DismissProgressRunnable(this));
		
		// The activity finishes after posting without returning any result.
		finish();
	}
}
