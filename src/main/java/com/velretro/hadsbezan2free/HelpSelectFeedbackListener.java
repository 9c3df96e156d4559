/*
 * Click listener that starts the Help_Feedback screen from the Help_Select activity it holds,
 * using an explicit intent.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class HelpSelectFeedbackListener implements View.OnClickListener {
	final Help_Select activity;

	HelpSelectFeedbackListener(Help_Select activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, Help_Feedback.class);
		activity.startActivity(intent);
	}
}
