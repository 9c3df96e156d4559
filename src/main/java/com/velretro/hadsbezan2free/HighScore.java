package com.velretro.hadsbezan2free;

/**
 * One row of the high-score table.
 */
public class HighScore {
	public String playerName;
	public String category;
	public int score;

	public HighScore(String playerName, String category, int score) {
		this.playerName = playerName;
		this.category = category;
		this.score = score;
	}
}
