/*
 * Opens Oneplayer_Settings from the main screen with a plain intent that carries no extras.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class StartOneplayerSettingsListener implements View.OnClickListener {
	final Main parent;
		
	StartOneplayerSettingsListener(Main parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(parent, Oneplayer_Settings.class);
		parent.startActivity(newActivity);
	}
}
