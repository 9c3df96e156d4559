/*
 * Collects a player name and a category before a one-player game starts. The spinner is filled
 * through CategoryAdapter from the categories_oneplayer array, and the start listener gets the
 * name field and spinner so it can read both when clicked. Another button opens the high scores,
 * and the name field has its own enter key listener.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class Oneplayer_Settings extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oneplayer_settings);
		
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.relativeLayout1), Main.typeface);
		// While this screen is in front, the volume keys change the music stream instead of the
		// ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		EditText editPlayerName = (EditText) findViewById(R.id.editPlayerName);
		//get categories
		Spinner spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
		String[] categories = getResources().getStringArray(R.array.categories_oneplayer);
		//add categories list to adapter
		CategoryAdapter adpCategory = new CategoryAdapter(this, categories);
		spinnerCategory.setAdapter(adpCategory);
		//start button
		((Button)findViewById(R.id.btnStartLocal)).setOnClickListener(new StartOneplayerGameListener(this, editPlayerName, spinnerCategory));
		//highscores button
		((Button)findViewById(R.id.btnHighscores)).setOnClickListener(new OpenHighscoresListener(this));
		
		// This listener is given only the activity, not the name field or spinner.
		editPlayerName.setOnKeyListener(new OneplayerSettingsEnterKeyListener(this));//enter key listener
	}
}
