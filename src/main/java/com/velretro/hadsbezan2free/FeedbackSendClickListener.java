/*
 * Reads the typed feedback into the Help_Feedback activity. When the text is non-empty and the
 * network is available, it runs that activity as a Runnable on a new thread behind a wait dialog.
 */
package com.velretro.hadsbezan2free;

import android.view.View;
import android.widget.EditText;

class FeedbackSendClickListener implements View.OnClickListener {

    final Help_Feedback feedback;
    private final EditText messageText;

    FeedbackSendClickListener(Help_Feedback feedback, EditText messageText) {
        this.feedback = feedback;
        this.messageText = messageText;

    }

    @Override
    public void onClick(View v) {
        // Obtains message text
        feedback.message = messageText.getText().toString();

        if (feedback.message.length() > 0) {
            // The wait dialog must be stored in feedback.dialog before FeedbackSendRunnable runs,
            // since that runnable dismisses it.
            if (AppHelper.isNetworkAvailable(feedback.context)) {
                // Sends the message
                feedback.dialog = AppHelper.showWaitDialog(feedback.context);
                (new Thread(feedback)).start();
            }
        } else {
            AppHelper.showAlertDialog(feedback.context, "متن خود را وارد کنید!");
        }
    }

}
