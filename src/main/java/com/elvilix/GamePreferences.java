/*
 * Wraps one private SharedPreferences file, named by the name field, and stores typed values under
 * the key constants declared here or under keys the callers pass. Each put commits before it
 * returns, and each getter returns a fixed default when the key is absent.
 */
package com.elvilix;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferences {
    public static final String ADD_INTERVAL = "addInterval";
    public static final String SOUND = "sound";
    public static final String ANIMATIONS = "anim";
    public static final String VIBRATION = "vibration";
    public static final String NAME = "name";
	private Context context;
	private String name;
	
	
	public GamePreferences (Context context) {
		this.name = "xeripreff";
		this.context = context;
		// Seeds NAME with the localized your_name string only when no name is stored, so a saved
		// name is not overwritten here.
		String s = getString(NAME);
		if(s==null){
			put(NAME,context.getText(R.string.your_name).toString());
		}
	}
	
	public void put (String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, value);
		// commit writes before returning and blocks the calling thread; its boolean result is
		// ignored.
		edit.commit();
	}
	
	public void put (String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(key, value);
		edit.commit();
	}
	
	public void put (String key, float value) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	public void put (String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public String getString(String key) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// The defaults are null for strings and false, 0 and 0.0 for the other getters; the
		// constructor relies on the null default to detect a missing name.
		String s = pref.getString(key, null);
		return s;
	}
	
	public boolean getBoolean(String key) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		boolean s = pref.getBoolean(key, false);
		return s;
	}
	
	public int getInt(String key) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		int s = pref.getInt(key, 0);
		return s;
	}
	
	public float getFloat(String key) {
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		float s = pref.getFloat(key, 0);
		return s;
	}
}
