/*
 * Next-round button of Twoplayer_Scores. In a local game it either finishes the match or opens
 * Twoplayer_InsertWord for the player who writes next. In an internet game with a network, it
 * shows a wait dialog and runs the parent's run() on a new thread.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

class NextRoundListener implements View.OnClickListener {
	
	final Twoplayer_Scores parent;

	NextRoundListener(Twoplayer_Scores parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		if (parent.gameMode == GameMode.TWOPLAYER_LOCAL)
		{
			// Each round is two turns, so with rounds 5 the click after turn 10 finishes.
			if (parent.turnCount == parent.rounds * 2)
				parent.finish();
			else {
				Intent insertIntent = new Intent(parent,Twoplayer_InsertWord.class);
				insertIntent.putExtra("gamemode", GameMode.TWOPLAYER_LOCAL);
				
				// An even turnCount means player1 writes the word and onActivityResult gives the
				// guess to player2.
				if (parent.turnCount % 2 == 0)
					insertIntent.putExtra("player", parent.player1);
				else
					insertIntent.putExtra("player", parent.player2);
				
				parent.startActivityForResult(insertIntent, parent.requestInsertWord);
			}
		} else if (parent.gameMode == GameMode.TWOPLAYER_INTERNET && AppHelper.isNetworkAvailable(parent.context)) {
			parent.progressDialog = AppHelper.showWaitDialog(parent.context);
			new Thread(parent).start();
		}
	}
}
