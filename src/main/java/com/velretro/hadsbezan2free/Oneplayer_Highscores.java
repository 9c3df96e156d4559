/*
 * Shows the one-player high scores as a table built in code, with one row per record loaded from
 * the database and columns in the order score, category, player. Each cell is a centered white
 * text view. The reset button's listener gets this activity and the table it clears.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class Oneplayer_Highscores extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oneplayer_highscores);
		
		TableLayout tableHighscores = (TableLayout)findViewById(R.id.tableHighscores);

		//load highscores from database
		ArrayList<HighScore> highscores = HighScoreDatabase.loadHighScores(this);
		//show highscores
		for (HighScore hs : highscores)
		{
			//row
			TableRow row = new TableRow(this);
			
			//score
			TextView txtScore = new TextView(this);
			
			//category
			TextView txtCategory = new TextView(this);
			
			//player name
			TextView txtPlayer = new TextView(this);
			
			//assign values
			txtPlayer.setText(hs.playerName);
			txtCategory.setText(hs.category);
			// The int score is turned into a String first, because TextView.setText with an int
			// argument treats the number as a string resource id.
			txtScore.setText(String.valueOf(hs.score));
			
			//center text
			txtPlayer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			txtCategory.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			txtScore.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			
			txtPlayer.setTextColor(Color.WHITE);
			txtCategory.setTextColor(Color.WHITE);
			txtScore.setTextColor(Color.WHITE);
			
			//set text size
			txtPlayer.setTextSize(19);
			txtCategory.setTextSize(19);
			txtScore.setTextSize(19);
			
			//add columns in order score, category, player
			row.addView(txtScore);
			row.addView(txtCategory);
			row.addView(txtPlayer);
			
			//add row to table
			tableHighscores.addView(row);
		}
		
		// Main.typeface is a static value set in Main.onCreate; this font pass runs after all rows
		// are added.
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.relativeLayout1), Main.typeface);
		
		//reset button
		((Button)findViewById(R.id.btnReset)).setOnClickListener(new ClearHighscoresListener(this, this, tableHighscores));
	}

}
