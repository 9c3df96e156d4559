package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the hint dialog before reveal hint button click event.
 */
class HintClickListener implements View.OnClickListener {

    final Game game;

    HintClickListener(Game game) {
        this.game = game;

    }

    @Override
    public void onClick(View v) {
        Dialog dialog;
        TextView t;
        Button btn;

        // A hint costs hintCost points, charged as error slots, so it is offered only while the
        // cost fits the remaining slots. With maxErrors 8, errorCount 2 and hintCost 1, 1 < 6
        // allows it.
        if (game.hintCost < game.maxErrors - game.errorCount) {
            dialog = new Dialog(game.context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm);
            AppHelper.applyTypeface((ViewGroup) dialog.findViewById(R.id.linearLayout1), Main.typeface);
            t = (TextView) dialog.findViewById(R.id.txtMessage);
            t.setText(String.valueOf(game.hintCost) + " امتیاز از شما کم می شود!");

            btn = (Button) dialog.findViewById(R.id.btnConfirm);
            btn.setOnClickListener(new HintRevealClickListener(this, dialog));

            btn = (Button) dialog.findViewById(R.id.btnCancel);
            btn.setOnClickListener(new HintCancelClickListener(this, dialog));

            dialog.show();
        } else {
            // Shown once the next hint would use up all remaining error slots.
            AppHelper.showAlertDialog(game.context, "راهنمایی های شما برای این کلمه تمام شده است!");
        }
    }

}
