/*
 * Click handler that dismisses the dialog it was built with; the Main reference is kept as parent.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
	final Main parent;
	private final Dialog dialog;
	
	DialogDismissListener(Main parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
