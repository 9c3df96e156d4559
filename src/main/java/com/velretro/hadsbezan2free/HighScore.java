package com.velretro.hadsbezan2free;

/**
 * One row of the high-score table. The second value is shown in the table's middle column.
 */
public class HighScore {
	public String playerName;
	public String playerEmail;
	public int score;

	public HighScore(String playerName, String playerEmail, int score) {
		this.playerName = playerName;
		this.playerEmail = playerEmail;
		this.score = score;
	}
}
