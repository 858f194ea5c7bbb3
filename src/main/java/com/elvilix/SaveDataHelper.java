/*
 * Stores saved games as rows of the SAVES table and maps them to SaveGameContent objects. saveGame
 * chooses between insert and update by whether the object's id is still 0. Both write every column
 * with the values concatenated into the SQL text, and booleans are written as 0 or 1. getSaveById
 * and getAllSaves read columns by position 0 to 12, in the order of the insert list with id first.
 * Each method opens the database through DatabaseOpenHelper for that one call and closes it before
 * returning on the normal path.
 */
package com.elvilix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

public class SaveDataHelper {

    /**
     * Το αντικείμενο που βοηθάει στην σύνδεση με την βάση.
     */
    private DatabaseOpenHelper helper;

    /**
     * Ο constructor του αντικειμένου
     *
     * @param cntx
     */
    public SaveDataHelper(Context cntx) {
        // Only keeps the helper; the database itself is opened inside each method.
        this.helper = new DatabaseOpenHelper(cntx);
    }

    /**
     * Αποθηκεύει το παιχνίδι ως νέο αν δεν έχει id, αλλιώς ενημερώνει το υπάρχον
     *
     * @param s
     * @see SaveGameContent
     */
    public void saveGame(SaveGameContent s) {
        // Id 0 is the default of a new SaveGameContent, while objects read back from the table
        // carry their row id, so saving a loaded game rewrites its row.
        if (s.getId() == 0) {
            this.newSaveGame(s);
        } else {
            this.updateSaveGame(s);
        }

    }

    /**
     * Αποθηκεύει το παιχνίδι ως νέα εγγραφή στην βάση
     *
     * @param s
     * @see SaveGameContent
     */
    private void newSaveGame(SaveGameContent s) {

        SQLiteDatabase db = this.helper.getWritableDatabase();

        // The id column is left out of the list, and the id the database gives the new row is not
        // copied back into s, so s.getId() stays 0 after this call.
        String str = "Insert into SAVES(totalGames,wins,draws,totalPointsTeamA,totalPointsTeamB,fourPlayers,pointSystemID,pointSystemPoints,lastXeri,openCards,difficultyId,playersStartedId) " +
                "values(" + s.getTotalGames() + "," + s.getWins() + "," + s.getDraws() + "," + s.getTeamAPoints() + "," + s.getTeamBPoints() + "," + s.getFourPlayers() +
                "," + s.getPointSytemId() + "," + s.getPointSystemPoints() + "," + s.getLastXeri() + "," + s.getOpenCards() + "," + s.getDifficultyId()
                + "," + s.getPlayerStartedId() + ")";

        // Errors are only logged, so the caller is not told whether the row was written.
        try {
            db.execSQL(str);
            db.close();
        } catch (SQLiteException e) {
            Log.e("SaveDataHelper", e.getMessage());
            db.close();
        }

    }

    /**
     * Ενημερώνει την βάση με τα νέα δεδομένα του παιχνιδιού
     *
     * @param s
     */
    private void updateSaveGame(SaveGameContent s) {
        SQLiteDatabase db = this.helper.getWritableDatabase();

        // Writes every column of the row whose id matches; if no row has that id, the statement
        // changes nothing.
        String str = "update SAVES set totalGames=" + s.getTotalGames() + ",wins=" + s.getWins() + ",draws=" + s.getDraws() + ",totalPointsTeamA=" + s.getTeamAPoints() + ",totalPointsTeamB=" + s.getTeamBPoints()
                + ",fourPlayers=" + s.getFourPlayers() + ",pointSystemID=" + s.getPointSytemId() + ",pointSystemPoints=" + s.getPointSystemPoints() + ",lastXeri=" + s.getLastXeri() + ",openCards=" + s.getOpenCards()
                + ",difficultyId=" + s.getDifficultyId() + ",playersStartedId=" + s.getPlayerStartedId() + " where id=" + s.getId();

        try {
            db.execSQL(str);
            db.close();
        } catch (SQLiteException e) {
            Log.e("SaveDataHelper", e.getMessage());
            db.close();
        }

    }

