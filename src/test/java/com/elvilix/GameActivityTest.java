/*
 * Robolectric tests that drive whole games through the UI on a landscape 800 by 480 dp screen.
 * Each game is set up on the new-game screen and started from the intent that screen sends. The
 * game view advances as the main looper is idled one second at a time, and the human's turns are
 * played by tapping the card choose() picks whenever GameView.GLOBAL_LOCK is false. playToSummary
 * closes each closed-cards dialog until the end-of-game summary shows, and checkEnd checks the
 * summary's sums, the series totals in GameProperties and the move to StatisticsActivity. reset()
 * runs before every test because GameProperties is one process-wide instance that each game writes
 * into.
 */
package com.elvilix;

import static com.elvilix.StatisticsActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameActivityTest {

    /** The process-wide game state that a test leaves behind, back as at the app's start. */
    @Before
    public void reset() {
        // Locked, so playToSummary taps nothing until the game view clears the flag for the
        // human's turn.
        GameView.GLOBAL_LOCK = true;
        // clear() drops the series stats, and the fresh GamePropertiesContent restores the default
        // settings, such as two players, that later tests rely on.
        GameProperties.getInstance().clear();
        GameProperties.getInstance().loadProperties(new GamePropertiesContent());
    }

    /** Sets the game up on the new-game screen and presses its start button. */
    static GameActivity startFromSettings(boolean fourPlayers, boolean openCards, boolean animations) {
        // Written to the app's preferences before either activity is built.
        new GamePreferences(RuntimeEnvironment.getApplication()).put(GamePreferences.ANIMATIONS, animations);
        GamePropertiesActivity settings = Robolectric.buildActivity(GamePropertiesActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.spinnerGameMode)).setSelection(fourPlayers ? 1 : 0);
        ((CheckBox) settings.findViewById(R.id.cbGameOpenCards)).setChecked(openCards);
        // Running the looper lets the spinner's selection and the checkbox settle before the start
        // button reads them.
        idle(1);
        settings.findViewById(R.id.btnStart).performClick();
        // The start button only sends an intent, and the game is built from that intent.
        Intent game = shadowOf(settings).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, game).setup().get();
    }

    /**
     * idleFor advances the fake clock and runs every task posted to the main looper in that time,
     * including the game's delayed moves and animations.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static GameViewMemory gameView(GameActivity activity) {
        // The game view is the first child of the activity's content frame.
        return (GameViewMemory) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are relative to the view, so (5, 5) lands inside it; the up event
        // follows the down by 50 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The number (1 to 13) of the card that an image shows, 0 for the back or none. */
    static int numberShown(int imageResource) {
        CardImagesPool pool = new CardImagesPool();
        // Image indexes run 1 to 52 as shape x 13 + number; for example, index 27 gives (27 - 1) %
        // 13 + 1 = 1.
        for (int u = 1; u <= 52; u++)
            if (pool.getCardResources(u) == imageResource)
                return (u - 1) % 13 + 1;
        return 0;
    }

    /** The human's choice: a card of the table's top card's number, else a jack, else any. */
    static CardView choose(GameViewMemory view) {
        // Stays 0 when no table card shows.
        int top = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // the top table card is the last card view shown at the table's fourth slot
            if (child instanceof CardView && child.getVisibility() == View.VISIBLE
                    && ((CardView) child).getPositions().getDestX() == 0
                    && ((CardView) child).getPositions().getStartX() == stackTopX(view))
                top = numberShown(((CardView) child).getImageResources());
        }
        CardView any = null, jack = null;
        for (int i = 0; i < 6; i++) {
            CardView card = view.getViewsById(GameView.PLAYER_ID, i);
            if (card.getVisibility() != View.VISIBLE)
                continue;
            int number = numberShown(card.getImageResources());
            if (number == top)
                return card;
            // A jack is kept only when a table card shows. For example, with a top card of 7 and a
            // hand of 3, jack and 9, the jack is returned.
            if (number == 11 && top != 0)
                jack = card;
            any = card;
        }
        // The fallback order is a matching number, then a jack, then the last visible card of the
        // hand.
        return jack != null ? jack : any;
    }

    /** How many of the deck, the last card under it and the label "Last card" show. */
    static int visibleDeckViews(GameViewMemory view) {
        int visible = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Deck views do not fly (destX 0) and start to the right of the table's top slot.
            boolean deckOrLast = child instanceof CardView && ((CardView) child).getPositions().getDestX() == 0
                    && ((CardView) child).getPositions().getStartX() > stackTopX(view);
            boolean label = child instanceof TextView && ((TextView) child).getText().toString().equals("Last card");
            if ((deckOrLast || label) && child.getVisibility() == View.VISIBLE)
                visible++;
        }
        return visible;
    }

    static int stackTopX(GameViewMemory view) {
        // The destination x of the human's first hand card, which choose() takes as the x of the
        // table's top card and visibleDeckViews() as the left bound of the deck.
        return view.getViewsById(GameView.PLAYER_ID, 0).getPositions().getDestX();
    }

    /**
     * Plays until the end-of-game summary shows: on each of the human's turns taps the card that
     * choose() picks, and closes the closed-cards dialog, counting it in closedCards[0] and
     * keeping the images that it shows in closedCards[1 to 3]. Returns the summary dialog.
     */
    static Dialog playToSummary(GameActivity activity, int[] closedCards) {
        GameViewMemory view = gameView(activity);
        // The 2000 one-second steps bound the game, so a stuck game fails with the AssertionError
        // below instead of looping forever.
        for (int step = 0; step < 2000; step++) {
            idle(1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // Only the summary has a history button; any other showing dialog is taken to be
                // the closed-cards one.
                if (dialog.findViewById(R.id.tvHistory) != null) {
                    // the deck ran out: it, the last card and its label are hidden
                    assertEquals(0, visibleDeckViews(view));
                    return dialog;
                }
                closedCards[0]++;
                int[] ids = {R.id.card1, R.id.card2, R.id.card3};
                for (int i = 0; i < 3; i++)
                    closedCards[i + 1] = shadowOf(dialog.findViewById(ids[i]).getBackground()).getCreatedFromResId();
                dialog.findViewById(R.id.closeView).performClick();
                continue;
            }
            // While the lock is set, the CPU or an animation is still moving, so no tap is made.
            if (!GameView.GLOBAL_LOCK) {
                tap(choose(view));
            }
        }
        throw new AssertionError("the game did not end");
    }

    static int number(Dialog dialog, int id) {
        return Integer.parseInt(((TextView) dialog.findViewById(id)).getText().toString());
    }

    /**
     * Checks the summary's sums for the deck's card points, that they add to the series' totals
     * from before the game, its history, and that closing it opens the statistics screen. Returns
     * the history's entries.
     */
    static Adapter checkEnd(GameActivity activity, Dialog summary, int cardPoints, int seriesA, int seriesB) {
        int pointsA = number(summary, R.id.teamAPoints), pointsB = number(summary, R.id.teamBPoints);
        int cardsA = number(summary, R.id.teamACollectedCards), cardsB = number(summary, R.id.teamBCollectedCards);
        assertEquals(52, cardsA + cardsB);
        // All 13 card points are shared, plus 3 for a side with more than 26 cards; at 27 to 25
        // the points add to 16, and at 26 to 26 they add to 13.
        assertEquals(cardPoints + (cardsA > 26 || cardsB > 26 ? 3 : 0), pointsA + pointsB);
        // A xeri is worth 10 and a jack xeri 20; for example, 5 points, 1 xeri and 1 jack xeri
        // give 35.
        int totalA = pointsA + 10 * number(summary, R.id.teamAXeres) + 20 * number(summary, R.id.teamAJackXeres);
        int totalB = pointsB + 10 * number(summary, R.id.teamBXeres) + 20 * number(summary, R.id.teamBJackXeres);
        assertEquals(totalA, number(summary, R.id.teamATotalPoints));
        assertEquals(totalB, number(summary, R.id.teamBTotalPoints));
        // The series totals are the totals from before this game plus this game's totals.
        assertEquals(seriesA + totalA, GameProperties.getInstance().getTeamAStats().getTotalPoints());
        assertEquals(seriesB + totalB, GameProperties.getInstance().getTeamBStats().getTotalPoints());

        summary.findViewById(R.id.tvHistory).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        ListView list = history.findViewById(R.id.listView);
        // 4 table cards, 52 - 4 played cards and the last collection
        assertEquals(53, list.getAdapter().getCount());
        // The history dialog is closed before the summary's close button is pressed.
        history.findViewById(R.id.cancelView).performClick();

        summary.findViewById(R.id.closeView).performClick();
        idle(1);
        assertEquals(StatisticsActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        return list.getAdapter();
    }

    @Test
    public void twoPlayerGameWithClosedCardsReachesStatistics() {
        // The closed cards show only when the human takes the table first: play until they do.
        int[] closedCards = new int[4];
        // Up to ten games are played, stopping after the first game in which the closed-cards
        // dialog showed; the check after the loop fails if none showed it.
        for (int game = 0; game < 10 && closedCards[0] == 0; game++) {
            GameActivity activity = startFromSettings(false, false, false);
            Dialog summary = playToSummary(activity, closedCards);
            assertEquals(new GamePreferences(activity).getString(GamePreferences.NAME),
                    ((TextView) summary.findViewById(R.id.tvTeamA)).getText().toString());
            Adapter history = checkEnd(activity, summary, 13, 0, 0);
            int firstCollector = 0;
            // Reading from the end, firstCollector ends as the player of the earliest entry whose
            // action is 2 to 4.
            for (int i = history.getCount() - 1; i >= 0; i--) {
                HistoryContent entry = (HistoryContent) history.getItem(i);
                if (entry.getAction() >= 2 && entry.getAction() <= 4)
                    firstCollector = entry.getPlayerID();
            }
            // The dialog shows once when that player is the human and never otherwise.
            assertEquals(firstCollector == GameView.PLAYER_ID ? 1 : 0, closedCards[0]);
            // the dialog showed the three table cards under the open one
            for (int i = 0; i < 3 && closedCards[0] == 1; i++)
                assertEquals(((HistoryContent) history.getItem(i)).getCardResources(), closedCards[i + 1]);
        }
        assertEquals(1, closedCards[0]);
    }

    @Test
    public void fourPlayerAnimatedGameReachesStatistics() {
        // Four players, open cards and animations on.
        GameActivity activity = startFromSettings(true, true, true);
        // once dealt, the view's starter is the deal's first receiver again
        idle(7);
        // For example, starter 4 gives player 1, and starter 2 gives player 3.
        assertEquals(GameProperties.getInstance().getPlayerStartID() % 4 + 1, gameView(activity).nextPlayer());
        int[] closedCards = new int[4];
        Dialog summary = playToSummary(activity, closedCards);
        // This open-card game never shows the closed-cards dialog.
        assertEquals(0, closedCards[0]);
        assertEquals("Team A", ((TextView) summary.findViewById(R.id.tvTeamA)).getText().toString());
        checkEnd(activity, summary, 13, 0, 0);
    }

    @Test
    public void deckShowsTheSummaryAndBackAbandonsTheGame() {
        GameActivity activity = startFromSettings(false, true, false);
        // Three seconds is enough for the deal to end without animations.
        idle(3);
        GameViewMemory view = gameView(activity);
        assertEquals("Player starts the round", ShadowToast.getTextOfLatestToast());
        assertEquals(3, visibleDeckViews(view));
        assertFalse(GameView.GLOBAL_LOCK);
        // The labels are joined with "|", and a red label gets a "*", so "Player" is checked to
        // show in red.
        StringBuilder labels = new StringBuilder("|");
        for (int i = 0; i < view.getChildCount(); i++)
            if (view.getChildAt(i) instanceof TextView) {
                TextView label = (TextView) view.getChildAt(i);
                labels.append(label.getText()).append(label.getCurrentTextColor() == Color.RED ? "*|" : "|");
            }
        assertTrue(labels.toString(), labels.toString().contains("|Player*|"));
        assertTrue(labels.toString(), labels.toString().contains("|Round 1 |"));
        assertTrue(labels.toString(), labels.toString().contains("|Table: 4 |"));

        // The only custom view that is not a card is the deck's click overlay; clicking it shows
        // the summary mid-game.
        for (int i = 0; i < view.getChildCount(); i++)
            if (view.getChildAt(i) instanceof CustomView && !(view.getChildAt(i) instanceof CardView))
                view.getChildAt(i).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        // Mid-game, the summary has no history button, and no cards have been collected yet.
        assertEquals(View.GONE, summary.findViewById(R.id.tvHistory).getVisibility());
        assertEquals("0", ((TextView) summary.findViewById(R.id.teamACollectedCards)).getText().toString());
        summary.findViewById(R.id.closeView).performClick();
        idle(1);
        assertFalse(summary.isShowing());
        // Closing this summary starts no activity, and the game goes on.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps the game open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertEquals(MenuActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        // abandoned on the human's turn: the next game ignores a tap before its first turn
        GameActivity next = startFromSettings(false, true, false);
        CardView card = gameView(next).getViewsById(GameView.PLAYER_ID, 0);
        // The tap comes before any idling, while the deal has not run.
        tap(card);
        idle(1);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The ignored tap does not stop this game from playing to its end.
        playToSummary(next, new int[4]);
    }
}
