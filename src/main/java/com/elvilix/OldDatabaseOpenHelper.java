package com.elvilix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's older database. DatabaseOpenHelper.onCreate reads its stats table once (columns 1 to
 * 5: total games, wins, draws, loses, xeres; one row per difficulty) to carry the old statistics
 * over. Where the device has no old database, an empty one is created and nothing is carried
 * over.
 */
public class OldDatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String name = "xeridb";

	private static final int version = 1;

	public OldDatabaseOpenHelper(Context ctx) {
		super(ctx, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists stats(id INTEGER PRIMARY KEY AUTOINCREMENT,totalGames INTEGER,wins INTEGER,draws INTEGER,loses INTEGER,xeres INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The older app may have left a higher version: its stats table is read all the same.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
