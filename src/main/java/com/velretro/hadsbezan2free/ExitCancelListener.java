/*
 * Cancel button of the exit dialog that Twoplayer_Scores shows on back press in local games; it
 * only closes the dialog.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class ExitCancelListener implements View.OnClickListener {

	final Twoplayer_Scores parent;
	private final Dialog dialog;
	
	ExitCancelListener(Twoplayer_Scores parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
