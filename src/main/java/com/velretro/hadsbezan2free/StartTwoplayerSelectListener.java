/*
 * Opens Twoplayer_Select from the main screen with a plain intent that carries no extras.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class StartTwoplayerSelectListener implements View.OnClickListener {
	
	final Main parent;
	
	StartTwoplayerSelectListener(Main parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(parent, Twoplayer_Select.class);
		parent.startActivity(newActivity);
	}
}
