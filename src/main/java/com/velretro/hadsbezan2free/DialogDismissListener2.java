/*
 * Click listener that dismisses the dialog passed at construction, used for alert dialog close
 * buttons.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
	private final Dialog dialog;

	DialogDismissListener2(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
