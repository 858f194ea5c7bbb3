/*
 * Checks the main menu: the restore entry is disabled and drawn in the pale color while no save
 * exists, every other entry starts its own screen, and only new game and restore close the menu.
 * Saving a game and rebuilding the menu enables restore.
 */
package com.elvilix;

import static com.elvilix.StatisticsActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuActivityTest {

    /** Clicks a menu entry; returns the class name of the screen that it opened. */
    static String open(MenuActivity menu, int entry, boolean menuFinishes) {
        // Robolectric records the started intent instead of running it, so the menu stays
        // available for the next click.
        menu.findViewById(entry).performClick();
        // Checked right after the click, so an entry that finishes the menu is caught even though
        // the menu object is still usable.
        assertEquals(menuFinishes, menu.isFinishing());
        // started() pops the next recorded intent, so each call consumes exactly one start, and
        // the entries must be checked in the order they are clicked.
        return started(menu);
    }

    static MenuActivity menu() {
        // Each call builds a fresh menu whose enabled state is taken while it is created.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void entriesOpenTheirScreensAndRestoreNeedsASave() {
        MenuActivity menu = menu();
        TextView restore = menu.findViewById(R.id.tvRestore);
        assertFalse(restore.isEnabled());
        assertEquals(menu.getColor(R.color.white_pall), restore.getCurrentTextColor());

        assertEquals(GlobalStatsActivity.class.getName(), open(menu, R.id.tvStatistics, false));
        assertEquals(ApplicationPropertiesActivity.class.getName(), open(menu, R.id.tvSettings, false));
        assertEquals(GamePropertiesActivity.class.getName(), open(menu, R.id.tvNewGame, true));

        // The existing menu is not refreshed by this write, which is why a new menu is built
        // before restore is checked again.
        new SaveDataHelper(menu).saveGame(new SaveGameContent());
        menu = menu();
        assertTrue(menu.findViewById(R.id.tvRestore).isEnabled());
        assertEquals(RestoreGameActivity.class.getName(), open(menu, R.id.tvRestore, true));
    }
}
