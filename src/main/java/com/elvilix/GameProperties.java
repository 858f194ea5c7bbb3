/*
 * Holds the state of one game session in a single, lazily created instance: the chosen options in
 * a GamePropertiesContent, running stats for two teams, a save id, and which seat starts the next
 * round. The settings screen calls clear() and then loadProperties(), and later edits the options
 * in place through getProperties(). loadSaveGame() and getSaveGame() copy the same fields into and
 * out of a SaveGameContent. The three name getters turn numeric ids into string resources for
 * display.
 */
package com.elvilix;

public class GameProperties {

	// Singleton getter
	public static GameProperties getInstance() {
		// The first call creates the instance, and every later call returns that same object.
		if (instance == null) {
			instance = new GameProperties();
		}
		return instance;
	}

	// Private constructor, use getInstance()
	private GameProperties() {
		id = 0;
	}

	/**
	 * Resets the id, the stats and the starting seat, but keeps the loaded options in content.
	 */
	public void clear() {
		id = 0;
		teamA = new StatsContent();
		teamB = new StatsContent();
		playerStartID = 1;
	}

	/**
	 * Rotates the starting seat: 1 goes to 2; 2 goes to 3 in four-player mode and back to 1
	 * otherwise; 3 goes to 4; 4 goes to 1; any other value resets to 1. In two-player mode the
	 * order is 1, 2, 1, 2.
	 */
	public void nextPlayerStarts() {
		switch (playerStartID) {
		case 1:
			playerStartID = 2;
			break;
		case 2:
			if (content.isFourPlayers())
				playerStartID = 3;
			else
				playerStartID = 1;
			break;
		case 3:
			playerStartID = 4;
			break;
		case 4:
			playerStartID = 1;
			break;
		default:
			playerStartID = 1;
			break;
		}
	}

	// Getter & Setters
	public void loadProperties(GamePropertiesContent content) {
		this.content = content;
	}

	public GamePropertiesContent getProperties() {
		return content;
	}

	public void setPlayerStartID(int id) {
		playerStartID = id;
	}

	public int getPlayerStartID() {
		return playerStartID;
	}

	/**
	 * Seat 1 and unknown ids give -1, which is not a resource id, so callers must check for it
	 * before looking up a string.
	 */
	public int getPlayerStartNameResource() {
		int id;

		switch (playerStartID) {
		case 1:
			id = -1;
			break;
		case 2:
			id = R.string.cpuA;
			break;
		case 3:
			id = R.string.cpuB;
			break;
		case 4:
			id = R.string.cpuC;
			break;
		default:
			id = -1;
			break;
		}

		return id;
	}

	public StatsContent getTeamAStats() {
		return teamA;
	}

	public StatsContent getTeamBStats() {
		return teamB;
	}

	/**
	 * An unknown difficulty id gives 0 rather than a string resource.
	 */
	public int getDifficultyNameRes() {
		int res;

		switch (content.getDifficultyID()) {
		case 1:
			res = R.string.diff_easy;
			break;
		case 2:
			res = R.string.diff_medium;
			break;
		case 3:
			res = R.string.diff_hard;
			break;
		default:
			res = 0;
		}
		return res;
	}

	/**
	 * Starts from the 151 name, so id 1 and any id other than 2 or 3 show mode_151.
	 */
	public int getPointSystemNameResource() {
		int res = R.string.mode_151;

		switch (content.getPointSystemID()) {
		case 2:
			res = R.string.mode_201;
			break;
		case 3:
			res = R.string.mode_custom;
			break;
		}

		return res;
	}

	/**
	 * Stat counts are added to whatever the teams already hold, so after clear() they equal the
	 * saved values. Only team A's wins and draws are stored, and team B's wins are the games team
	 * A neither won nor drew. For example, 10 games with 6 wins and 1 draw gives team B 3 wins and
	 * 1 draw.
	 */
	public void loadSaveGame(SaveGameContent save) {
		id = save.getId();
		content.setDifficultyID(save.getDifficultyId());
		content.setFourPlayers(save.isFourPlayers());
		content.setLastXeri(save.isLastXeri());
		content.setOpenCards(save.isOpenCards());
		content.setPointSystemID(save.getPointSytemId());
		content.setPointSystemPoints(save.getPointSystemPoints());

		teamA.addTotalGames(save.getTotalGames());
		teamB.addTotalGames(save.getTotalGames());
		teamA.addWins(save.getWins());
		teamA.addDraws(save.getDraws());
		teamB.addWins(save.getTotalGames() - save.getWins() - save.getDraws());
		teamB.addDraws(save.getDraws());
		teamA.setTotalPoints(save.getTeamAPoints());
		teamB.setTotalPoints(save.getTeamBPoints());

		playerStartID = save.getPlayerStartedId();
	}

	/**
	 * Writes only team A's counts plus both point totals, because loadSaveGame rebuilds team B's
	 * counts from these.
	 */
	public SaveGameContent getSaveGame() {

		SaveGameContent save = new SaveGameContent();
		save.setId(id);
		save.setDifficultyId(content.getDifficultyID());
		save.setFourPlayers(content.isFourPlayers());
		save.setOpenCards(content.isOpenCards());
		save.setLastXeri(content.isLastXeri());
		save.setPointSystemPoints(content.getPointSystemPoints());
		save.setPointSytemId(content.getPointSystemID());
		save.setDifficultyId(content.getDifficultyID());
		save.setPlayerStartedId(playerStartID);
		save.setTotalGames(teamA.getTotalGames());
		save.setWins(teamA.getWins());
		save.setDraws(teamA.getDraws());
		save.setTeamAPoints(teamA.getTotalPoints());
		save.setTeamBPoints(teamB.getTotalPoints());
		return save;

	}

	// Global attributes
	private static GameProperties instance;
	private int id = 0;
	/**
	 * The settings screen edits this object in place through getProperties().
	 */
	private GamePropertiesContent content = new GamePropertiesContent();
	private StatsContent teamA = new StatsContent();
	private StatsContent teamB = new StatsContent();
	/**
	 * The starting seat runs from 1 to 4; clear() resets it to 1.
	 */
	private int playerStartID = 1;
}
