/*
 * Tests saved series through SaveDataHelper, the restore list with its confirm-before-delete
 * dialogs, the global statistics screen and its reset, and the carry-over of statistics from an
 * old database on first start. Each test starts from empty storage, so the first save gets id 1.
 * The static helpers build a save, read a list row's text and answer the latest dialog.
 */
package com.elvilix;

import static com.elvilix.GameActivityTest.idle;
import static com.elvilix.StatisticsActivityTest.started;
import static com.elvilix.StatisticsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SavesTest {

    /**
     * Point system id 2 with 201 points is fixed for every save, so rows differ only in players,
     * difficulty, games and team points.
     */
    static SaveGameContent save(boolean fourPlayers, int difficulty, int games, int pointsA, int pointsB) {
        SaveGameContent save = new SaveGameContent();
        save.setFourPlayers(fourPlayers);
        save.setDifficultyId(difficulty);
        save.setPointSytemId(2);
        save.setPointSystemPoints(201);
        save.setTotalGames(games);
        save.setTeamAPoints(pointsA);
        save.setTeamBPoints(pointsB);
        return save;
    }

    static String rowText(ListView list, int row, int id) {
        // getChildAt only reaches rows that are currently laid out, so row is an index among the
        // visible children.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Clicks the button of whatever dialog was shown last, so it must be called right after the
     * action that opened the dialog.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // GameActivityTest.idle(1) runs before the caller checks the result of the click.
        idle(1);
    }

    @Test
    public void restoreListsSavesAndDeletesOnlyWhenConfirmed() {
        SaveDataHelper helper = new SaveDataHelper(RuntimeEnvironment.getApplication());
        // Written first, this save appears as row 0; difficulty 2 is displayed as "Medium".
        helper.saveGame(save(true, 2, 5, 120, 90));
        helper.saveGame(save(false, 3, 2, 30, 40));
        RestoreGameActivity restore = Robolectric.buildActivity(RestoreGameActivity.class).setup().get();
        ListView list = restore.findViewById(R.id.listSavedGames);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Four players", rowText(list, 0, R.id.tvPlayers));
        assertEquals("Medium", rowText(list, 0, R.id.tvDiff));
        assertEquals("201", rowText(list, 0, R.id.tvPoints));
        assertEquals("Total games: 5", rowText(list, 0, R.id.tvTotalGames));
        // A four-player save labels its sides "Team A" and "Team B", while the two-player save at
        // row 1 uses "Player" and "CPU A", each followed by a colon with no space.
        assertEquals("Team A:120", rowText(list, 0, R.id.tvTeamAPoints));
        assertEquals("Team B:90", rowText(list, 0, R.id.tvTeamBPoints));
        assertEquals("Player:30", rowText(list, 1, R.id.tvTeamAPoints));
        assertEquals("CPU A:40", rowText(list, 1, R.id.tvTeamBPoints));

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // Cancelling the delete dialog keeps both rows in storage.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, helper.getAllSaves().size());
        // A long press opens the same confirmation; confirming removes the four-player row, so the
        // two-player save moves up to row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getCount());
        idle(1);
        assertEquals("Two players", rowText(list, 0, R.id.tvPlayers));
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // After both deletions hasSaves() is false, which is what leaves the menu's restore entry
        // disabled.
        assertFalse(helper.hasSaves());

        restore.findViewById(R.id.imgBack).performClick();
        // The back image starts the menu and finishes the restore screen in the same step.
        assertEquals(MenuActivity.class.getName(), started(restore));
        assertTrue(restore.isFinishing());
    }

    @Test
    public void saveRowsAreWrittenReadUpdatedAndDeleted() {
        SaveDataHelper helper = new SaveDataHelper(RuntimeEnvironment.getApplication());
        SaveGameContent save = save(true, 3, 4, 50, 60);
        save.setWins(2);
        save.setDraws(1);
        // Booleans, ids and counters all get non-default values so the round trip through the
        // stored row checks every column.
        save.setLastXeri(true);
        save.setOpenCards(true);
        save.setPlayerStartedId(4);
        helper.saveGame(save);
        // The database starts empty, so this first insert is read back under id 1.
        SaveGameContent read = helper.getSaveById(1);
        assertEquals(1, read.getId());
        assertEquals(4, read.getTotalGames());
        assertEquals(2, read.getWins());
        assertEquals(1, read.getDraws());
        assertEquals(50, read.getTeamAPoints());
        assertEquals(60, read.getTeamBPoints());
        assertTrue(read.isFourPlayers() && read.isLastXeri() && read.isOpenCards());
        assertEquals(2, read.getPointSytemId());
        assertEquals(201, read.getPointSystemPoints());
        assertEquals(3, read.getDifficultyId());
        assertEquals(4, read.getPlayerStartedId());

        read.setTotalGames(5);
        // read carries id 1, so this save updates that row instead of inserting a second one, as
        // the count of 1 shows.
        helper.saveGame(read);
        assertEquals(1, helper.getAllSaves().size());
        assertEquals(5, helper.getSaveById(1).getTotalGames());
        // An unknown id yields an object whose id is 0, not null.
        assertEquals(0, helper.getSaveById(2).getId());

        helper.deleteSaveGame(1);
        assertFalse(helper.hasSaves());
    }

    @Test
    public void globalStatisticsShowAndAreDeletedOnlyWhenConfirmed() {
        GlobalStatsSaves stats = new GlobalStatsSaves(RuntimeEnvironment.getApplication());
        stats.update(GlobalStatsSaves.HARD_TOTAL_GAMES, 3);
        stats.update(GlobalStatsSaves.HARD_WINS, 2);
        stats.update(GlobalStatsSaves.EASY_TOTAL_XERES, 7);
        GlobalStatsActivity screen = Robolectric.buildActivity(GlobalStatsActivity.class).setup().get();
        // With no name set, the screen shows "Player".
        assertEquals("Player", text(screen, R.id.tvName));
        assertEquals("3", text(screen, R.id.tvGamesHard));
        assertEquals("2", text(screen, R.id.tvWinsHard));
        assertEquals("7", text(screen, R.id.tvXeresEasy));

        screen.findViewById(R.id.tvDelete).performClick();
        // Declining the reset leaves every counter unchanged.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("3", text(screen, R.id.tvGamesHard));
        screen.findViewById(R.id.tvDelete).performClick();
        // Confirming zeroes every counter on screen and in storage; HARD_WINS, which is not shown
        // in these checks, is read straight from stats.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", text(screen, R.id.tvGamesHard));
        assertEquals("0", text(screen, R.id.tvXeresEasy));
        assertEquals(0, stats.getInt(GlobalStatsSaves.HARD_WINS));

        screen.findViewById(R.id.tvBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstStartCarriesTheOldDatabasesStatisticsOver() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("xeridb"), null);
        old.execSQL("create table stats(id INTEGER PRIMARY KEY,totalGames INTEGER,wins INTEGER,draws INTEGER,loses INTEGER,xeres INTEGER)");
        old.execSQL("insert into stats values(1,10,5,2,3,4),(2,8,3,1,4,2),(3,6,1,1,4,0)");
        old.setVersion(3);
        old.close();

        // Building the menu is the first start that copies the old rows; the statistics screen is
        // only built afterwards to read the result.
        Robolectric.buildActivity(MenuActivity.class).setup();
        GlobalStatsActivity screen = Robolectric.buildActivity(GlobalStatsActivity.class).setup().get();
        assertEquals("10", text(screen, R.id.tvGamesEasy));
        assertEquals("5", text(screen, R.id.tvWinsEasy));
        assertEquals("2", text(screen, R.id.tvDrawsEasy));
        assertEquals("3", text(screen, R.id.tvLosesEasy));
        assertEquals("4", text(screen, R.id.tvXeresEasy));
        assertEquals("8", text(screen, R.id.tvGamesMedium));
        // Row 3 is (6,1,1,4,0), so the hard losses show 4 and the hard xeres 0.
        assertEquals("4", text(screen, R.id.tvLosesHard));
        assertEquals("0", text(screen, R.id.tvXeresHard));
    }
}
