package com.elvilix;

import java.util.ArrayList;

/**
 * Holds one player's hand, score and flags. reset() clears the hand and score for a new game but
 * keeps roundStats, playedCardsTable and the bot flag.
 */
public class Player {

    /**
     * η κλάση που κρατάει τα στατιστικά του γύρου του παίχτη.
     */
    private GameRoundStats roundStats;

    /**
     * πίνακας για κάθε κάρτα που παίχτηκε, με το πόσες φορές παίχτηκε.
     * Η θέση του πίνακα είναι ίδια με το νούμερο-1 της κάρτας, δηλαδή ένα Q που έχουμει Q=12 θα αποθηκευτεί στη θέση 11.
     */
    private int[] playedCardsTable;

    /**
     * Κρατάει όλες τις κάρτες ενός παίχτη
     */
    private ArrayList<Card> cards;

    /**
     * Οι συνολικοί βαθμοί ενός παίχτη
     */
    private int totalPoints;

    /**
     * Η μεταβλητή αποθηκεύει το αν ο παίχτης μάζεψε την τελευταία μπάζα
     */
    private boolean lastPicked;
    /**
     * αποθηκεύει αν ο παίχτης είναι κλειδωμένος
     */
    private boolean locked;

    private boolean bot;

    /**
     * Constructor αρχικοποίει το αντικείμενο και μηδενιζει τις μεταβλητές του
     */
    public Player() {
        this.roundStats =new GameRoundStats();
        // There is one counter per card number 1 to 13, at index number minus 1. For example, a Q
        // (12) is counted at index 11.
        this.playedCardsTable =new int[13];
        this.cards = new ArrayList<Card>();
        this.totalPoints=0;
        this.lastPicked=false;
        // A new player starts locked, and reset() locks it again.
        this.locked=true;
        this.bot=false;

    }

    /**
     * Επαναφέρει το αντικείμενο χωρίς να χάνει δεδομένα από παλίοτερα παιγχνίδια (π.χ. στατιστικά)
     */

    public void reset(){

        this.cards = new ArrayList<Card>();
        this.totalPoints =0;
        this.lastPicked=false;
        this.locked=true;

    }

    /**
     * Προσθέτει μία κάρτα στον παίχτη.
     *
     * @param c
     */
    public void addCard(Card c) {
        this.cards.add(c);
        // Every card added to the hand is counted here, so the table counts cards received, not
        // only cards thrown.
        this.playedCard(c.getNumber());

    }

    /**
     * Επιστρέφει την κάρτα του παίχτη που βρίσκεται στη θέση index
     *
     * @param index
     * @return Card
     * @see Card
     */
    public Card getCardAtPosition(int index, boolean remove) {
        Card c = null;

        try {
            for (int i = 0; i < this.cards.size(); i++) {
                // This matches on the card's own position value, not its index in the list. The
                // first match wins, and null is returned if none matches.
                if (index == this.cards.get(i).getPosition()) {
                    c = this.cards.get(i);
                    if (remove){
                        this.cards.remove(i);
                    }
                    break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return c;
    }

    public void removeCardAtPosition(int index) {

        for (int i = 0; i < this.cards.size(); i++) {
            // This also matches on the position value, and only the first match is removed.
            if (index == this.cards.get(i).getPosition()) {

                this.cards.remove(i);

                break;
            }
        }
    }

    /**
     * Επιστρέφει την κάρτα που παίζει ο παίχτης στην θέση index
     * της λίστας του
     *
     * @param index
     * @return Card
     * @see Card
     */
    public Card getCard(int index) {
        Card c = null;
        try {
            c = this.cards.get(index);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return c;
    }

    public Card getCard(int index, boolean remove) {
        Card c = null;
        try {
            c = this.cards.get(index);
            if (remove) {
                this.cards.remove(index);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return c;
    }

    /**
     * Επιστρέφει αν ο παίχτης μάζεψε την τελευταία μπάζα
     *
     * @return boolean
     */
    public boolean isLastPicked() {
        return this.lastPicked;
    }

    /**
     * Ρυθμίζει αν ο παίχτης αυτός μάζεψε την τελευταία μπάζα
     *
     * @param b
     */
    public void setLastPicked(boolean b) {
        this.lastPicked = b;
    }

    /**
     * Επιστρέφει αν ο παίχτης είναι κλειδωμένος
     *
     * @return boolean
     */
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * ορίζει το locked του παίχτη σε true
     */
    public void lock() {
        this.locked = true;
    }

    /**
     * ορίζει το locked του παίχτη σε false
     */
    public void unlock() {
        this.locked = false;
    }

    /**
     * Επιστρέφει όλες τις τρέχουσες κάρτες του παίχτη
     *
     * @return ArrayList<Card>
     */
    public ArrayList<Card> getCards() {
        // This is the live list, so changes made by the caller change the hand.
        return this.cards;
    }

    /**
     * Επιστρέφει τους συνολικούς βαθμούς του παίχτη
     *
     * @return int
     */
    public int getTotalPoints() {
        return this.totalPoints;
    }

    /**
     * @return int το πλήθος των καρτών του παίχτη
     */
    public int size() {
        return this.cards.size();
    }

    public boolean isBot() {
        return bot;
    }

    public void setBot(Boolean b) {
        // A null argument throws when it is unboxed.
        this.bot = b;
    }

    public void playedCard(int cardNumber) {
        try {
            // Card numbers outside 1 to 13 fall outside the array and are ignored.
            this.playedCardsTable[cardNumber - 1]++;
        } catch (ArrayIndexOutOfBoundsException e) {

        }

    }

    public int getPlayedCardTimes(int card) {
        int num = 0;
        try {
            // Card numbers outside 1 to 13 give 0.
            num = this.playedCardsTable[card - 1];
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return num;
    }

    public GameRoundStats getRoundStats() {
        return this.roundStats;
    }

    public void setRoundStats(GameRoundStats stats) {
        this.roundStats = stats;
    }


}
