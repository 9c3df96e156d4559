/*
 * Posted to the UI thread by Twoplayer_Scores.run after currentOnlineGame is replaced: it closes
 * progressDialog, then calls startNextRound.
 */
package com.velretro.hadsbezan2free;

class FinishRoundRunnable implements Runnable {
	final Twoplayer_Scores parent;
	
	FinishRoundRunnable(Twoplayer_Scores parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.progressDialog.dismiss();
		
		parent.startNextRound();
	}
}
