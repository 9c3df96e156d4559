package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends an online turn and returns score to the caller. It touches the dialog and the activity, so
 * it must run on the UI thread.
 */
class OnlineFinishRunnable implements Runnable
{
	final Game game;

	OnlineFinishRunnable(Game game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		game.dialog.dismiss();

		Intent intent = game.getIntent();
		intent.putExtra("score", game.score);
		game.setResult(Activity.RESULT_OK, intent);

		game.finish();
	}

};
