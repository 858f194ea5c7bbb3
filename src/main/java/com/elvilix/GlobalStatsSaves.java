/*
 * Wraps one private SharedPreferences file, named by the name field, for typed reads and writes of
 * global statistics under the fifteen key constants. Each write opens a fresh editor and commits
 * it. The getters return 0, false or null for an absent key. update adds to a stored counter, and
 * clear writes 0 to every counter key.
 */
package com.elvilix;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalStatsSaves {
	
	/**
	 * Each key pairs a difficulty with a counter, and GlobalStatsActivity reads all fifteen.
	 */
	public static final String EASY_TOTAL_GAMES = "easyTotalGames";
	public static final String MEDIUM_TOTAL_GAMES = "mediumTotalGames";
	public static final String HARD_TOTAL_GAMES = "hardTotalGames";
	public static final String EASY_WINS = "easyWins";
	public static final String MEDIUM_WINS = "mediumWins";
	public static final String HARD_WINS = "hardWins";
	public static final String EASY_DRAWS = "easyDraws";
	public static final String MEDIUM_DRAWS = "mediumDraws";
	public static final String HARD_DRAWS = "hardDraws";
	public static final String EASY_LOSES = "easyLoses";
	public static final String MEDIUM_LOSES = "mediumLoses";
	public static final String HARD_LOSES = "hardLoses";
	public static final String EASY_TOTAL_XERES = "easyTotalXeres";
	public static final String MEDIUM_TOTAL_XERES = "mediumTotalXeres";
	public static final String HARD_TOTAL_XERES = "hardTotalXeres";
	
	/**
	 * Used to open the preferences file again on every call; no preferences object is kept.
	 */
	private Context context;
	private String name = "statssaves";
	
	// Constructor
	public GlobalStatsSaves(Context context) {
		this.context = context;
	}
	
	// Put boolean
	public void put(String key, boolean value) {
		SharedPreferences.Editor pref = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		pref.putBoolean(key, value);
		// commit() writes to storage before returning, so a read that follows sees the new value.
		pref.commit();
	}
	
	// Put integer
	public void put(String key, int value) {
		SharedPreferences.Editor pref = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		pref.putInt(key, value);
		pref.commit();
	}
	
	// Add value to stored integer
	public void update(String key, int value) {
		// Reads, adds, then writes in separate steps, and a missing key starts from 0. For
		// example, update(k, 3) on an unset key stores 3, and a following update(k, 2) stores 5.
		int oldValue = getInt(key);
		SharedPreferences.Editor pref = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		oldValue += value;
		pref.putInt(key, oldValue);
		pref.commit();
	}	
	
	// Put float
	public void put(String key, float value) {
		SharedPreferences.Editor pref = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		pref.putFloat(key, value);
		pref.commit();
	}
	
	/**
	 * Puts 0 under each of the fifteen counter keys with one commit each, instead of emptying the
	 * file, so other keys written through put stay.
	 */
	public void clear() {
		put(GlobalStatsSaves.HARD_TOTAL_GAMES, 0);
		put(GlobalStatsSaves.MEDIUM_TOTAL_GAMES, 0);
		put(GlobalStatsSaves.EASY_TOTAL_GAMES, 0);
		put(GlobalStatsSaves.HARD_WINS, 0);
		put(GlobalStatsSaves.MEDIUM_WINS, 0);
		put(GlobalStatsSaves.EASY_WINS, 0);
		put(GlobalStatsSaves.HARD_DRAWS, 0);
		put(GlobalStatsSaves.MEDIUM_DRAWS, 0);
		put(GlobalStatsSaves.EASY_DRAWS, 0);
		put(GlobalStatsSaves.HARD_TOTAL_XERES, 0);
		put(GlobalStatsSaves.MEDIUM_TOTAL_XERES, 0);
		put(GlobalStatsSaves.EASY_TOTAL_XERES, 0);
		put(GlobalStatsSaves.HARD_LOSES, 0);
		put(GlobalStatsSaves.MEDIUM_LOSES, 0);
		put(GlobalStatsSaves.EASY_LOSES, 0);
	}
	
	// Put String
	public void put(String key, String value) {
		SharedPreferences.Editor pref = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		pref.putString(key, value);
		pref.commit();
	}
	
	// Get string
	public String getString(String key) {
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Returns null when the key is absent.
		return prefs.getString(key, null);
	}
	
	// Get boolean
	public boolean getBoolean(String key) {
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	// Get integer
	public int getInt(String key) {
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Reading a key stored with another type throws ClassCastException, since
		// SharedPreferences checks the stored type.
		return prefs.getInt(key, 0);
	}
	
	// Get float
	public float getFloat(String key) {
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return prefs.getFloat(key, 0);
	}
	
}
