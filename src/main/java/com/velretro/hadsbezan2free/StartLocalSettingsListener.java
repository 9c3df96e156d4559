/*
 * Opens Twoplayer_Local_Settings from the two-player mode picker with a plain intent that carries
 * no extras.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class StartLocalSettingsListener implements View.OnClickListener {
	final Twoplayer_Select parent;
	
	StartLocalSettingsListener(Twoplayer_Select parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(parent, Twoplayer_Local_Settings.class);
		parent.startActivity(newActivity);
	}
}
