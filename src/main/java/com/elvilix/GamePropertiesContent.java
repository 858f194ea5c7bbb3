/*
 * Holds the chosen game options. Each flag is also readable and settable as a 1/0 integer, and the
 * point target is tied to the point-system id.
 */
package com.elvilix;

import android.util.Log;

public class GamePropertiesContent {

	// Getter & Setter
	public boolean isFourPlayers() {
		return fourPlayers;
	}

	public void setFourPlayers(boolean fourPlayers) {
		this.fourPlayers = fourPlayers;
	}

	public void setFourPlayers(int fourPlayers) {
		// Only exactly 1 counts as true; 0, 2 or any negative value gives false. The lastXeri and
		// openCards int setters work the same way.
		this.fourPlayers = (fourPlayers == 1) ? true : false;
	}

	public int getFourPlayers() {
		return this.fourPlayers ? 1 : 0;
	}

	public int getDifficultyID() {
		return difficultyID;
	}

	public void setDifficultyID(int difficultyID) {
		this.difficultyID = difficultyID;
	}

	public int getPointSystemID() {
		// Every read of the id is logged.
		Log.i("id,", Integer.toString(pointSystemID));
		return pointSystemID;
	}

	/**
	 * Ids 1 and 2 also overwrite the target with 151 or 201. Any other id, such as 3, keeps the
	 * current points, so a custom target set beforehand survives setPointSystemID(3).
	 */
	public void setPointSystemID(int pointSystemID) {
		this.pointSystemID = pointSystemID;
		if (pointSystemID == 1)
			this.pointSystemPoints = 151;
		else if (pointSystemID == 2)
			this.pointSystemPoints = 201;
	}

	public int getPointSystemPoints() {
		return pointSystemPoints;
	}

	public void setPointSystemPoints(int pointSystemPoints) {
		this.pointSystemPoints = pointSystemPoints;
	}

	public boolean isLastXeri() {
		return lastXeri;
	}

	public void setLastXeri(boolean lastXeri) {
		this.lastXeri = lastXeri;
	}

	public void setLastXeri(int lastXeri) {
		this.lastXeri = (lastXeri == 1) ? true : false;
	}

	public int getLastXeri() {
		return this.lastXeri ? 1 : 0;
	}

	public boolean isOpenCards() {
		return openCards;
	}

	public int getOpenCards() {
		return this.openCards ? 1 : 0;
	}

	public void setOpenCards(boolean openCards) {
		this.openCards = openCards;
	}

	public void setOpenCards(int openCards) {
		this.openCards = (openCards == 1) ? true : false;
	}

	// Global attributes
	private int pointSystemPoints = 151;
	/**
	 * Id 1 matches the default target of 151 points.
	 */
	private int pointSystemID = 1;
	private boolean openCards = false;
	private boolean fourPlayers = false;
	private boolean lastXeri;
	private int difficultyID = 1;
}
