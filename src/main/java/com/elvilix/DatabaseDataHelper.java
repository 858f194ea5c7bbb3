/*
 * Reads and writes the CARDPOINTS and PROPERTIES tables that DatabaseOpenHelper creates, with SQL
 * built by string concatenation. Each method opens the database through the shared helper, runs
 * one query or statement and closes it again, so no connection is held between calls.
 */
package com.elvilix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DatabaseDataHelper {
    private DatabaseOpenHelper helper;

    public DatabaseDataHelper(Context ctx){
        this.helper = new DatabaseOpenHelper(ctx);
    }

    public int getCardPoints(int uniqueNumber) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int points = -1;
        // Returns -1 when no row has this cardID; rows exist for IDs 1 to 52.
        Cursor c = db.rawQuery("Select points from CARDPOINTS where cardID="+uniqueNumber, null);
        if(c.moveToFirst()) {
            points = c.getInt(0);

        }
        c.close();
        db.close();

        return  points;
    }

    public boolean updateCardPoints(int uniqueCardNumber,int newPoints,int oldPoints) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The row written is cardID = uniqueCardNumber + 1, whereas getCardPoints looks up the
        // number exactly as passed.
        uniqueCardNumber++;
        boolean isUpdated = false;
        try {
            // Equal values skip the write and return false, so false means either unchanged or
            // failed.
            if (oldPoints != newPoints) {

                String upateStringQuery = ""
                        + "update CARDPOINTS set points =" + newPoints + " where cardID =" + uniqueCardNumber + "";
                db.execSQL(upateStringQuery);
                isUpdated = true;

            }
        } catch (SQLiteException e) {
            isUpdated = false;
            e.printStackTrace();
        }
        db.close();

        return isUpdated;
    }
    public GamePropertiesContent getGameProperties(){
        SQLiteDatabase db = helper.getWritableDatabase();
        GamePropertiesContent properties = null;
        Cursor c = db.rawQuery("Select * from PROPERTIES where id=1", null);
        if(c.moveToFirst()) {
            properties = new GamePropertiesContent();
            // Columns are read by position in the PROPERTIES order id, fourPlayers, difficulty,
            // pointSystemId, pointSystemPoints, openCards, lastXeri; null is returned when row 1
            // is missing.
            properties.setFourPlayers(c.getInt(1));
            properties.setDifficultyID(c.getInt(2));
            properties.setPointSystemID(c.getInt(3));
            properties.setPointSystemPoints(c.getInt(4));
            properties.setOpenCards(c.getInt(5));
            properties.setLastXeri(c.getInt(6));
            c.close();
            db.close();

            }
        return properties;

    }
    public void updateGameProperties(GamePropertiesContent content){
        SQLiteDatabase db = helper.getWritableDatabase();
        Log.e("exe","exe");
        // Overwrites the single row with id 1 that DatabaseOpenHelper inserts at creation. A
        // failure is only logged and is not reported to the caller.
        String updateStringQuery ="update PROPERTIES set fourPlayers="+content.getFourPlayers()+", difficulty="+content.getDifficultyID()+", pointSystemId="+content.getPointSystemID()+", pointSystemPoints="+content.getPointSystemPoints()+",  openCards="+content.getOpenCards()+",lastXeri="+content.getLastXeri()+" where id=1";
        try {
            db.execSQL(updateStringQuery);
            db.close();
        }catch (SQLiteException e){
            db.close();
            Log.e("DatabaseDataHelper","updateGameProperties::"+e.getMessage());
        }
    }
}
