/*
 * Closes the feedback success alert: dismisses the dialog, then finishes the Help_Feedback
 * activity reached through the parent runnable's feedback field.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class AlertCloseClickListener implements View.OnClickListener {

    final FeedbackSendRunnable parent;
    private final Dialog dialog;

    AlertCloseClickListener(FeedbackSendRunnable parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        parent.feedback.finish();
    }

}
