/*
 * Click listener that starts the Help_Twoplayer_Internet screen from the Help_Select activity it
 * holds, using an explicit intent.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class HelpSelectInternetListener implements View.OnClickListener {
	final Help_Select activity;

	HelpSelectInternetListener(Help_Select activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, Help_Twoplayer_Internet.class);
		activity.startActivity(intent);
	}
}
