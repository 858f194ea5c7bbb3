/*
 * Creates the game database on first open and fills it with starting data. That data is a points
 * value for each of the 52 card IDs, one settings row and a POINTSYSTEM lookup table. The same
 * first open copies statistics from the database of OldDatabaseOpenHelper into GlobalStatsSaves,
 * when that database can be read. DatabaseDataHelper afterwards reads and writes these tables
 * through getWritableDatabase.
 */
package com.elvilix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Database file name and schema version handed to SQLiteOpenHelper; a higher version sends
	 * existing installs to onUpgrade instead of onCreate.
	 */
	private static final String name = "xeriNewdb";

	private static final int version = 1;

	/**
	 * Kept so onCreate can open the old database and GlobalStatsSaves with the same context.
	 */
	private Context context;

	public DatabaseOpenHelper(Context ctx) {
		super(ctx, name, null, version);
		this.context = ctx;
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createCardPoints = "create table CARDPOINTS(id INTEGER PRIMARY KEY AUTOINCREMENT ,cardID INTEGER,points INTEGER)";
        // SAVES is created with no rows.
        String createSavesStatistics = "create table SAVES(id INTEGER PRIMARY KEY AUTOINCREMENT,totalGames INTEGER,wins INTEGER,draws INTEGER,totalPointsTeamA INTEGER,totalPointsTeamB INTEGER,fourPlayers INTEGER,pointSystemID INTEGER,pointSystemPoints INTEGER,lastXeri INTEGER,openCards INTEGER,difficultyId INTEGER,playersStartedId INTEGER)";
        String createProperties = "create table PROPERTIES(id INTEGER PRIMARY KEY,fourPlayers INTEGER,difficulty INTEGER,pointSystemId INTEGER,pointSystemPoints INTEGER,openCards INTEGER,lastXeri INTEGER)";
        // The settings row must have id 1, because DatabaseDataHelper reads and updates only where
        // id=1. It starts with fourPlayers 0, difficulty 1, pointSystemId 1, pointSystemPoints
        // 151, openCards 1 and lastXeri 0.
        String insertProperties = "insert into PROPERTIES(id,fourPlayers,difficulty,pointSystemId,pointSystemPoints,openCards,lastXeri) VALUES(1,0,1,1,151,1,0)";
        db.execSQL(createCardPoints);
        db.execSQL(createSavesStatistics);
        db.execSQL(createProperties);
        db.execSQL(insertProperties);
        // Inserts cardID 1 through 52 with 0 points. The updates below then give cardID 23 three
        // points, cardID 2 two points, and cardIDs 1, 11, 14, 24, 27, 37, 40 and 50 one point
        // each; every other card keeps 0.
        for (int i = 1; i < 53; i++) {

            String insertStringQuery = ""
                    + "insert into "
                    + "CARDPOINTS (cardID,points) "
                    + "VALUES "
                    + "(" + i + ",0)";

            db.execSQL(insertStringQuery);

        }

        String updateStringQuery2 = ""
                + "update CARDPOINTS set points = 2 where cardID = 2";

        db.execSQL(updateStringQuery2);

        String updateStringQuery1 = ""
                + "update CARDPOINTS set points = 1 where cardID = 1";

        db.execSQL(updateStringQuery1);

        String updateStringQuery11 = ""
                + "update CARDPOINTS set points = 1 where cardID = 11";

        db.execSQL(updateStringQuery11);

        String updateStringQuery14 = ""
                + "update CARDPOINTS set points = 1 where cardID = 14";

        db.execSQL(updateStringQuery14);

        String updateStringQuery23 = ""
                + "update CARDPOINTS set points = 3 where cardID = 23";

        db.execSQL(updateStringQuery23);

        String updateStringQuery24 = ""
                + "update CARDPOINTS set points = 1 where cardID = 24";

        db.execSQL(updateStringQuery24);

        String updateStringQuery27 = ""
                + "update CARDPOINTS set points = 1 where cardID = 27";

        db.execSQL(updateStringQuery27);


        String updateStringQuery37 = ""
                + "update CARDPOINTS set points = 1 where cardID = 37";

        db.execSQL(updateStringQuery37);

        String updateStringQuery40 = ""
                + "update CARDPOINTS set points = 1 where cardID = 40";

        db.execSQL(updateStringQuery40);

        String updateStringQuery50 = ""
                + "update CARDPOINTS set points = 1 where cardID = 50";

        db.execSQL(updateStringQuery50);

        // POINTSYSTEM maps an id to a point value: ids 1 and 3 hold 151, id 2 holds 201.
        String pointSystemOne = "create table POINTSYSTEM(id INTEGER PRIMARY KEY,points INTEGER)";


        db.execSQL(pointSystemOne);

        String insertStringQueryPoint = ""
                + "insert into "
                + "POINTSYSTEM (id,points) "
                + "VALUES "
                + "(1,151)";

        String insertStringQueryPointLimit = ""
                + "insert into "
                + "POINTSYSTEM (id,points) "
                + "VALUES "
                + "(2,201)";
        String insertStringQueryPointLimit3 = ""
                + "insert into "
                + "POINTSYSTEM (id,points) "
                + "VALUES "
                + "(3,151)";

        db.execSQL(insertStringQueryPoint);
        db.execSQL(insertStringQueryPointLimit);
        db.execSQL(insertStringQueryPointLimit3);

        try {
            // Any SQLiteException from opening or querying the old database ends the migration,
            // leaving the new tables as built above.
            OldDatabaseOpenHelper oldDataHelper = new OldDatabaseOpenHelper(context);
            SQLiteDatabase oldDb = oldDataHelper.getReadableDatabase();
            GlobalStatsSaves statsSaves = new GlobalStatsSaves(context);
            String query = "select * from stats";
            Cursor c = oldDb.rawQuery(query, null);
            // Rows of the old stats table are taken in order: the first fills the easy keys, the
            // second medium, the third hard. Columns 1 to 5 give total games, wins, draws, losses
            // and total xeres, read as strings and parsed to int.
            if (c.moveToFirst()) {
                statsSaves.put("easyTotalGames", Integer.parseInt(c.getString(1)));
                statsSaves.put("easyWins", Integer.parseInt(c.getString(2)));
                statsSaves.put("easyDraws", Integer.parseInt(c.getString(3)));
                statsSaves.put("easyLoses", Integer.parseInt(c.getString(4)));
                statsSaves.put("easyTotalXeres", Integer.parseInt(c.getString(5)));

            }
            if (c.moveToNext()) {
                statsSaves.put("mediumTotalGames", Integer.parseInt(c.getString(1)));
                statsSaves.put("mediumWins", Integer.parseInt(c.getString(2)));
                statsSaves.put("mediumDraws", Integer.parseInt(c.getString(3)));
                statsSaves.put("mediumLoses", Integer.parseInt(c.getString(4)));
                statsSaves.put("mediumTotalXeres", Integer.parseInt(c.getString(5)));
            }
            if (c.moveToNext()) {
                statsSaves.put("hardTotalGames", Integer.parseInt(c.getString(1)));
                statsSaves.put("hardWins", Integer.parseInt(c.getString(2)));
                statsSaves.put("hardDraws", Integer.parseInt(c.getString(3)));
                statsSaves.put("hardLoses", Integer.parseInt(c.getString(4)));
                statsSaves.put("hardTotalXeres", Integer.parseInt(c.getString(5)));
            }
            // A fourth row, if present, goes through update rather than put on the same hard keys.
            if (c.moveToNext()) {
                statsSaves.update("hardTotalGames", Integer.parseInt(c.getString(1)));
                statsSaves.update("hardWins", Integer.parseInt(c.getString(2)));
                statsSaves.update("hardDraws", Integer.parseInt(c.getString(3)));
                statsSaves.update("hardLoses", Integer.parseInt(c.getString(4)));
                statsSaves.update("hardTotalXeres", Integer.parseInt(c.getString(5)));
            }
            c.close();
            oldDb.close();
        }catch (SQLiteException e){
            // No old statistics to migrate
        }


    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
