/*
 * Cancel button of the hint confirmation: it dismisses the dialog, so no letter is revealed and
 * hintCost is not charged.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class HintCancelClickListener implements View.OnClickListener {

    final HintClickListener parent;
    private final Dialog dialog;

    HintCancelClickListener(HintClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
