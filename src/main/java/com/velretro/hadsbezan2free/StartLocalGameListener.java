/*
 * Reads both player names and the rounds choice from the local-game settings screen and starts
 * Twoplayer_Scores in TWOPLAYER_LOCAL mode with them as extras. Scores are not passed, so that
 * activity starts them at its default of 0.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class StartLocalGameListener implements View.OnClickListener {
		
	final Twoplayer_Local_Settings parent;
	private final EditText name1Field;
	private final EditText name2Field;
	private final Spinner roundsSpinner;
	
	StartLocalGameListener(Twoplayer_Local_Settings parent, EditText name1Field, EditText name2Field, Spinner roundsSpinner) {
		this.parent = parent;
		this.name1Field = name1Field;
		this.name2Field = name2Field;
		this.roundsSpinner = roundsSpinner;
	}
	
	@Override
	public void onClick(View v) {
		String player1 = name1Field.getText().toString();
		String player2 = name2Field.getText().toString();
		
		// An empty name falls back to the field's hint text, so a blank field still yields a
		// displayed name.
		if (player1.length() == 0)
			player1 = name1Field.getHint().toString();
		
		if (player2.length() == 0)
			player2 = name2Field.getHint().toString();
		
		// The spinner's items must be numeric strings: the selection is cast to String and parsed,
		// so "3" gives 3 rounds and anything else throws NumberFormatException.
		int rounds = Integer.parseInt((String)roundsSpinner.getSelectedItem());
		
		Intent newIntent = new Intent(parent, Twoplayer_Scores.class);
		newIntent.putExtra("player1", player1);
		newIntent.putExtra("player2", player2);
		newIntent.putExtra("rounds", rounds);
		newIntent.putExtra("gamemode", GameMode.TWOPLAYER_LOCAL);
		
		parent.startActivity(newIntent);
	}		
}
