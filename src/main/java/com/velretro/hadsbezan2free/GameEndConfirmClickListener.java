/*
 * Dismisses the end-game dialog, saves a positive one-player best score, flags a local two-player
 * result as ended, then finishes Game in every mode.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GameEndConfirmClickListener implements View.OnClickListener {

    final Game game;
    private final Dialog dialog;

    GameEndConfirmClickListener(Game game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
        
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (game.gameMode == GameMode.ONEPLAYER && game.bestScore > 0) {
            HighScoreDatabase.saveHighScore(game.context, game.playerName, game.category, game.bestScore);
        }
        if (game.gameMode == GameMode.TWOPLAYER_LOCAL) {
            Intent intent = game.getIntent();
            // end=true tells the caller to stop the match, whereas the normal per-word result from
            // GameStartClickListener carries end=false.
            intent.putExtra("end", true);
            game.setResult(Activity.RESULT_OK, intent);
        }
        game.finish();
    }

}
