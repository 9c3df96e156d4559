/*
 * Runnable that dismisses Twoplayer_InsertWord.waitDialog, the wait dialog SubmitWordListener
 * shows before starting the parent's thread.
 */
package com.velretro.hadsbezan2free;

class DismissProgressRunnable implements Runnable {
	final Twoplayer_InsertWord parent;
	
	DismissProgressRunnable(Twoplayer_InsertWord parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.waitDialog.dismiss();
	}
}
