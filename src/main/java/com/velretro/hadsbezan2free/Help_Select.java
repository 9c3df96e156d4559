/*
 * Help menu: each of the four buttons gets Main.typeface and its own listener, which receives this
 * activity, one for each topic: one-player, local two-player, internet two-player and feedback.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class Help_Select extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.help_select);
		
		// Only the buttons get the typeface here; the layout's other views are not passed to
		// AppHelper.applyTypeface.
		Button btnHelpOneplayer = (Button) findViewById(R.id.btnHelpOneplayer);
		btnHelpOneplayer.setTypeface(Main.typeface);
		btnHelpOneplayer.setOnClickListener(new HelpSelectClickListener(this));

		Button btnHelpTwoplayerLocal = (Button) findViewById(R.id.btnHelpTwoplayerLocal);
		btnHelpTwoplayerLocal.setTypeface(Main.typeface);
		btnHelpTwoplayerLocal.setOnClickListener(new HelpSelectLocalListener(
				this));

		Button btnHelpTwoplayerInternet = (Button) findViewById(R.id.btnHelpTwoplayerInternet);
		btnHelpTwoplayerInternet.setTypeface(Main.typeface);
		btnHelpTwoplayerInternet
				.setOnClickListener(new HelpSelectInternetListener(this));

		Button btnHelpFeedback = (Button) findViewById(R.id.btnHelpFeedback);
		btnHelpFeedback.setTypeface(Main.typeface);
		btnHelpFeedback.setOnClickListener(new HelpSelectFeedbackListener(this));
	}
}
