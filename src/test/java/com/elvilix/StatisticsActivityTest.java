/*
 * Tests the series statistics screen after a played game, a restored series and a finished series,
 * how each game is added to the global statistics by difficulty and result, and how GameProperties
 * loads and returns a save. playToStatistics plays a game through its summary and then opens the
 * screen; text and started are static helpers that the other test classes import.
 */
package com.elvilix;

import static com.elvilix.GameActivityTest.checkEnd;
import static com.elvilix.GameActivityTest.playToSummary;
import static com.elvilix.GameActivityTest.startFromSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StatisticsActivityTest {

    @Before
    public void setUp() {
        new GameActivityTest().reset();
    }

    static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Plays the game to its end and opens the statistics screen as closing the summary does:
     * checkEnd takes that intent, which carries no extras.
     */
    static StatisticsActivity playToStatistics(GameActivity game) {
        GameProperties properties = GameProperties.getInstance();
        // Series totals are read before the game is played and passed to checkEnd with the
        // summary.
        int seriesA = properties.getTeamAStats().getTotalPoints(), seriesB = properties.getTeamBStats().getTotalPoints();
        checkEnd(game, playToSummary(game, new int[4]), 13, seriesA, seriesB);
        return Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    static String started(Activity activity) {
        // Pops the next recorded start; if nothing was started the result is null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gameIsShownRecordedAndSavedBeforeTheMenu() {
        StatisticsActivity statistics = playToStatistics(startFromSettings(false, true, false));
        StatsContent teamA = GameProperties.getInstance().getTeamAStats();
        StatsContent teamB = GameProperties.getInstance().getTeamBStats();
        String name = new GamePreferences(statistics).getString(GamePreferences.NAME);
        // Team A is labelled with the stored player name; with two players team B is "CPU A".
        assertEquals(name + ": " + teamA.getTotalPoints(), text(statistics, R.id.tvTeamA));
        assertEquals("CPU A: " + teamB.getTotalPoints(), text(statistics, R.id.tvTeamB));
        assertEquals("Total games: 1", text(statistics, R.id.tvGames));
        // Shown as the point system's name followed by its points in brackets.
        assertEquals("151 points (151)", text(statistics, R.id.tvPointSystem));
        assertEquals("Easy", text(statistics, R.id.tvDifficulty));
        // No side has reached 151 yet, so next game stays visible.
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.tvNextGame).getVisibility());

        GlobalStatsActivity global = Robolectric.buildActivity(GlobalStatsActivity.class).setup().get();
        assertEquals("1", text(global, R.id.tvGamesEasy));
        // Status 1 counts as a win and 3 as a loss, so exactly one of those two counters shows 1.
        int status = teamA.getLastGameStatus();
        assertEquals(status == 1 ? "1" : "0", text(global, R.id.tvWinsEasy));
        assertEquals(status == 3 ? "1" : "0", text(global, R.id.tvLosesEasy));
        assertEquals(Integer.toString(teamA.getTotalXeres()), text(global, R.id.tvXeresEasy));
        assertEquals("0", text(global, R.id.tvGamesMedium));

        // Save shows a toast, writes one row and starts the menu; the list row uses "name:points"
        // with no space after the colon.
        statistics.findViewById(R.id.tvSave).performClick();
        assertEquals("Game saved", ShadowToast.getTextOfLatestToast());
        RestoreGameActivity restore = Robolectric.buildActivity(RestoreGameActivity.class).setup().get();
        ListView list = restore.findViewById(R.id.listSavedGames);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name + ":" + teamA.getTotalPoints(),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvTeamAPoints)).getText().toString());
        assertEquals(MenuActivity.class.getName(), started(statistics));
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void restoredSeriesGoesOnAndIsSavedOverItsRow() {
        SaveGameContent save = new SaveGameContent();
        save.setTotalGames(3);
        save.setWins(2);
        save.setTeamAPoints(100);
        save.setTeamBPoints(80);
        // Custom id 3 with 250 points, shown as "Custom points (250)".
        save.setPointSytemId(3);
        save.setPointSystemPoints(250);
        save.setDifficultyId(2);
        save.setOpenCards(true);
        SaveDataHelper helper = new SaveDataHelper(RuntimeEnvironment.getApplication());
        helper.saveGame(save);

        RestoreGameActivity restore = Robolectric.buildActivity(RestoreGameActivity.class).setup().get();
        ListView list = restore.findViewById(R.id.listSavedGames);
        // Clicking a row starts the statistics screen with the intent that the next line uses.
        list.performItemClick(list.getChildAt(0), 0, 0);
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(restore).getNextStartedActivity()).setup().get();
        assertTrue(text(statistics, R.id.tvTeamA).endsWith(": 100"));
        assertEquals("Total games: 3", text(statistics, R.id.tvGames));
        // Losses are not stored: 3 games - 2 wins - 0 draws gives 1.
        assertEquals("Wins: 2, draws: 0, losses: 1", text(statistics, R.id.tvResults));
        assertEquals("Custom points (250)", text(statistics, R.id.tvPointSystem));
        assertEquals("Medium", text(statistics, R.id.tvDifficulty));

        statistics.findViewById(R.id.tvNextGame).performClick();
        assertTrue(statistics.isFinishing());
        // Next game finishes the screen with starting player id 2.
        assertEquals(2, GameProperties.getInstance().getPlayerStartID());
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        statistics = playToStatistics(game);
        StatsContent teamA = GameProperties.getInstance().getTeamAStats();
        assertEquals(4, teamA.getTotalGames());
        assertTrue(teamA.getTotalPoints() > 100);
        assertEquals("Total games: 4", text(statistics, R.id.tvGames));
        // The new game is counted under Medium, the save's difficulty 2.
        assertEquals("1", text(Robolectric.buildActivity(GlobalStatsActivity.class).setup().get(), R.id.tvGamesMedium));

        // The loaded series keeps its row id, so saving rewrites the one row with 4 games and the
        // new points.
        statistics.findViewById(R.id.tvSave).performClick();
        ArrayList<SaveGameContent> saves = helper.getAllSaves();
        assertEquals(1, saves.size());
        assertEquals(4, saves.get(0).getTotalGames());
        assertEquals(teamA.getTotalPoints(), saves.get(0).getTeamAPoints());
        assertEquals(250, saves.get(0).getPointSystemPoints());
    }

    @Test
    public void seriesEndsWhenASideReachesItsPoints() {
        SaveGameContent save = new SaveGameContent();
        save.setFourPlayers(true);
        save.setTotalGames(9);
        save.setPointSytemId(1);
        save.setPointSystemPoints(151);
        save.setTeamAPoints(140);
        save.setTeamBPoints(151);
        new SaveDataHelper(RuntimeEnvironment.getApplication()).saveGame(save);
        // The "id" extra names row 1, the save just written to the empty database.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class).putExtra("id", 1);
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, open).setup().get();
        assertEquals("Team B wins the series", text(statistics, R.id.tvWinner));
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.tvWinner).getVisibility());
        // A finished series hides next game, leaving the menu button as the way out.
        assertEquals(View.GONE, statistics.findViewById(R.id.tvNextGame).getVisibility());

        statistics.findViewById(R.id.tvMenu).performClick();
        assertEquals(MenuActivity.class.getName(), started(statistics));
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void gameIsRecordedUnderItsDifficultyByItsResult() {
        GlobalStatsSaves saves = new GlobalStatsSaves(RuntimeEnvironment.getApplication());
        GameProperties properties = GameProperties.getInstance();
        properties.getProperties().setDifficultyID(3);
        properties.getTeamAStats().setLastGameStatus(3);
        properties.getTeamAStats().setTotalXeres(2);
        // A hard game with status 3 adds one game, one loss and 2 xeres to the hard counters.
        StatisticsActivity.recordGame(saves, properties);
        properties.getProperties().setDifficultyID(2);
        properties.getTeamAStats().setLastGameStatus(2);
        // Two medium games with status 2 give 2 draws; xeres are added on each call, 2 + 2 = 4,
        // while easy stays at 0.
        StatisticsActivity.recordGame(saves, properties);
        StatisticsActivity.recordGame(saves, properties);

        assertEquals(1, saves.getInt(GlobalStatsSaves.HARD_TOTAL_GAMES));
        assertEquals(1, saves.getInt(GlobalStatsSaves.HARD_LOSES));
        assertEquals(0, saves.getInt(GlobalStatsSaves.HARD_WINS));
        assertEquals(2, saves.getInt(GlobalStatsSaves.HARD_TOTAL_XERES));
        assertEquals(2, saves.getInt(GlobalStatsSaves.MEDIUM_TOTAL_GAMES));
        assertEquals(2, saves.getInt(GlobalStatsSaves.MEDIUM_DRAWS));
        assertEquals(4, saves.getInt(GlobalStatsSaves.MEDIUM_TOTAL_XERES));
        assertEquals(0, saves.getInt(GlobalStatsSaves.EASY_TOTAL_GAMES));
    }

    @Test
    public void loadedSaveKeepsCustomPointsAndGivesTeamBTeamALosses() {
        SaveGameContent save = new SaveGameContent();
        save.setId(7);
        save.setTotalGames(10);
        save.setWins(4);
        save.setDraws(2);
        save.setPointSytemId(3);
        save.setPointSystemPoints(99);
        save.setPlayerStartedId(2);
        GameProperties properties = GameProperties.getInstance();
        // The custom 99 points are kept, and the save's 4 wins and 2 draws appear in team B's
        // stats.
        properties.loadSaveGame(save);
        assertEquals(99, properties.getProperties().getPointSystemPoints());
        assertEquals(4, properties.getTeamBStats().getWins());
        assertEquals(2, properties.getTeamBStats().getDraws());
        // The starting player moves from 2 to 1; the returned save keeps id 7, so saving it again
        // would update that row.
        properties.nextPlayerStarts();
        SaveGameContent again = properties.getSaveGame();
        assertEquals(7, again.getId());
        assertEquals(1, again.getPlayerStartedId());
        assertEquals(4, again.getWins());
        assertEquals(10, again.getTotalGames());
    }
}
