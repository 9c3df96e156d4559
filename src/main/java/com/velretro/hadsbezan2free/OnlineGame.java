/*
 * Loads one online match from the server and holds its state. The constructor posts a select
 * request with the three keys to the creategame script through AppHelper.postToServer. It reads
 * the first object of the returned JSON array into the fields, which parseFromJson also turns into
 * turnState. A missing reply, unreadable JSON or an empty array leaves every field at its default,
 * with turnState null.
 */
package com.velretro.hadsbezan2free;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maintains data for an online game.
 */
public class OnlineGame {
	public String datetime;
	public String email1;
	public String name1;
	public String email2;
	public String name2;
	public int score1;
	public int score2;
	public int round;
	public String word1;
	public String word2;
	public String category1;
	public String category2;
	public boolean player2Turn = false;// false->player1
	public boolean guessPhase = false;// true->guess
	public TurnState turnState = null;

	/**
	 * Loads the online game of two opponents from the server.
	 */
	public OnlineGame(String pDatetime,String pName1,String pName2)
	{
		JSONArray games;
		ArrayList<NameValuePair> nameValuePairs;
		String result;
		int i;

		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("datetime", pDatetime));
		nameValuePairs.add(new BasicNameValuePair("name1", pName1));
		nameValuePairs.add(new BasicNameValuePair("name2", pName2));
		nameValuePairs.add(new BasicNameValuePair("action","select"));
		result = AppHelper.postToServer(nameValuePairs,"creategame");
		// No reply leaves the game unloaded, as an unreadable one does
		if(result == null) return;

		try
		{
			games = new JSONArray(result);
			for(i=0; i<games.length(); i++)
			{
				parseFromJson(games.getJSONObject(i));

				// Only fetches the first game, in case there is more than one
				break;
			}
		}
		catch(JSONException e)
		{
			// Error parsing data, returns
			return;
		}
	}

	/**
	 * Fields are set in order, so a missing key leaves the earlier fields filled and turnState
	 * null.
	 */
	private void parseFromJson(JSONObject json)
	{
		try
		{
			datetime = json.getString("datetime");
			email1 = json.getString("email1");
			name1 = json.getString("name1");
			score1 = json.getInt("score1");
			email2 = json.getString("email2");
			name2 = json.getString("name2");
			score2 = json.getInt("score2");
			round = json.getInt("round");
			// Any value other than 1 for turn or insert_guess leaves the flag false.
			if(json.getInt("turn") == 1) player2Turn = true;
			if(json.getInt("insert_guess") == 1) guessPhase = true;
			word1 = json.getString("word1");
			word2 = json.getString("word2");
			category1 = json.getString("category1");
			category2 = json.getString("category2");
			
			// Each of the four flag pairs selects one state; for example, turn 1 and insert_guess
			// 0 give PLAYER2_INSERT.
			if(player2Turn == false && guessPhase == false) turnState = TurnState.PLAYER1_INSERT;
			else if(player2Turn == false && guessPhase == true) turnState = TurnState.PLAYER1_GUESS;
			
			if(player2Turn == true && guessPhase == false) turnState = TurnState.PLAYER2_INSERT;
			else if(player2Turn == true && guessPhase == true) turnState = TurnState.PLAYER2_GUESS;			
		}
		catch(JSONException e)
		{
			// Error parsing data, returns
			return;
		}
	}
	
}
