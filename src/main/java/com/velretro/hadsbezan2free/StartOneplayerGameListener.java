/*
 * Starts a one-player Game from the settings screen, passing the player name, ONEPLAYER mode and
 * the chosen category string as extras.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class StartOneplayerGameListener implements View.OnClickListener {
	
	final Oneplayer_Settings parent;
	private final EditText nameField;
	private final Spinner categorySpinner;
	
	StartOneplayerGameListener(Oneplayer_Settings parent, EditText nameField, Spinner categorySpinner) {
		this.parent = parent;
		this.nameField = nameField;
		this.categorySpinner = categorySpinner;
	}
	
	@Override
	public void onClick(View v) {
		String playerName = nameField.getText().toString();
		
		// A blank name falls back to the field's hint text.
		if (playerName.length() == 0)
			playerName = nameField.getHint().toString();
		
		// The selected item is cast to String directly, so the spinner must hold strings, such as
		// the CategoryAdapter's items.
		String category = (String)categorySpinner.getSelectedItem();
		
		Intent newActivity = new Intent(parent, Game.class);
		newActivity.putExtra("player", playerName);
		newActivity.putExtra("gamemode", GameMode.ONEPLAYER);
		newActivity.putExtra("category", category);
		
		parent.startActivity(newActivity);
	}
}
