/*
 * Closes the clear-highscores confirmation dialog without touching stored scores;
 * ClearHighscoresListener attaches it to that dialog's cancel button.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class CancelClearHighscoresListener implements View.OnClickListener {
	final ClearHighscoresListener parent;
	private final Dialog dialog;
	
	CancelClearHighscoresListener(ClearHighscoresListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
	}
}
