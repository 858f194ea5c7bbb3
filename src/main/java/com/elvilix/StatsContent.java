package com.elvilix;

/**
 * Running stats of one side over a series of games. The add methods accumulate, and the set
 * methods overwrite. The last game status is 1 won, 2 draw, 3 lost.
 */
public class StatsContent {

	// Getter & Setter
	public int getTotalGames() {
		return totalGames;
	}

	public void addTotalGames(int totalGames) {
		this.totalGames += totalGames;
	}

	public int getWins() {
		return wins;
	}

	public void addWins(int wins) {
		this.wins += wins;
	}

	public int getDraws() {
		return draws;
	}

	public void addDraws(int draws) {
		this.draws += draws;
	}

	public int getTotalPoints() {
		return totalPoints;
	}

	public void addTotalPoints(int totalPoints) {
		this.totalPoints += totalPoints;
	}

	public void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}

	public int getTotalXeres() {
		return totalXeres;
	}

	public void setTotalXeres(int totalXeres) {
		this.totalXeres = totalXeres;
	}

	public int getLastGameStatus() {
		return lastGameStatus;
	}

	public void setLastGameStatus(int lastGameStatus) {
		this.lastGameStatus = lastGameStatus;
	}

	// Global attributes
	private int totalGames = 0;
	private int wins = 0;
	private int draws = 0;
	private int totalPoints = 0;
	private int totalXeres = 0;
	private int lastGameStatus = 0;
}
