/*
 * Holds the state of one game for two or four players: the deck, the table Stack, the human Player
 * and up to three AIPlayer opponents. newGame must run before shareCard, because it builds and
 * shuffles the Deck that shareCard deals from. Two ids advance separately. playerStartID says who
 * gets the next six cards and moves while dealing. turnPlayerID says whose turn it is and moves
 * through nextPlayer. Both use 1 for the human and 2 to 4 for the AIs, as resolved by
 * getPlayerById.
 */
package com.elvilix;

import android.content.Context;

//General class - Controls everything
//Initialize and share cards, store up to 4 player and call for the next player etc.
public class Game {

    /**
     * Taken from the GameProperties singleton at construction; its isFourPlayers decides whether
     * cpuB and cpuC exist.
     */
    private GamePropertiesContent properties;
    private Deck deck;
    private int playerStartID = 1;
    private int turnPlayerID = 1;
    private Player player;
    private AIPlayer cpuA;
    private AIPlayer cpuB;
    private AIPlayer cpuC;
    private Stack stack;

    public Game() {
         properties = GameProperties.getInstance().getProperties();
         player = new Player();
         cpuA = new AIPlayer();
        // In two-player games cpuB and cpuC stay null, so ids 3 and 4 resolve to null in
        // getPlayerById.
        if (properties.isFourPlayers()) {
            cpuB = new AIPlayer();
            cpuC = new AIPlayer();
        }
        this.stack = new Stack();
    }

    //Create new game & init deck
    public void newGame(Context context) {
        // Each game gets a fresh Stack and a deck filled with points from the database, then
        // shuffled.
        stack = new Stack();
        this.deck = new Deck(context);
        deck.createDeck();
        deck.shuffleTheDeck();
    }

    //Share the card for this round
    public boolean shareCard(boolean firstTime) {

        boolean isShareable = false;

        // A deal takes 12 cards for two players or 24 for four, plus 4 for the table on the first
        // call. With 52 cards that is 4 + 4×12 or 4 + 2×24, so every deal is full.
        if (deck.size() > 0) {
            stack.nextRound();

            //Card Share
            //Give out 6 cards to each player
            for (int i = 0; i < 6; i++) {
                Card card = deck.getNextCard();
                // Positions 0 to 5 give each card's slot in the hand.
                card.setPosition(i);
                getPlayerById(playerStartID).addCard(card);
            }

            // Dealing advances playerStartID, so the first receiver rotates. With two players
            // starting at 1, cards go to 1 then 2, which leaves playerStartID at 2, so the next
            // deal begins with 2.
            nextSharePlayer();
            for (int i = 0; i < 6; i++) {
                Card card = deck.getNextCard();
                card.setPosition(i);
                getPlayerById(playerStartID).addCard(card);
            }
            //If the setting is four players do the same
            if (properties.isFourPlayers()) {

                nextSharePlayer();
                for (int i = 0; i < 6; i++) {
                    Card card = deck.getNextCard();
                    card.setPosition(i);
                    getPlayerById(playerStartID).addCard(card);
                }
                nextSharePlayer();
                for (int i = 0; i < 6; i++) {
                    Card card = deck.getNextCard();
                    card.setPosition(i);
                    getPlayerById(playerStartID).addCard(card);

                }

            }

            // The first deal also lays four cards at stack positions 0 to 3. Every player is told
            // each table card, and once deck index 0, the card drawn last.
            if (firstTime) {
                for (int i = 0; i < 4; i++) {
                    stack.addCard(deck.getNextCard(), i);
                    player.playedCard(stack.getCard(i).getNumber());
                    cpuA.playedCard(stack.getCard(i).getNumber());
                    if (properties.isFourPlayers()) {
                        cpuB.playedCard(stack.getCard(i).getNumber());
                        cpuC.playedCard(stack.getCard(i).getNumber());
                    }
                }
                player.playedCard(deck.get(0, false).getNumber());
                cpuA.playedCard(deck.get(0, false).getNumber());
                if (properties.isFourPlayers()) {
                    cpuB.playedCard(deck.get(0, false).getNumber());
                    cpuC.playedCard(deck.get(0, false).getNumber());
                }
            }
            isShareable = true;


        }

        return isShareable;
    }

    public Player getPlayer() {
        return player;
    }

    public int getBackCardUniqueNumber() {

        // Index 0 is the bottom card, the last one getNextCard will hand out.
        return deck.get(0, false).getUniqueNumber();
    }

    public Deck getDeck() {
        return deck;
    }

    public AIPlayer getCpuA() {
        return cpuA;
    }

    public AIPlayer getCpuB() {
        return cpuB;
    }

    public AIPlayer getCpuC() {
        return cpuC;
    }

    public Stack getStack() {
        return stack;
    }


