/*
 * Robolectric tests of the game's rule classes without their views: deck contents and card points,
 * dealing in two- and four-player games, turn order, the last collector, the table stack's
 * shifting, collecting and history, the CPU's choice by difficulty, and the round score. setUp
 * reuses GameActivityTest.reset, so each test starts from the default properties and an empty
 * series.
 */
package com.elvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() {
        new GameActivityTest().reset();
    }

    static Card card(int shape, int number, int position) {
        // The card's points stay 0 unless set.
        Card card = new Card();
        card.setShape(shape);
        card.setNumber(number);
        card.setPosition(position);
        return card;
    }

    @Test
    public void deckHoldsEachCardOnceWithThePointsOfItsCardId() {
        Deck deck = new Deck(RuntimeEnvironment.getApplication());
        deck.createDeck();
        Set<Integer> unique = new HashSet<>();
        int points = 0;
        for (Card card : deck.getCards()) {
            unique.add(card.getUniqueNumber());
            points += card.getPoints();
        }
        // All 52 unique numbers differ, span 1 to 52, and their points add to 13.
        assertEquals(52, unique.size());
        assertTrue(unique.contains(1) && unique.contains(52));
        assertEquals(13, points);
        // the 2 of clubs and the 10 of diamonds
        assertEquals(2, deck.get(1, false).getPoints());
        assertEquals(3, deck.get(22, false).getPoints());
        // get takes a position in the deck, and position 13 holds unique number 14, so positions 1
        // and 22 hold unique numbers 2 and 23: the clubs 2 and the diamonds 10 (13 + 10).
        assertEquals(14, deck.get(13, false).getUniqueNumber());
    }

    @Test
    public void twoPlayersAreDealtFourHandsAndTheTableOnce() {
        Game game = new Game();
        game.newGame(RuntimeEnvironment.getApplication());
        // The first deal gives 6 cards to each hand and 4 to the table, leaving 52 - 16 = 36.
        assertTrue(game.shareCard(true));
        assertEquals(6, game.getPlayer().size());
        assertEquals(6, game.getCpuA().size());
        assertEquals(4, game.getStack().size());
        assertEquals(36, game.getDeck().size());
        assertFalse(game.isLastRound());
        assertFalse(game.cardEnd());
        // Each later deal uses 12 of the 36 cards, and only the third of them, deal 4, is the last
        // round.
        for (int deal = 2; deal <= 4; deal++) {
            game.getPlayer().getCards().clear();
            game.getCpuA().getCards().clear();
            assertTrue(game.cardEnd());
            game.setPlayerStartID(1);
            assertTrue(game.shareCard(false));
            assertEquals(deal == 4, game.isLastRound());
        }
        assertEquals(0, game.getDeck().size());
        assertEquals(4, game.getStack().size());
        assertEquals(4, game.getStack().getRound());
        game.getPlayer().getCards().clear();
        game.getCpuA().getCards().clear();
        // With the deck empty and the hands cleared, no deal is made.
        assertFalse(game.shareCard(false));
    }

    @Test
    public void fourPlayersAreDealtInTurnAndPlayInTurn() {
        GameProperties.getInstance().getProperties().setFourPlayers(true);
        Game game = new Game();
        game.newGame(RuntimeEnvironment.getApplication());
        game.setPlayerStartID(3);
        // Dealing from player 3 goes 3, 4, 1, 2, so 52 - 4 - 24 = 24 cards remain.
        game.shareCard(true);
        for (int id = 1; id <= 4; id++)
            assertEquals(6, game.getPlayerById(id).size());
        assertEquals(24, game.getDeck().size());
        assertFalse(game.isLastRound());
        // dealt from player 3 on, so player 2 got the last hand
        assertEquals(2, game.getPlayerStartID());

        game.setTurnPlayerId(1);
        int[] order = {2, 3, 4, 1};
        // Each nextPlayer call advances the turn by one.
        for (int id : order)
            assertEquals(id, game.nextPlayer());

        GameProperties.getInstance().getProperties().setFourPlayers(false);
        game.setTurnPlayerId(2);
        // With two players, the turn after player 2 goes to player 1.
        assertEquals(1, game.nextPlayer());
    }

    @Test
    public void lastCollectorIsTheOneSetAndAloneInTwoPlayerGames() {
        Game game = new Game();
        assertEquals(0, game.getLastCollectedPlayer());
        game.setLastPickedPlayer(2);
        assertEquals(2, game.getLastCollectedPlayer());
        game.setLastPickedPlayer(1);
        assertEquals(1, game.getLastCollectedPlayer());
        // After player 1 is set, the CPU is not flagged as the last picker.
        assertFalse(game.getCpuA().isLastPicked());
    }

    @Test
    public void stackShiftsOpenCardsAndCollectsThemWithTheirPoints() {
        Stack stack = new Stack();
        for (int i = 0; i < 4; i++)
            stack.addCard(card(0, i + 1, 0), i);
        Card ten = card(1, 10, 0);
        ten.setPoints(3);
        // The table's cards shift one slot toward slot 0, so slot 0 now holds the 2 and the ten
        // takes slot 3.
        stack.setOpenCard(ten, 2, 1);
        assertSame(ten, stack.getCard(3));
        assertEquals(2, stack.getCard(0).getNumber());
        assertEquals(5, stack.size());
        assertEquals(3, stack.getPoints());
        assertNull(stack.getCard(4));

        stack.collectStack();
        assertEquals(0, stack.size());
        assertEquals(0, stack.getPoints());
        // After collecting, slot 3 holds a blank card.
        assertEquals(0, stack.getCard(3).getUniqueNumber());

        stack.lastCollect(2);
        // The history holds the 4 table cards, the played ten and the last-collect entry, and
        // asking past its end gives 0.
        assertEquals(6, stack.stackCollectedSize());
        assertEquals(0, stack.getPlayedCard(6));
        HistoryContent table = stack.getAllPlayedCards().get(0), played = stack.getAllPlayedCards().get(4),
                last = stack.getAllPlayedCards().get(5);
        assertEquals(R.string.stack, table.getPlayerNameResources());
        assertEquals(R.string.action_played, table.getActionNameResources());
        // 23 is the ten's unique number: 1 x 13 + 10.
        assertEquals(23, played.getCardNumber());
        assertEquals(R.string.cpuA, played.getPlayerNameResources());
        assertEquals(R.string.action_last_collected, last.getActionNameResources());
        assertEquals(R.drawable.card0, last.getCardResources());
    }

    @Test
    public void cpuPlayersChooseByTheirDifficulty() {
        AIPlayer cpu = new AIPlayer();
        cpu.addCard(card(0, 5, 0));
        cpu.addCard(card(1, 11, 1));
        cpu.addCard(card(2, 9, 2));
        Card five = card(3, 5, 0);
        // With its difficulty left unset, the CPU chooses no card.
        assertNull(cpu.getAiCard(five, 2, false));

        cpu.setDifficulty(2);
        // medium takes a matching card, else the table with a jack
        assertEquals(0, cpu.getAiCard(five, 2, false).getPosition());
        // With no 2 in the hand, the jack in slot 1 takes the table.
        assertEquals(1, cpu.getAiCard(card(3, 2, 0), 2, false).getPosition());

        cpu.setDifficulty(3);
        // hard bluffs with the jack while the open number has seldom been seen
        assertEquals(1, cpu.getAiCard(five, 2, false).getPosition());
        cpu.playedCard(5);
        cpu.playedCard(5);
        // After two fives have been played, the hard CPU plays its matching five.
        assertEquals(0, cpu.getAiCard(five, 2, false).getPosition());
        // with no match it keeps the jack for a table of more than one card, and plays the number
        // seen most
        cpu.playedCard(9);
        cpu.playedCard(9);
        cpu.playedCard(9);
        // The 9 has been seen three times; a table of one card does not get the jack.
        assertEquals(2, cpu.getAiCard(card(3, 2, 0), 1, false).getPosition());
        assertEquals(3, cpu.size());
        // A true last argument takes the chosen card out of the hand, so its size drops from 3 to
        // 2.
        assertEquals(2, cpu.getAiCard(card(3, 2, 0), 1, true).getPosition());
        assertEquals(2, cpu.size());
        // of two matching cards, the one played alone leaves the hand
        cpu.addCard(card(1, 5, 3));
        cpu.setDifficulty(2);
        // A five of diamonds is added at slot 3, and the medium CPU plays that five rather than
        // the one in slot 0.
        assertEquals(3, cpu.getAiCard(five, 2, true).getPosition());
        assertEquals(2, cpu.size());
    }

    @Test
    public void roundPointsAddTenAXeriAndTwentyAJackXeri() {
        GameRoundStats stats = new GameRoundStats();
        stats.addPoints(12);
        stats.addXeres(2);
        stats.addJackXeres(1);
        // 12 + 2 x 10 + 1 x 20 = 52, and the xeres total of 3 counts both kinds.
        assertEquals(52, stats.getRoundPoints());
        assertEquals(3, stats.getTotalXeres());
    }
}