    /**
     * Επιστρέφει αν υπάρχουν αποθηκευμένα παιχνίδια στην βάση
     *
     * @return boolean
     */
    public boolean hasSaves() {
        boolean found = false;
        SQLiteDatabase db = this.helper.getWritableDatabase();
        try {
            // moveToFirst succeeds exactly when the table has at least one row.
            Cursor cursor = db.rawQuery("select id from saves", null);
            if (cursor.moveToFirst()) {
                found = true;
            } else {
                found = false;
            }
            cursor.close();
            db.close();
        } catch (SQLiteException e) {
            db.close();
            Log.e("SaveDataHelper", e.getMessage());
        }

        // Also false when the query throws.
        return found;
    }

    /**
     * Διαγράφει ένα αποθηκευμένο παιχνίδι από την βάση
     */
    public void deleteSaveGame(int id) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        try {
            // An id with no matching row deletes nothing.
            db.execSQL("DELETE FROM SAVES WHERE ID=" + id);
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Επιστρέφει το αποθηκευμένο παιχνίδι με το συγκεκριμένο id από την βάση
     *
     * @param id
     * @return SaveGameContent
     */
    public SaveGameContent getSaveById(int id) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from saves where id=" + id, null);
        SaveGameContent s = new SaveGameContent();
        // When no row matches, the fresh object is returned with its defaults, id 0 included, so a
        // later saveGame with it inserts a new row.
        if (c.moveToFirst()) {

            // The int setters turn 1 into true and any other value into false for the boolean
            // fields.
            s.setId(c.getInt(0));
            s.setTotalGames(c.getInt(1));
            s.setWins(c.getInt(2));
            s.setDraws(c.getInt(3));
            s.setTeamAPoints(c.getInt(4));
            s.setTeamBPoints(c.getInt(5));
            s.setFourPlayers(c.getInt(6));
            s.setPointSytemId(c.getInt(7));
            s.setPointSystemPoints(c.getInt(8));
            s.setLastXeri(c.getInt(9));
            s.setOpenCards(c.getInt(10));
            s.setDifficultyId(c.getInt(11));
            s.setPlayerStartedId(c.getInt(12));
        }
        c.close();
        db.close();

        return s;
    }

    public ArrayList<SaveGameContent> getAllSaves() {
        ArrayList<SaveGameContent> results = new ArrayList<SaveGameContent>();
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
        Cursor c = db.rawQuery("select * from saves", null);
        // An empty table skips this block, and an empty list is returned.
        if (c.moveToFirst()) {
            SaveGameContent s = new SaveGameContent();

            s.setId(c.getInt(0));
            s.setTotalGames(c.getInt(1));
            s.setWins(c.getInt(2));
            s.setDraws(c.getInt(3));
            s.setTeamAPoints(c.getInt(4));
            s.setTeamBPoints(c.getInt(5));
            s.setFourPlayers(c.getInt(6));
            s.setPointSytemId(c.getInt(7));
            s.setPointSystemPoints(c.getInt(8));
            s.setLastXeri(c.getInt(9));
            s.setOpenCards(c.getInt(10));
            s.setDifficultyId(c.getInt(11));
            s.setPlayerStartedId(c.getInt(12));
            results.add(s);
            // The first row is read above; this loop reads the rest with the same column mapping.
            while (c.moveToNext()) {
                SaveGameContent s2 = new SaveGameContent();
                s2.setId(c.getInt(0));
                s2.setTotalGames(c.getInt(1));
                s2.setWins(c.getInt(2));
                s2.setDraws(c.getInt(3));
                s2.setTeamAPoints(c.getInt(4));
                s2.setTeamBPoints(c.getInt(5));
                s2.setFourPlayers(c.getInt(6));
                s2.setPointSytemId(c.getInt(7));
                s2.setPointSystemPoints(c.getInt(8));
                s2.setLastXeri(c.getInt(9));
                s2.setOpenCards(c.getInt(10));
                s2.setDifficultyId(c.getInt(11));
                s2.setPlayerStartedId(c.getInt(12));
                results.add(s2);
            }
        }
        c.close();
        db.close();

        return results;
    }


}
