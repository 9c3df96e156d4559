/*
 * Shows the about page from R.layout.about and passes its linearLayout1 with Main.typeface to
 * AppHelper.applyTypeface to set the app's font.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about);
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.linearLayout1),Main.typeface);
	}
}
