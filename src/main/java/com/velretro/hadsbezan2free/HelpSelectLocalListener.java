/*
 * Click listener that starts the Help_Twoplayer_Local screen from the Help_Select activity it
 * holds, using an explicit intent.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class HelpSelectLocalListener implements View.OnClickListener {
	final Help_Select activity;

	HelpSelectLocalListener(Help_Select activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, Help_Twoplayer_Local.class);
		activity.startActivity(intent);
	}
}
