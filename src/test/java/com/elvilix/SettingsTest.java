/*
 * Covers the new game screen's spinners, check boxes and custom points dialog, storage of its
 * choices through DatabaseDataHelper and the game started with them, the application settings
 * screen's switches, player name and per-card points, and how point system ids map to points and
 * names. Before each test GameActivityTest's reset runs, since the GameProperties instance is
 * shared state that the tests read and change. answer() fills the EditText that is the content of
 * the latest dialog and confirms it.
 */
package com.elvilix;

import static com.elvilix.GameActivityTest.checkEnd;
import static com.elvilix.GameActivityTest.idle;
import static com.elvilix.GameActivityTest.playToSummary;
import static com.elvilix.StatisticsActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTest {

    @Before
    public void setUp() {
        new GameActivityTest().reset();
    }

    /** Types into the open points or name dialog and presses its Set button. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails at once if the action before did not open a dialog, instead of typing into an old
        // one.
        assertTrue(dialog.isShowing());
        // The cast needs the dialog's content view to be the EditText itself.
        EditText edit = (EditText) shadowOf(dialog).getView();
        edit.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    static GamePropertiesActivity newGameScreen() {
        return Robolectric.buildActivity(GamePropertiesActivity.class).setup().get();
    }

    @Test
    public void newGameScreenStoresItsSettingsAndStartsTheGameWithThem() {
        GamePropertiesActivity screen = newGameScreen();
        Spinner difficulty = screen.findViewById(R.id.spinnerGameDifficulty);
        Spinner points = screen.findViewById(R.id.spinnerGamePointSystem);
        Spinner players = screen.findViewById(R.id.spinnerGameMode);
        CheckBox lastXeri = screen.findViewById(R.id.cbCountLastXeri), open = screen.findViewById(R.id.cbGameOpenCards);
        // Defaults on a fresh screen: Easy, 151 points, two players, last xeri off, open cards on.
        assertEquals("Easy", difficulty.getSelectedItem().toString());
        assertEquals("151 points", points.getSelectedItem().toString());
        assertEquals("Two players", players.getSelectedItem().toString());
        assertFalse(lastXeri.isChecked());
        assertTrue(open.isChecked());

        screen.findViewById(R.id.imgQuestion).performClick();
        assertEquals(screen.getText(R.string.last_xeri_hint), ShadowToast.getTextOfLatestToast());

        // Position 2 is stored as difficulty 3 and position 1 of the mode spinner as four players,
        // as the stored values below show.
        difficulty.setSelection(2);
        players.setSelection(1);
        lastXeri.setChecked(true);
        open.setChecked(false);
        points.setSelection(2);
        // Choosing custom points opens the points dialog; idle lets it appear before answer()
        // looks for it.
        idle(1);
        // A non-numeric answer is not taken: the point system falls back to id 1.
        answer("many");
        GamePropertiesContent content = GameProperties.getInstance().getProperties();
        assertEquals(1, content.getPointSystemID());
        // picking custom again asks again
        points.setSelection(2);
        // A number is accepted, giving id 3 with 120 points; content is the instance
        // GameProperties holds, so it reflects the change without being fetched again.
        answer("120");
        assertEquals(3, content.getPointSystemID());
        assertEquals(120, content.getPointSystemPoints());

        screen.findViewById(R.id.btnStart).performClick();
        // Start finishes the screen and stores the settings, which a new DatabaseDataHelper reads
        // back.
        assertTrue(screen.isFinishing());
        GamePropertiesContent stored = new DatabaseDataHelper(screen).getGameProperties();
        assertEquals(3, stored.getDifficultyID());
        assertTrue(stored.isFourPlayers());
        assertTrue(stored.isLastXeri());
        assertFalse(stored.isOpenCards());
        assertEquals(3, stored.getPointSystemID());
        assertEquals(120, stored.getPointSystemPoints());

        // The game is built from the intent that Start recorded.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        GameViewMemory view = GameActivityTest.gameView(game);
        // A CPU C view exists because four players were chosen.
        assertTrue(view.getViewsById(GameView.CPU_C_ID, 5) != null);
        // Labels are joined between '|' marks so contains() matches one whole label, including its
        // trailing space, rather than part of two.
        StringBuilder labels = new StringBuilder("|");
        for (int i = 0; i < view.getChildCount(); i++)
            if (view.getChildAt(i) instanceof TextView)
                labels.append(((TextView) view.getChildAt(i)).getText()).append('|');
        assertTrue(labels.toString(), labels.toString().contains("|Team B (Hard) |"));

        screen = newGameScreen();
        // A reopened screen loads the stored custom point system, whose selection asks for points
        // again; 120 is given again.
        idle(1);
        answer("120");
        assertEquals("Hard", ((Spinner) screen.findViewById(R.id.spinnerGameDifficulty)).getSelectedItem().toString());
        assertEquals("Four players", ((Spinner) screen.findViewById(R.id.spinnerGameMode)).getSelectedItem().toString());
        assertEquals("Custom points", ((Spinner) screen.findViewById(R.id.spinnerGamePointSystem)).getSelectedItem().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.cbCountLastXeri)).isChecked());

        ((Spinner) screen.findViewById(R.id.spinnerGameDifficulty)).setSelection(0);
        idle(1);
        screen.findViewById(R.id.btnBack).performClick();
        assertEquals(MenuActivity.class.getName(), started(screen));
        // Back starts the menu without storing, so difficulty stays 3 even though Easy was
        // selected.
        assertEquals(3, new DatabaseDataHelper(screen).getGameProperties().getDifficultyID());
    }

    @Test
    public void appSettingsStorePreferencesNameAndCardPoints() {
        ApplicationPropertiesActivity screen = Robolectric.buildActivity(ApplicationPropertiesActivity.class).setup().get();
        GamePreferences preferences = new GamePreferences(screen);
        int[] switches = {R.id.switchSound, R.id.switchVibration, R.id.switchAnimations};
        String[] keys = {GamePreferences.SOUND, GamePreferences.VIBRATION, GamePreferences.ANIMATIONS};
        // switches and keys are matched by index; each switch starts off and one click stores true
        // under its key.
        for (int i = 0; i < 3; i++) {
            Switch toggle = screen.findViewById(switches[i]);
            assertFalse(toggle.isChecked());
            toggle.performClick();
            assertTrue(preferences.getBoolean(keys[i]));
        }
        preferences.put(GamePreferences.ADD_INTERVAL, 1.5f);
        assertEquals(1.5f, preferences.getFloat(GamePreferences.ADD_INTERVAL), 0f);

        Button name = screen.findViewById(R.id.btnName);
        assertEquals("Player", name.getText().toString());
        name.performClick();
        // An empty name is refused and "Player" is kept.
        answer("");
        assertEquals("Player", preferences.getString(GamePreferences.NAME));
        name.performClick();
        answer("Anna");
        assertEquals("Anna", name.getText().toString());
        assertEquals("Anna", preferences.getString(GamePreferences.NAME));

        screen.findViewById(R.id.btnPoints).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ListView cards = list.findViewById(R.id.listPoints);
        // The list has one row per card, 52 in all; list position p is card p + 1.
        assertEquals(52, cards.getAdapter().getCount());
        // the 10 of diamonds, card 23
        cards.performItemClick(null, 22, 0);
        // A non-numeric answer leaves card 23 at 3 points.
        answer("ten");
        assertEquals(3, new DatabaseDataHelper(screen).getCardPoints(23));
        cards.performItemClick(null, 22, 0);
        answer("5");
        assertEquals(5, new DatabaseDataHelper(screen).getCardPoints(23));
        // The card dialog is shown again after the change; a row built with a null convertView
        // shows the stored 5.
        ListView reopened = ShadowDialog.getLatestDialog().findViewById(R.id.listPoints);
        TextView row = reopened.getAdapter().getView(22, null, reopened).findViewById(R.id.tvPoints);
        assertEquals("Points: 5", row.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();

        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());

        // the next game counts the card's new points, and shows the new name
        GameActivity game = GameActivityTest.startFromSettings(false, true, false);
        // checkEnd gets 15 here, two more than the 13 that playToStatistics passes for the same
        // start settings, matching card 23 going from 3 to 5 points.
        Dialog summary = playToSummary(game, new int[4]);
        assertEquals("Anna", ((TextView) summary.findViewById(R.id.tvTeamA)).getText().toString());
        checkEnd(game, summary, 15, 0, 0);
    }

    @Test
    public void pointSystemsAndStoredRowsFollowTheirIds() {
        // Id 3 keeps the custom points, while ids 2 and 1 return 201 and 151 whatever was set.
        GamePropertiesContent content = new GamePropertiesContent();
        content.setPointSystemPoints(99);
        content.setPointSystemID(3);
        assertEquals(99, content.getPointSystemPoints());
        content.setPointSystemID(2);
        assertEquals(201, content.getPointSystemPoints());
        content.setPointSystemID(1);
        assertEquals(151, content.getPointSystemPoints());
        // The singleton now holds content itself, so changing its id below changes the name
        // resource; unknown id 9 gives the 151 name.
        GameProperties.getInstance().loadProperties(content);
        content.setPointSystemID(9);
        assertEquals(R.string.mode_151, GameProperties.getInstance().getPointSystemNameResource());
        content.setPointSystemID(2);
        assertEquals(R.string.mode_201, GameProperties.getInstance().getPointSystemNameResource());

        DatabaseDataHelper helper = new DatabaseDataHelper(RuntimeEnvironment.getApplication());
        content.setFourPlayers(true);
        content.setDifficultyID(2);
        // lastXeri and openCards are set as 1 and 0 and read back as booleans.
        content.setLastXeri(1);
        content.setOpenCards(0);
        helper.updateGameProperties(content);
        GamePropertiesContent stored = helper.getGameProperties();
        assertTrue(stored.isFourPlayers());
        assertEquals(2, stored.getDifficultyID());
        assertEquals(2, stored.getPointSystemID());
        assertEquals(201, stored.getPointSystemPoints());
        assertTrue(stored.isLastXeri());
        assertFalse(stored.isOpenCards());

        // list position 0 is card 1; the same points again store nothing
        assertTrue(helper.updateCardPoints(0, 4, 1));
        assertEquals(4, helper.getCardPoints(1));
        // updateCardPoints returns whether it stored anything.
        assertFalse(helper.updateCardPoints(1, 2, 2));
        // Card 53 is past the 52 cards, so -1 comes back.
        assertEquals(-1, helper.getCardPoints(53));
    }
}
