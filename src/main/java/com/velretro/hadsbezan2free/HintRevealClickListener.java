package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Random;

/**
 * Reveals one random unguessed letter by clicking its keyboard button, then charges the hint cost
 * as errors.
 */
class HintRevealClickListener implements View.OnClickListener {

    final HintClickListener parent;
    private final Dialog dialog;

    HintRevealClickListener(HintClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        Random rand;
        int i, ind;
        Button b;

        dialog.dismiss();
        // Loops till an unguessed character is found
        rand = new Random();
        while (true) {
            // Positions holding 40 are spaces and are skipped. Each letter's button id equals its
            // letter index.
            ind = rand.nextInt(parent.game.wordLength);
            if (parent.game.word[ind] == 40) continue;
            b = (Button) parent.game.findViewById(parent.game.word[ind]);
            // An enabled button means that letter has not been guessed yet. The loop keeps drawing
            // until it finds one.
            if (b.isEnabled()) {
                // Clicks on the found button
                parent.game.revealingHint = true;
                b.performClick();
                parent.game.revealingHint = false;

                // Draws the incorrect image on the board
                for (i = 0; i < parent.game.hintCost; i++) {
                    ((ImageView) ((LinearLayout) parent.game.findViewById(R.id.linearLayoutErrors)).getChildAt(parent.game
                            .errorCount)).setImageResource(R.drawable.incorrect_2);
                    // Marks hintCost error slots starting at errorCount. With errorCount 1 and
                    // hintCost 2, slots 1 and 2 are marked and errorCount becomes 3.
                    parent.game.errorCount++;
                }

                if (parent.game.gameMode != GameMode.ONEPLAYER)
                // If in two-player mode, the player should lose score depending
                // on how much hint is revealed for him
                {
                    // In two-player modes each further hint costs one more point than the last. In
                    // one-player mode the cost stays fixed.
                    parent.game.hintCost++;
                }

                break;
            }
        }
    }

}
