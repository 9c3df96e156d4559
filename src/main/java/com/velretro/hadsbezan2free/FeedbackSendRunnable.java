/*
 * Reports the outcome of sending feedback. It dismisses the wait dialog kept in feedback.dialog,
 * then shows either a success alert whose close button also finishes the feedback activity, or a
 * failure alert that leaves the activity running. It builds and shows dialogs, so it has to run on
 * the UI thread.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class FeedbackSendRunnable implements Runnable {

    final Help_Feedback feedback;
    private final boolean success;

    FeedbackSendRunnable(Help_Feedback feedback, boolean success) {
        this.feedback = feedback;
        this.success = success;

    }

    @Override
    public void run() {
        Dialog dialog;
        TextView t;
        Button btn;

        feedback.dialog.dismiss();

        if (success == true) {
            dialog = new Dialog(feedback.context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_alert);
            // The alert is not cancelable, so it can only close through its button, which also
            // finishes the activity.
            dialog.setCancelable(false);
            AppHelper.applyTypeface((ViewGroup) dialog.findViewById(R.id.linearLayout1), Main.typeface);
            t = (TextView) dialog.findViewById(R.id.txtMessage);
            t.setText("پیام شما با موفقیت ارسال شد.");

            btn = (Button) dialog.findViewById(R.id.btnClose);
            btn.setOnClickListener(new AlertCloseClickListener(this, dialog));

            dialog.show();
        } else
        {
            AppHelper.showAlertDialog(feedback.context, "مشکلی در ارسال پیام شما رخ داد، لطفا مجددا تلاش کنید.");
        }
    }

}
