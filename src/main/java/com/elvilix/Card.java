package com.elvilix;

/**
 * One playing card: shape 0 to 3 (clubs, diamonds, hearts, spades), number 1 to 13 (0 on a blank
 * card), its points and its slot 0 to 5 in a hand.
 */
public class Card {

    private int shape = 0;
    private int number = 0;
    private int points = 0;
    private int position = 0;

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * shape x 13 + number: 1 to 52 for the deck's cards, the CARDPOINTS cardID and the
     * CardImagesPool index; 0 for a blank card.
     */
    public int getUniqueNumber() {
        return shape * 13 + number;
    }

    /**
     * Makes the card blank again.
     */
    public void reset() {
        shape = 0;
        number = 0;
        points = 0;
        position = 0;
    }
}
