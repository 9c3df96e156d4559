/*
 * Confirm action for clearing highscores: it dismisses the dialog, clears stored scores through
 * HighScoreDatabase, then trims the on-screen table to match.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TableLayout;

class ConfirmClearHighscoresListener implements View.OnClickListener {
	final ClearHighscoresListener parent;
	private final Dialog dialog;
	private final Context context;
	private final TableLayout layout;
	
	ConfirmClearHighscoresListener(ClearHighscoresListener parent, Dialog dialog, Context context, TableLayout layout) {
		this.parent = parent;
		this.dialog = dialog;
		this.context = context;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The loop below removes index 1 repeatedly, and each removal shifts the next row into
		// slot 1: a header plus 3 rows takes three removals and stops at count 1.
		HighScoreDatabase.clearHighScores(context);
		
		// keep the header row, remove all score rows
		while (layout.getChildCount() > 1)
			layout.removeViewAt(1);
	}
}
