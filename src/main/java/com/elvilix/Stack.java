package com.elvilix;

import android.util.Log;

import java.util.ArrayList;

/**
 * Η κλάση Stack χρησιμοποιείται για να δημιουργηθεί
 * αντικείμενο για την στίβα, δηλαδή τις κάρτες
 * που βρίσκονται στο τραπέζι.
 */
public class Stack {
    /**
     * <div>
     * <b>αριθμός καρτών</b>
     * </div>
     * <div>πόσες κάρτες έχει η στίβα</div>
     */
    private int cardsCount;

    /**
     * <b>αποθηκεύει τους πόντους της στίβας</b>
     */
    private int points;

    /**
     * <div>
     * <b>κάρτες</b>
     * </div>
     * <div>αποθηκεύει τις 4 κάρτες της στίβας</div>
     */
    private Card[] stackCards;


    /**
     * <div>
     * <b>round</b>
     * </div>
     * <div>Αποθηκεύει τον γύρο που βρίσκεται το παιχνίδι, ξεκινώντας από 0</div>
     */
    private int round;

    /**
     * <div>
     * <b>played cards</b>
     * </div>
     * <div>Το ιστορικό των καρτών που παίχτηκαν στο τραπέζι</div>
     */
    private ArrayList<HistoryContent> playedCards;

    /**
     * <div>
     *     <b>
     *         first collected
     *     </b>
     * </div>
     * Αποθηκεύει αν έχει γίνει το πρώτο μάζεμα της στίβας
     */
    private boolean firstCollected = false;


    /**
     * <div>
     *     <b>constructor
     *     </b>
     * </div>
     * Δημιουργεί μία stack και αρχικοποιεί τις μεταβλητές της
     */
    public Stack() {

        // The four slots start filled with empty Card objects rather than null.
        this.playedCards = new ArrayList<HistoryContent>();
        this.stackCards = new Card[4]; //αρχικοποιούμε τον πίνακα
        for (int i = 0; i < 4; i++) {
            this.stackCards[i] = new Card();
        }

        this.cardsCount = 0;
        this.points = 0;
        this.round = 0;

    }

    /**
     * <div>
     * <b>AddCard</b>
     * </div>
     * <div>Προσθέτει στο τραπέζι μια κάρτα</div>
     *
     * @param param είναι το αντικείμενο της κάρτας
     * @param cardID η θέση της κάρτας στη στίβα
     * @see Card
     */
    public void addCard(Card param, int cardID) {
        // The caller picks the slot. An index outside 0 to 3 throws before any count changes.
        // Points and count grow by this card even if the slot already held one.
        this.stackCards[cardID] = param;
        this.points += param.getPoints();
        this.cardsCount++;
        // παίκτης 5 = στίβα, ενέργεια 1 = ρίχτηκε
        this.addPlayedCard(param.getUniqueNumber(), true, 5, 1);

    }

    /**
     * Η κάρτα ανοίγει με την παρακάτω λογική:
     * Πρώτα σβήνει την πρώτη κάρτα και σύρει όλες τις υπόλοιπες προς τα πίσω
     * Προσθέτει στην τελευταία θέση την κάρτα που στείλαμε
     * Προσθέτει τους βαθμούς της και την καταγράφει στο ιστορικό
     */
    public void setOpenCard(Card c, int playerID, int action) {

        //delete first card and shift all others backward one
        for (int i = 0; i < 3; i++) {
            // Slot 0 is dropped and slots 1 to 3 move down, so slot 3 always gets the new card.
            // The count and points still grow, so size() can exceed 4. For example, four cards
            // plus one setOpenCard give a size of 5.
            this.stackCards[i] = this.stackCards[i + 1];
        }

        this.stackCards[3] = c;
        this.points += c.getPoints();
        this.cardsCount++;

        // Recorded with the caller's player and action codes, unlike addCard, which always uses 5
        // and 1.
        this.addPlayedCard(c.getUniqueNumber(), true, playerID, action);
    }

    /**
     * <div>
     * <b>getCard</b>
     * <div>Επιστρέφει το αντικείμενο μιας κάρτας</div>
     * </div>
     *
     * @param index
     * @return card
     * @see Card
     */
    public Card getCard(int index) {
        Card card;
        try {
            // Indices outside 0 to 3 give null and a log entry.
            card = this.stackCards[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            card = null;
            Log.e("Stack", "getCard:" + e.getMessage());
        }

        return card;
    }

    /**
     * <div>
     * <b>getPoints</b>
     * </div>
     * <div>Επιστρέφει τους βαθμούς που έχει συγκεντρώσει μέχρι τώρα η στίβα</div>
     *
     * @return integer
     */
    public int getPoints() {
        return this.points;
    }


    /**
     * <div>
     * <b>collectStack</b>
     * </div>
     * <div>Αδειάζει την στίβα</div>
     */
    public void collectStack() {
        this.cardsCount = 0;
        this.points = 0;
        // The slot objects are reset in place, and they are the same Card objects passed to
        // addCard or setOpenCard. The history list is kept.
        for (int i = 0; i < 4; i++) {
            this.stackCards[i].reset();
        }
    }

    /**
     * <div>
     * <b>size</b>
     * </div>
     * <div>Επιστρέφει πόσες κάρτες έχει η στίβα</div>
     *
     * @return int
     */
    public int size() {
        return this.cardsCount;
    }


    /**
     * @return int
     */
    public int getRound() {
        return this.round;
    }

    public void setRound(int num) {
        this.round = num;
    }

    public void nextRound() {
        this.round++;
    }

    /**
     * @param index
     * @return int
     */
    public int getPlayedCard(int index) {
        int resp = 0;
        try {
            resp = this.playedCards.get(index).getCardNumber();
        } catch (IndexOutOfBoundsException e) {
            Log.e("Stack::getPlayedCard", e.getMessage());
        }
        return resp;
    }

    /**
     * @return ArrayList<HistoryContent>
     */
    public ArrayList<HistoryContent> getAllPlayedCards() {
        return this.playedCards;
    }


    /**
     * @return την τιμή του firstCollected
     */
    public boolean isFirstCollected() {
        return this.firstCollected;
    }

    public void setFirstCollected(boolean status) {
        this.firstCollected = status;
    }

    private void addPlayedCard(int card, boolean edit, int playerId, int cardAction) {

        // A repeated card number is only logged, and the entry is still added.
        if (edit == true) {
            for (int i = 0; i < this.playedCards.size(); i++) {
                if (card == this.playedCards.get(i).getCardNumber()) {
                    Log.e("Error", "DoubleCardDetected");
                }
            }

        }
        HistoryContent history = new HistoryContent();
        history.setCardNumber(card);
        history.setAction(cardAction);
        history.setPlayerID(playerId);

        this.playedCards.add(history);

    }

    /**
     * Προσθέτει στο ιστορικό μια εγγραφή για το τελευταίο μάζεμα.
     *
     * @param playerID το id του παίχτη ο οποίος έκανε την τελευταία ΜΠΑΖΑ
     */
    public void lastCollect(int playerID) {
        HistoryContent history = new HistoryContent();
        // Card number 0 marks an entry that has no card.
        history.setCardNumber(0);
        // ενέργεια 5 = τελευταίο μάζεμα
        history.setAction(5);
        history.setPlayerID(playerID);

        this.playedCards.add(history);
    }

    /**
     * Counts history entries, including last-collect entries, not cards on the table.
     */
    public int stackCollectedSize() {
        return this.playedCards.size();
    }
}
