/*
 * Opens Oneplayer_Highscores from the one-player settings screen with a plain intent that carries
 * no extras.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class OpenHighscoresListener implements View.OnClickListener {
	
	final Oneplayer_Settings parent;
	
	OpenHighscoresListener(Oneplayer_Settings parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent highscoreActivity = new Intent(parent, Oneplayer_Highscores.class);
		parent.startActivity(highscoreActivity);
	}
}
