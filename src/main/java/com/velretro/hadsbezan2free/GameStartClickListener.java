package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Moves on once the word has been guessed, depending on the game mode.
 */
class GameStartClickListener implements View.OnClickListener {

    /**
     * Handler for the button that moves on after a word. It does nothing useful until
     * inputDisabled is set.
     */
    final Game game;

    GameStartClickListener(Game game) {
        this.game = game;

    }

    @Override
    public void onClick(View v) {
        if (game.inputDisabled)
        // If all letters are guessed
        {
            if (game.gameMode == GameMode.ONEPLAYER)
            // If in one-player mode, the next word is set up
            {
                game.setupBoard();
            }

            if (game.gameMode == GameMode.TWOPLAYER_LOCAL)
            // If in local two-player mode, the score is returned to the calling activity
            {
                // Returns score with end=false so that the calling activity continues the local
                // match.
                Intent intent = game.getIntent();
                intent.putExtra("score", game.score);
                intent.putExtra("end", false);
                game.setResult(Activity.RESULT_OK, intent);
                game.finish();
            } else if (game.gameMode == GameMode.TWOPLAYER_INTERNET) {
                // Without a network nothing happens here and no alert is shown.
                if (AppHelper.isNetworkAvailable(game.context))
                // If in online two-player mode, the game goes on in a background thread behind a wait dialog
                {
                    // Game itself is the Runnable. The wait dialog has to exist before the thread
                    // starts.
                    game.dialog = AppHelper.showWaitDialog(game.context);
                    (new Thread(game)).start();
                }
            }
        } else
        // If not all letters are guessed, alert the user
        {
            AppHelper.showAlertDialog(game.context, "کلمه را حدس نزده اید!");
        }
    }

}
