/*
 * Static helpers for dialogs, form posts to the game server, online game scoring, typeface setup,
 * blank-text checks and network checks. The scoring methods read and change the shared game in
 * AppConstants.currentOnlineGame. sendRoundUpdate adds the round's points, advances the round and
 * posts the state through postToServer. After the last round it calls sendFinalScores, which posts
 * one result per player. The dialog helpers style their layouts with Main.typeface through
 * applyTypeface.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class AppHelper {

	public static Dialog showWaitDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_wait);
		// Back cannot close this dialog, so the caller must dismiss the returned dialog when the
		// work ends.
		dialog.setCancelable(false);
		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.linearLayout1);
		// applyTypeface dereferences the group, so dialog_wait needs a ViewGroup with id
		// linearLayout1.
		AppHelper.applyTypeface(layout, Main.typeface);
		dialog.show();
		return dialog;
	}

	/**
	 * Returns the server's reply, or null when the request or reading its reply fails.
	 */
	public static String postToServer(List<NameValuePair> nameValuePairs,
			String phpName) {
		InputStream is = null;
		String response = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// The URL is serverAddress followed by the script name, so phpName "players" posts to
			// serverAddress + "players.php".
			HttpPost httppost = new HttpPost(AppConstants.serverAddress + phpName
					+ ".php");
			// Fields go out as a form body encoded in UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpclient.execute(httppost);

			HttpEntity entity = httpResponse.getEntity();
			is = entity.getContent();

		} catch (Exception e) {
			// On any failure here is stays null, so the read below fails too and the method
			// returns null.
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

		// The reply is read line by line as ISO-8859-1 with "\n" added after each line, so a
		// two-line reply "ok" and "1" becomes "ok\n1\n". An empty body yields "", which is not
		// null.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			response = sb.toString();
		} catch (Exception e) {
		}
		// Null means the request or read failed; any other value, even empty, counts as a reply.
		return response;
	}

	/**
	 * Posts two "players" requests, one per player, each with that player's email, name and
	 * result. With score1 7 and score2 5, player 1 gets "win" and player 2 gets "loose"; equal
	 * scores give "draw" to both. The replies are ignored.
	 */
	public static void sendFinalScores() {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("email",
				AppConstants.currentOnlineGame.email1));
		nameValuePairs.add(new BasicNameValuePair("name",
				AppConstants.currentOnlineGame.name1));

		if (AppConstants.currentOnlineGame.score1 > AppConstants.currentOnlineGame.score2)
			nameValuePairs.add(new BasicNameValuePair("action", "win"));

		else if (AppConstants.currentOnlineGame.score2 > AppConstants.currentOnlineGame.score1)
			nameValuePairs.add(new BasicNameValuePair("action", "loose"));

		else
			nameValuePairs.add(new BasicNameValuePair("action", "draw"));

		postToServer(nameValuePairs, "players");

		// A fresh list keeps player 1's fields out of player 2's request.
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email",
				AppConstants.currentOnlineGame.email2));
		nameValuePairs.add(new BasicNameValuePair("name",
				AppConstants.currentOnlineGame.name2));

		if (AppConstants.currentOnlineGame.score2 > AppConstants.currentOnlineGame.score1)
			nameValuePairs.add(new BasicNameValuePair("action", "win"));

		else if (AppConstants.currentOnlineGame.score1 > AppConstants.currentOnlineGame.score2)
			nameValuePairs.add(new BasicNameValuePair("action", "loose"));

		else
			nameValuePairs.add(new BasicNameValuePair("action", "draw"));

		postToServer(nameValuePairs, "players");
	}

	/**
	 * Returns whether the round reached the server; the final scores are sent only after it.
	 */
	public static boolean sendRoundUpdate(int points) {
		// Every round update carries the game's datetime and both players, which the server script
		// receives with action "update".
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("datetime",
				AppConstants.currentOnlineGame.datetime));
		nameValuePairs.add(new BasicNameValuePair("email1",
				AppConstants.currentOnlineGame.email1));
		nameValuePairs.add(new BasicNameValuePair("name1",
				AppConstants.currentOnlineGame.name1));
		nameValuePairs.add(new BasicNameValuePair("email2",
				AppConstants.currentOnlineGame.email2));
		nameValuePairs.add(new BasicNameValuePair("name2",
				AppConstants.currentOnlineGame.name2));

		// These fixed values send no guess and no words with this update.
		nameValuePairs.add(new BasicNameValuePair("insert_guess", "0"));
		nameValuePairs.add(new BasicNameValuePair("word1", ""));
		nameValuePairs.add(new BasicNameValuePair("category1", ""));
		nameValuePairs.add(new BasicNameValuePair("word2", ""));
		nameValuePairs.add(new BasicNameValuePair("category2", ""));

		// The round is raised before posting and is not lowered if the post fails.
		AppConstants.currentOnlineGame.round++;
		nameValuePairs.add(new BasicNameValuePair("round", String
				.valueOf(AppConstants.currentOnlineGame.round)));

		// The guessing side gets the points. PLAYER1_GUESS adds to score1 and sends turn "0", and
		// PLAYER2_GUESS adds to score2 and sends turn "1". In any other state, points are ignored
		// and no turn or score fields are sent.
		if (AppConstants.currentOnlineGame.turnState == TurnState.PLAYER1_GUESS) {
			nameValuePairs.add(new BasicNameValuePair("turn", "0"));
			AppConstants.currentOnlineGame.score1 += points;
			nameValuePairs.add(new BasicNameValuePair("score1",
					String.valueOf(AppConstants.currentOnlineGame.score1)));
			nameValuePairs.add(new BasicNameValuePair("score2",
					String.valueOf(AppConstants.currentOnlineGame.score2)));
		}

		else if (AppConstants.currentOnlineGame.turnState == TurnState.PLAYER2_GUESS) {
			nameValuePairs.add(new BasicNameValuePair("turn", "1"));
			AppConstants.currentOnlineGame.score2 += points;
			nameValuePairs.add(new BasicNameValuePair("score1",
					String.valueOf(AppConstants.currentOnlineGame.score1)));
			nameValuePairs.add(new BasicNameValuePair("score2",
					String.valueOf(AppConstants.currentOnlineGame.score2)));
		}

		nameValuePairs.add(new BasicNameValuePair("action", "update"));

		// Success here means only that postToServer returned a non-null reply.
		boolean sent = postToServer(nameValuePairs, "creategame") != null;

		// The game ends exactly when round equals onlineRounds * 2. With onlineRounds 3, final
		// scores go out after round 6's update succeeds.
		if (sent && AppConstants.currentOnlineGame.round == AppConstants.onlineRounds * 2)
			sendFinalScores();
		return sent;
	}

	/**
	 * Unlike the wait dialog, this one stays cancelable, and its close button dismisses it through
	 * DialogDismissListener2.
	 */
	public static void showAlertDialog(Context context, String message) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		ViewGroup layout = (ViewGroup) dialog
				.findViewById(R.id.linearLayout1);
		AppHelper.applyTypeface(layout, Main.typeface);
		final TextView txtMessage = (TextView) dialog
				.findViewById(R.id.txtMessage);
		txtMessage.setText(message);
		final Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new DialogDismissListener2(dialog));
		dialog.show();
	}

	/**
	 * Walks the view tree depth first, recursing into every nested ViewGroup and setting the
	 * typeface on each text view it reaches.
	 */
	public static void applyTypeface(ViewGroup viewGroup, Typeface typeface) {
		for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup)
				applyTypeface((ViewGroup) child, typeface);
			else if (child instanceof TextView)
				((TextView) child).setTypeface(typeface);
			else if (child instanceof EditText)
				((EditText) child).setTypeface(typeface);
			else if (child instanceof Button)
				((Button) child).setTypeface(typeface);
		}
	}

	/**
	 * Returns true when the text holds any character other than a plain space. "" and "   " give
	 * false, while " a" and "\t" give true. A null text throws NullPointerException.
	 */
	public static boolean isNotBlank(String text) {
		if (text.length() == 0)
			return false;

		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != ' ')
				return true;

		return false;
	}

	/**
	 * True only when an active network exists, is connected and is available. Otherwise the alert
	 * dialog is shown here, so callers only need the result.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service leaves the result false.
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null)
				available = activeNetworkInfo.isConnected();

			if (activeNetworkInfo != null)
				available = (available && activeNetworkInfo.isAvailable());
		}

		if (!available)
			AppHelper.showAlertDialog(context, AppConstants.noInternetMessage);

		return available;
	}
}
