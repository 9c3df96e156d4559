/*
 * Collects the two player names and the round count for a local two-player game. The round choices
 * 5, 10, 15 and 20 go into a spinner through CategoryAdapter, and the start listener is given both
 * name fields and the spinner to read when clicked. Each name field gets its own enter key
 * listener class.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class Twoplayer_Local_Settings extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoplayer_local_settings);
		
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.relativeLayout1), Main.typeface);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		EditText editPlayer1 = (EditText) findViewById(R.id.editPlayer1Local);
		EditText editPlayer2 = (EditText) findViewById(R.id.editPlayer2Local);

		// Round counts are held as text, the same form CategoryAdapter takes for category names.
		String[] rounds = {"5", "10", "15", "20"};
		Spinner spinnerRounds = (Spinner) findViewById(R.id.spinnerRounds);
		CategoryAdapter adpRounds = new CategoryAdapter(this, rounds);
		spinnerRounds.setAdapter(adpRounds);
		
		((Button)findViewById(R.id.btnStartLocal)).setOnClickListener(new StartLocalGameListener(this, editPlayer1, editPlayer2, spinnerRounds));
		
		// The two fields use different listener classes, each constructed with only the activity.
		editPlayer1.setOnKeyListener(new LocalSettingsEnterKeyListener(this));//enter key listener
		editPlayer2.setOnKeyListener(new LocalSettingsEnterKeyListener2(this));//enter key listener
	}
}
