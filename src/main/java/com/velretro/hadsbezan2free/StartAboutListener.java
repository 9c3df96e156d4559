/*
 * Opens the About activity from Main with a plain intent; no extras are passed.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class StartAboutListener implements View.OnClickListener {
			
	final Main parent;
	
	StartAboutListener(Main parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent newActivity = new Intent(parent, About.class);
		parent.startActivity(newActivity);
	}
}
