package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends an online turn and returns score to the caller, unless the round did not reach the server.
 * It touches the dialog and the activity, so it must run on the UI thread.
 */
class OnlineFinishRunnable implements Runnable
{
	final Game game;
	private final boolean sent;

	OnlineFinishRunnable(Game game, boolean sent)
	{
		this.game = game;
		this.sent = sent;
	}

	@Override
	public void run()
	{
		game.dialog.dismiss();

		if (sent) {
			Intent intent = game.getIntent();
			intent.putExtra("score", game.score);
			game.setResult(Activity.RESULT_OK, intent);
		}

		game.finish();
	}

};
