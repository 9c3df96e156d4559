/*
 * Handles the clear-highscores button. Each click builds a new untitled confirmation dialog from
 * dialog_confirm, styles it with Main.typeface, and connects its confirm and cancel buttons to
 * ConfirmClearHighscoresListener and CancelClearHighscoresListener. The TableLayout passed in is
 * handed to the confirm path, which removes the score rows after clearing storage.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

class ClearHighscoresListener implements View.OnClickListener {
	final Oneplayer_Highscores parent;
	private final Context context;
	private final TableLayout layout;
	
	ClearHighscoresListener(Oneplayer_Highscores parent, Context context, TableLayout layout) {
		this.parent = parent;
		this.context = context;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		Dialog confirmDialog = new Dialog(context);
		// The no-title feature must be requested before setContentView, because Android throws if
		// a window feature is requested after content is set.
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_confirm);
		
		AppHelper.applyTypeface((ViewGroup)confirmDialog.findViewById(R.id.linearLayout1), Main.typeface);

		TextView txtMessage = (TextView)confirmDialog.findViewById(R.id.txtMessage);
		txtMessage.setText("\u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a \u0631\u0627 \u062d\u0630\u0641 \u06a9\u0646\u06cc\u062f\u061f");
		
		Button btnConfirm = (Button)confirmDialog.findViewById(R.id.btnConfirm);
		// The confirm handler gets the same dialog, context and table, so one click can close the
		// dialog, clear storage and trim the table.
		btnConfirm.setOnClickListener(new ConfirmClearHighscoresListener(this, confirmDialog, context, layout));

		Button btnCancel = (Button)confirmDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new CancelClearHighscoresListener(this, confirmDialog));

		confirmDialog.show();
	}
}