    public int nextPlayer() {

        // Two players alternate 1 and 2; four players go 1, 2, 3, 4 and back to 1; any other id
        // restarts at 1.
        switch (turnPlayerID) {
            case 1:
                turnPlayerID = 2;
                break;
            case 2:
                if (properties.isFourPlayers())
                    turnPlayerID = 3;
                else
                    turnPlayerID = 1;
                break;
            case 3:
                turnPlayerID = 4;
                break;
            case 4:
                turnPlayerID = 1;
                break;
            default:
                turnPlayerID = 1;
                break;
        }

        return turnPlayerID;
    }

    //Set the next player in who is getting the new 6 share cards
    private int nextSharePlayer() {

        // Same rotation as nextPlayer, applied to playerStartID.
        switch (playerStartID) {
            case 1:
                playerStartID = 2;
                break;
            case 2:
                if (properties.isFourPlayers())
                    playerStartID = 3;
                else
                    playerStartID = 1;
                break;
            case 3:
                playerStartID = 4;
                break;
            case 4:
                playerStartID = 1;
                break;
            default:
                playerStartID = 1;
                break;
        }

        return playerStartID;
    }

    //Get the turn player id
    public int getTurnPlayerID() {
        return turnPlayerID;
    }

    //Change the turn player id
    public void setTurnPlayerId(int id) {
        this.turnPlayerID = id;
    }

    //Get the share player(who is getting the new 6 share cards)
    public int getPlayerStartID() {
        return playerStartID;
    }

    //Set the share player
    public void setPlayerStartID(int id) {
        this.playerStartID = id;
    }

    //Get player (Player class) by player id
    public Player getPlayerById(int playerId) {
        Player current;

        // AIPlayer objects are returned as Player; ids outside 1 to 4 give null.
        switch (playerId) {
            case 1:
                current = player;
                break;
            case 2:
                current = cpuA;
                break;
            case 3:
                current = cpuB;
                break;
            case 4:
                current = cpuC;
                break;
            default:
                current = null;
                break;
        }

        return current;
    }

    public boolean cardEnd() {
        // Checks the current share player and the next one, wrapping past the player count. After
        // a two-player deal from 1, playerStartID is 2 and id 3 wraps to 1, so both hands are
        // checked.
        int id = playerStartID + 1;

        if (properties.isFourPlayers()) {
            if (id > 4) {
                id = 1;
            }
        } else {
            if (id > 2) {
                id = 1;
            }
        }

        return getPlayerById(playerStartID).size() == 0 && getPlayerById(id).size() == 0;

    }

    /**
     * True once fewer cards remain than one full deal needs. With two players the deck holds 36
     * after the first deal, then 24, 12 and 0; only 0 is below 12, so the fourth deal is the last.
     */
    public boolean isLastRound() {
        boolean isLast = true;
        if (properties.isFourPlayers()) {
            if (deck.size() >= 24)
                isLast = false;
        } else {
            if (deck.size() >= 12)
                isLast = false;
        }

        return isLast;
    }

    //Set the player who collected the cards from the Stack
    public void setLastPickedPlayer(int playerID) {

        // Sets the flag on one player and clears it on the others. In two-player games cpuB is
        // null, and the NullPointerException is swallowed after player and cpuA were already set,
        // so ids 1 and 2 still work.
        switch (playerID) {
            case 1:
                try {
                    this.player.setLastPicked(true);
                    this.cpuA.setLastPicked(false);
                    this.cpuB.setLastPicked(false);
                    this.cpuC.setLastPicked(false);
                } catch (NullPointerException e) {

                }

                break;
            case 2:
                try {
                    this.player.setLastPicked(false);
                    this.cpuA.setLastPicked(true);
                    this.cpuB.setLastPicked(false);
                    this.cpuC.setLastPicked(false);
                } catch (NullPointerException e) {

                }
                break;
            case 3:
                try {
                    this.player.setLastPicked(false);
                    this.cpuA.setLastPicked(false);
                    this.cpuB.setLastPicked(true);
                    this.cpuC.setLastPicked(false);
                } catch (NullPointerException e) {

                }
                break;
            case 4:
                try {
                    this.player.setLastPicked(false);
                    this.cpuA.setLastPicked(false);
                    this.cpuB.setLastPicked(false);
                    this.cpuC.setLastPicked(true);
                } catch (NullPointerException e) {

                }
                break;
            default:
                break;

        }
    }

    //Get the last collected player id (check which player got the cards from Stack)
    public int getLastCollectedPlayer() {
        int id = 0;
        try {
            // Returns the first flagged player in order 1 to 4, or 0 when none is flagged. In a
            // two-player game with neither flag set, the check reaches the null cpuB, which also
            // yields 0.
            if (player.isLastPicked())
                id = 1;
            else if (cpuA.isLastPicked())
                id = 2;
            else if (cpuB.isLastPicked())
                id = 3;
            else if (cpuC.isLastPicked())
                id = 4;

        } catch (NullPointerException e) {

        }

        return id;
    }
}
