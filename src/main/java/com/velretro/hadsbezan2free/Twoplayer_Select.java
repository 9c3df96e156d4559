/*
 * Two-player mode picker: both buttons get Main.typeface. The local button opens the local
 * settings screen; the internet button goes through TwoplayerSelectBuyClickListener, which is
 * given this activity for both of its arguments.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class Twoplayer_Select extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.twoplayer_select);
		
		Button btnLocal = (Button)findViewById(R.id.btnLocal);
		btnLocal.setTypeface(Main.typeface);
		btnLocal.setOnClickListener(new StartLocalSettingsListener(this));
		
		Button btnInternet = (Button)findViewById(R.id.btnInternet);
		btnInternet.setTypeface(Main.typeface);
		btnInternet.setOnClickListener(new TwoplayerSelectBuyClickListener(this, this));
	}
}
