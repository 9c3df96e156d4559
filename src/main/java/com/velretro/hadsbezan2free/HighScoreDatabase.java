/*
 * Keeps one-player high scores and local online-game rows in a private SQLite file. Every method
 * opens the database, runs its statements and closes it, so no connection is shared between calls.
 * The create methods must have run before the others touch their tables. Online game rows are
 * identified by datetime, name1 and name2 together. saveHighScore stops growing the high-score
 * table at ten rows and afterwards replaces its lowest score.
 */
package com.velretro.hadsbezan2free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Stores and loads score and online game entries in the database.
 */
public class HighScoreDatabase {
	
	public static void createHighScoreTable(Context context)
	{
		SQLiteDatabase database;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// IF NOT EXISTS makes repeated calls harmless, and datetime fills itself with the insert
		// time whenever a row omits it.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + AppConstants.highScoresTable + " (datetime DATETIME DEFAULT CURRENT_TIMESTAMP," +
			"player VARCHAR,category VARCHAR,score INT(3));");
		database.close();
	}
	
	public static void deleteOnlineGame(Context context,OnlineGame onlinegame)
	{
		SQLiteDatabase database;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		
		// This statement uses the literal table name, which matches onlineGamesTable only while
		// that constant keeps its value. Every row matching all three keys is deleted.
		// String.valueOf turns a null name into the text "null", which is also how
		// insertOnlineGame stores it.
		database.execSQL("DELETE FROM onlinegames WHERE datetime=? " +
				"AND name1=? " +
				"AND name2=?",
				new Object[] { String.valueOf(onlinegame.datetime), String.valueOf(onlinegame.name1),
						String.valueOf(onlinegame.name2) });

		
		database.close();
	}
	
	/**
	 * Adds the local row of an online game that is being guessed, with no letters yet.
	 */
	public static void insertOnlineGame(Context context,OnlineGame onlinegame)
	{
		SQLiteDatabase database;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// chars and chars_hint start as empty strings so that appendChars can concatenate onto
		// them. Emails are bound as given, while names pass through String.valueOf.
		database.execSQL("INSERT INTO onlinegames (datetime, email1, name1, email2, name2, chars, chars_hint) " +
				"VALUES (?,?,?,?,?,'','')",
				new Object[] { String.valueOf(onlinegame.datetime), onlinegame.email1, String.valueOf(onlinegame.name1),
						onlinegame.email2, String.valueOf(onlinegame.name2) });
		database.close();
	}

	/**
	 * Appends letter and a comma to chars, or to chars_hint when hint is true. For example, "4,12,"
	 * with letter "7" becomes "4,12,7,".
	 */
	public static void appendChars(Context context,OnlineGame onlinegame,String letter,boolean hint)
	{
		SQLiteDatabase database;
		Cursor cursor;
		String[] keys;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);

		cursor = database.rawQuery("SELECT * FROM onlinegames", null);
		cursor.moveToFirst();
		cursor.getCount();
		cursor.close();
		
		keys = new String[] { String.valueOf(onlinegame.datetime), String.valueOf(onlinegame.name1),
				String.valueOf(onlinegame.name2) };
		// The row from insertOnlineGame must exist, since the cursor is read at its first position
		// without checking the count.
		cursor = database.rawQuery("SELECT * FROM onlinegames" +
				" WHERE datetime=? " +
				"AND name1=? " +
				"AND name2=?", keys);
		cursor.moveToFirst();
		cursor.getCount();
		
		if(!hint)
		{
			String chars = cursor.getString(cursor.getColumnIndex("chars"));
			
			// If several rows share the keys, the first row's text is extended and then written to
			// all of them.
			database.execSQL("UPDATE onlinegames SET chars=? "+
					"WHERE datetime=? " +
					"AND name1=? " +
					"AND name2=?",
					new Object[] { chars+letter+",", keys[0], keys[1], keys[2] });
		}
		else
		{
			String charsHint = cursor.getString(cursor.getColumnIndex("chars_hint"));
			database.execSQL("UPDATE onlinegames SET chars_hint=? "+
					"WHERE datetime=? " +
					"AND name1=? " +
					"AND name2=?",
					new Object[] { charsHint+letter+",", keys[0], keys[1], keys[2] });
			
		}
		
		cursor.close();
		database.close();
	}
	
	public static void saveHighScore(Context context,String playerName,String category,int score)
	{
		SQLiteDatabase database;
		Cursor cursor;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		
		cursor = database.rawQuery("SELECT * FROM " + AppConstants.highScoresTable, null);
		cursor.moveToFirst();

		if(cursor.getCount()>=10)
		{
			int i,rowScore,lowestScore,lowestRow;
			lowestRow=-1;
			lowestScore=Integer.MAX_VALUE;
			for(i=0;i<cursor.getCount();i++)
			{
				rowScore=cursor.getInt(cursor.getColumnIndex("score"));
				// The strict comparison keeps the first row in cursor order when several rows
				// share the lowest score.
				if(rowScore<lowestScore)
				{
					lowestScore=rowScore;
					lowestRow=i;
				}
				
				cursor.moveToNext();
			}
			
		
			// Ties replace: with a lowest stored score of 12, a new 12 takes that row, while an 11
			// is dropped and nothing is written.
			if(score>=lowestScore)
			{
				cursor.moveToPosition(lowestRow);
				String oldDatetime =cursor.getString(cursor.getColumnIndex("datetime"));
				String oldPlayer =cursor.getString(cursor.getColumnIndex("player"));
				String oldCategory =cursor.getString(cursor.getColumnIndex("category"));
				// The row is found by all four old values, and datetime is not set, so the
				// replaced row keeps its original timestamp.
				database.execSQL("UPDATE " + AppConstants.highScoresTable + " SET player=?, " +
					"category=?, score=? WHERE datetime=? AND player=? " +
							"AND category=? AND score=?",
					new Object[] { String.valueOf(playerName), String.valueOf(category), score,
							String.valueOf(oldDatetime), String.valueOf(oldPlayer), String.valueOf(oldCategory), lowestScore });
			}
		}
		else
		{
			database.execSQL("INSERT INTO " + AppConstants.highScoresTable +
				" (player, category, score) VALUES" +
				" (?,?,?);",
				new Object[] { String.valueOf(playerName), String.valueOf(category), score });
		}
		
		cursor.close();
		database.close();
	}
	
	public static void clearHighScores(Context context)
	{
		SQLiteDatabase database;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// Removes every row but keeps the table, so later saves need no create call.
		database.execSQL("DELETE FROM " + AppConstants.highScoresTable);
		database.close();
	}
	
	public static ArrayList<HighScore> loadHighScores(Context context)
	{
		SQLiteDatabase database;
		Cursor cursor;
		int i, score;
		String playerName, category;
		ArrayList<HighScore> highScores;
		
		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// Rows come highest score first. An empty table gives an empty list because the loop runs
		// zero times. The datetime column is not read.
		cursor = database.rawQuery("SELECT * FROM " + AppConstants.highScoresTable + " ORDER BY score DESC", null);
		cursor.moveToFirst();
		highScores = new ArrayList<HighScore>();
		
		for(i=0; i<cursor.getCount(); i++)
		{
			playerName = cursor.getString(cursor.getColumnIndex("player"));
			category = cursor.getString(cursor.getColumnIndex("category"));
			
			score = cursor.getInt(cursor.getColumnIndex("score"));
			highScores.add(new HighScore(playerName, category, score));
			
			cursor.moveToNext();
		}

		cursor.close();
		database.close();
		
		return highScores;
	}

	
	public static void createOnlineGamesTable(Context context)
	{
		SQLiteDatabase database;

		database = context.openOrCreateDatabase(AppConstants.databaseName, Context.MODE_PRIVATE, null);
		// Holds the local copy of each online game; chars and chars_hint hold the comma-terminated
		// lists built by appendChars.
		database.execSQL(
			"CREATE TABLE IF NOT EXISTS " + AppConstants.onlineGamesTable + " (" +
				"datetime datetime," +
				"email1 VARCHAR," +
				"name1 VARCHAR," +
				"email2 VARCHAR," +
				"name2 VARCHAR," +
				"score INT(3)," +
				"chars VARCHAR," +
				"chars_hint VARCHAR" +
			");"
		);
		database.close();
	}
}
