/*
 * Cancel button of the end-game confirmation: it only closes the dialog, so the game activity
 * keeps running as it was.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class GameEndCancelClickListener implements View.OnClickListener {

    final Game game;
    private final Dialog dialog;

    GameEndCancelClickListener(Game game, Dialog dialog) {
        this.game = game;
        this.dialog = dialog;
        
    }

    @Override
    public void onClick(View v) {
    	dialog.dismiss();
    }

}
