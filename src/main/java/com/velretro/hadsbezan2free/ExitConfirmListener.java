/*
 * Confirm button of that exit dialog: it dismisses the dialog first, then finishes
 * Twoplayer_Scores so the match is left.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener {

	final Twoplayer_Scores parent;
	private final Dialog dialog;
	
	ExitConfirmListener(Twoplayer_Scores parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.finish();
	}

}
