/*
 * Consumes Enter key events, down and up, on the one-player settings screen; any other key returns
 * false and is handled normally.
 */
package com.velretro.hadsbezan2free;

import android.view.KeyEvent;
import android.view.View;

class OneplayerSettingsEnterKeyListener implements View.OnKeyListener {
	
	final Oneplayer_Settings parent;
	
	OneplayerSettingsEnterKeyListener(Oneplayer_Settings parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
