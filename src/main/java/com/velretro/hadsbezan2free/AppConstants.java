package com.velretro.hadsbezan2free;

/**
 * Stores constant values for the application.
 */
public class AppConstants {
	/**
	 * Online game shared between activities. It is null until one is loaded.
	 */
	public static OnlineGame currentOnlineGame = null;

	// Rounds of an internet game, each of two turns
	public static int onlineRounds = 5;
	public static String noInternetMessage = "دسترسی به اینترنت وجود ندارد!";

	// Name of the SQLite database file
	public static String databaseName = "hadsbezanDB";

	// Name of the SQLite table to store online games
	public static String onlineGamesTable = "onlinegames";

	// Name of the SQLite table to store one-player high-scores
	public static String highScoresTable = "highscores";

	// Address of the game server's scripts; the system property hadsbezan.server replaces it
	public static String serverAddress = System.getProperty("hadsbezan.server", "http://game-server.example/hadsbezan/");

}
