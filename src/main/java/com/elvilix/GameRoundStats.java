/*
 * Accumulates one round's counters for a side (plain points, ordinary xeres, jack xeres and
 * collected cards) and turns them into a weighted round score.
 */
package com.elvilix;

public class GameRoundStats {

	// Getter & Setter
	public void addPoints(int points) {
		this.points += points;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getXeres() {
		return xeres;
	}

	public void addXeres(int xeres) {
		this.xeres += xeres;
	}

	public void setXeres(int xeres) {
		this.xeres = xeres;
	}

	public int getJackXeres() {
		return jackXeres;
	}

	public void addJackXeres(int jackXeres) {
		this.jackXeres += jackXeres;
	}

	public void setJackXeres(int jackXeres) {
		this.jackXeres = jackXeres;
	}

	/**
	 * Counts both kinds of xeri equally, unlike the weighted score in getRoundPoints.
	 */
	public int getTotalXeres() {
		return jackXeres + xeres;
	}

	public int getCardsCollected() {
		return cardsCollected;
	}

	public void addCardsCollected(int cardsCollected) {
		this.cardsCollected += cardsCollected;
	}

	public void setCardsCollected(int cardsCollected) {
		this.cardsCollected = cardsCollected;
	}

	// Get gained points in this round
	public int getRoundPoints() {
		// Each xeri adds 10 and each jack xeri adds 20 to the plain points. For example, 5 points,
		// 2 xeres and 1 jack xeri give 5 + 20 + 20 = 45.
		return (points + (10 * xeres) + (20 * jackXeres));
	}

	// Global attributes
	private int points = 0;
	private int xeres = 0;
	private int jackXeres = 0;
	private int cardsCollected = 0;
}
