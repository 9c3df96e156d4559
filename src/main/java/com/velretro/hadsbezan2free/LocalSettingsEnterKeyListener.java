/*
 * Key listener that returns true for every Enter key event, both down and up, so the view's own
 * Enter handling is skipped; other keys are left unhandled.
 */
package com.velretro.hadsbezan2free;

import android.view.KeyEvent;
import android.view.View;

class LocalSettingsEnterKeyListener implements View.OnKeyListener {
	final Twoplayer_Local_Settings parent;
	
	LocalSettingsEnterKeyListener(Twoplayer_Local_Settings parent) {
		this.parent = parent;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
