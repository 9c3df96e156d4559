/*
 * Opens Help_Select from the main screen with a plain intent; no extras are passed.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class StartHelpSelectListener implements View.OnClickListener {
	final Main parent;
		
	StartHelpSelectListener(Main parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(parent, Help_Select.class);
		parent.startActivity(newActivity);
	}
}
