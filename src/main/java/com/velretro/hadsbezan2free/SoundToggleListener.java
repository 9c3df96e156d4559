/*
 * Flips the global Main.soundEnabled flag on each click and then sets the button icon from the new
 * value, so the image follows the flag after every toggle.
 */
package com.velretro.hadsbezan2free;

import android.view.View;
import android.widget.ImageButton;

class SoundToggleListener implements View.OnClickListener {
	
	final Main parent;
	private final ImageButton soundButton;
	
	SoundToggleListener(Main parent, ImageButton soundButton) {
		this.parent = parent;
		this.soundButton = soundButton;
	}
	
	@Override
	public void onClick(View v) {
			Main.soundEnabled = !Main.soundEnabled;
			
			if (Main.soundEnabled)
				soundButton.setImageResource(R.drawable.sound_on);
			else
				soundButton.setImageResource(R.drawable.sound_off);
	}
}
