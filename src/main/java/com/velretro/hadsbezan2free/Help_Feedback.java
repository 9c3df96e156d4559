/*
 * Sends the text a player types as feedback. onCreate wires the send button to
 * FeedbackSendClickListener with the edit field. run posts the message field, together with Main's
 * player email and name, to the "feedback" endpoint and hands the outcome to FeedbackSendRunnable
 * on the UI thread, so message must be set before run executes.
 */
package com.velretro.hadsbezan2free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Help_Feedback extends Activity implements Runnable {
	Context context;
	String message;
	Dialog dialog;

	/**
	 * Counts as sent only when the response is non-null and starts with "TRUE"; a null or any
	 * other response gives false.
	 */
	private boolean sendFeedback(String message) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("email", Main.playerEmail));
		pairs.add(new BasicNameValuePair("name", Main.playerName));
		pairs.add(new BasicNameValuePair("message", message));
		String response = AppHelper.postToServer(pairs, "feedback");
		if (response != null && response.startsWith("TRUE")) {
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.help_feedback);
		AppHelper.applyTypeface((ViewGroup)findViewById(R.id.relativeLayout1),Main.typeface);
		
		context = this;

		final EditText editFb = (EditText) findViewById(R.id.editFeedback);

		Button btnSendFeedback = (Button) findViewById(R.id.btnSendFeedback);
		btnSendFeedback.setOnClickListener(new FeedbackSendClickListener(this,
				editFb));
	}

	@Override
	public void run() {
		boolean sent = sendFeedback(message);

		runOnUiThread(new FeedbackSendRunnable(this, sent));
	}
}
