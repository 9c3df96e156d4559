/*
 * Checks the word and category on Twoplayer_InsertWord before passing them on. A blank word, or
 * category position 0, shows an alert instead. A local game returns word and category as the
 * activity result and finishes. An internet game with a network shows the wait dialog and runs the
 * parent's run() on a new thread; without a network, nothing happens.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SubmitWordListener implements View.OnClickListener {
	
	final Twoplayer_InsertWord parent;
	private final Context context;
	
	SubmitWordListener(Twoplayer_InsertWord parent, Context context) {
		this.parent = parent;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		if (AppHelper.isNotBlank(parent.currentWord)) {
			// Position 0 counts as no category chosen, so only positions above it are accepted.
			if (parent.spinnerCategory.getSelectedItemPosition() > 0) {
				if (parent.gameMode == GameMode.TWOPLAYER_LOCAL) {
					// The launching intent is reused as the result, and
					// Twoplayer_Scores.onActivityResult reads the word and category extras from
					// it.
					Intent returnIntent = parent.getIntent();
					returnIntent.putExtra("word", parent.currentWord);
					returnIntent.putExtra("category", parent.spinnerCategory.getSelectedItem().toString());
					parent.setResult(Activity.RESULT_OK ,returnIntent);
					parent.finish();
				}
				else if (parent.gameMode == GameMode.TWOPLAYER_INTERNET && AppHelper.isNetworkAvailable(context)) {
					parent.waitDialog = AppHelper.showWaitDialog(context);
					new Thread(parent).start();
				}
			}
			else
				AppHelper.showAlertDialog(context, "\u06af\u0631\u0648\u0647 \u06a9\u0644\u0645\u0647 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f!");
		}
		else
			AppHelper.showAlertDialog(context, "\u06a9\u0644\u0645\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f!");
	}
}
