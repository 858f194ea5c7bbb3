/*
 * Chooses which card a computer player plays against the open card, with the strategy picked by
 * the difficulty field. Level 1 mixes random choices, level 2 prefers a matching number, then a
 * Jack (number 11), then a random card, and level 3 may hold back a single match to bluff with a
 * Jack, otherwise playing the non-Jack whose number has been played most. Every strategy passes
 * the delete flag on to the two-argument getCard, so the same code can preview a choice or take
 * the card.
 */
package com.elvilix;

import android.util.Log;

import java.util.Random;

public class AIPlayer extends Player {

    /**
     * Only 1, 2 and 3 select a strategy in getAiCard; the default 0 or any other value makes it
     * return null.
     */
    private int difficulty = 0;

    public AIPlayer() {
        this.setBot(true);
    }

    public Card getAiCard(Card openCard, int remainingCards, boolean delete) {
        Card aiCard = null;

        switch (difficulty) {
            case 1:
                aiCard = getEasyCard(openCard, remainingCards, delete);
                break;
            case 2:
                aiCard = getMediumCard(openCard, remainingCards, delete);
                break;
            case 3:
                // The hard level always runs with bluffing on.
                aiCard = getHardCard(openCard, remainingCards, true, delete);
                break;
        }

        return aiCard;
    }

    /*
        Returns the last card in hand with the same number as the open card, or null if there is none.
     */
    private Card findSameCard(Card openCard, boolean delete) {
        Card sameCard = null;
        // Scanning from the end means that, when there are two matches, the later one in the hand
        // is chosen.
        for (int i = this.size() - 1; i >= 0; i--) {
            if (openCard.getNumber() == this.getCard(i).getNumber()) {
                sameCard = this.getCard(i, delete);
                break;
            }
        }
        return sameCard;
    }

    private int findSameCardTimes(Card openCard) {
        int totalFound = 0;
        for (int i = 0; i < this.size(); i++) {
            if (openCard.getNumber() == this.getCard(i).getNumber()) {
                totalFound = totalFound + 1;
            }
        }
        return totalFound;
    }

    /**
     * Returns the first card numbered 11 from the front of the hand; when remainingCards is zero
     * or below, it returns null without looking.
     */
    private Card findJack(boolean delete, int remainingCards) {
        Card jackCard = null;

        if (remainingCards > 0) {
            for (int i = 0; i < this.size(); i++) {
                if (this.getCard(i).getNumber() == 11) {
                    jackCard = this.getCard(i, delete);
                    break;
                }
            }
        }

        return jackCard;
    }

    public Card getEasyCard(Card openCard, int remainingCards, boolean delete) {
        Card aiCard = null;
        Random random = new Random();
        // Random.nextInt needs a positive bound, so the hand must not be empty. The index is used
        // only when no card was taken, so it still fits the hand it was drawn for.
        int randomNumber = random.nextInt(this.size());
        try {
            //Randomly look for a Jack first, then randomly for the Same Card
            //If no Jack or Same Card has been picked, a random card is returned

            boolean isJackFirst = random.nextBoolean();

            // Each coin flip is one half, so a Jack is tried first half the time and a match is
            // tried in half of the remaining runs; when neither yields a card, the random index is
            // used.
            if (isJackFirst) {
                aiCard = findJack(delete, remainingCards);
            }

            if (aiCard == null) {
                if (random.nextBoolean()) {
                    aiCard = findSameCard(openCard, delete);
                }

                if (aiCard == null) {
                    aiCard = this.getCard(randomNumber, delete);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("AIPlayer", e.getMessage());
        }

        return aiCard;
    }

    public Card getMediumCard(Card openCard, int remainingCards, boolean delete) {
        Card aiCard = null;

        aiCard = findSameCard(openCard, delete);
        if (aiCard == null) {
            if (remainingCards > 0) {
                aiCard = findJack(delete, remainingCards);
            }

            if (aiCard == null) {
                try {
                    Random random = new Random();
                    int randomNumber = random.nextInt(this.size());
                    // Here the flag is not passed through: the one-argument getCard is used when
                    // delete is false.
                    if (delete) {
                        aiCard = this.getCard(randomNumber, true);
                    } else {
                        aiCard = this.getCard(randomNumber);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("AIPlayer", e.getMessage());
                }
            }
        }

        return aiCard;
    }

    public Card getHardCard(Card openCard, int remainingCards, boolean bluffing, boolean delete) {
        Card aiCard = null;

        if (bluffing) {
            aiCard = useBluff(openCard, remainingCards, delete);
        } else {
            aiCard = findSameCard(openCard, delete);
        }

        if (aiCard == null) {
            // A Jack is kept back here unless more than one remains, a stricter test than
            // findJack's own remainingCards > 0.
            if (remainingCards > 1) {
                aiCard = findJack(delete, remainingCards);
            }

            if(aiCard == null) {
                aiCard = this.getCard(0);
                try {
                    //Choose the non-Jack card whose number has been played the most
                    int count = 0, current = this.getPlayedCardTimes(aiCard.getNumber());
                    for (int i = 0; i < this.size(); i++) {
                        if (this.getCard(i).getNumber() != 11) {
                            current = this.getPlayedCardTimes(this.getCard(i).getNumber());
                            count = i;
                            break;
                        }
                    }
                    //Look for a more played card after the first non-Jack one
                    for (int i = count; i < this.size(); i++) {
                        if (current < this.getPlayedCardTimes(this.getCard(i).getNumber()) && this.getCard(i).getNumber() != 11) {
                            current = this.getPlayedCardTimes(this.getCard(i).getNumber());
                            count = i;
                        }
                    }
                    aiCard = this.getCard(count, delete);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("AIPlayer", e.getMessage());
                }
            }
        }

        return aiCard;
    }

    private Card useBluff(Card openCard, int remainingCards, boolean delete) {
        Card aiCard = null;

        //Bluff with a Jack while there is a Jack on hand and the Same Card number matches exactly once
        if(remainingCards > 1 && findSameCardTimes(openCard) == 1 && findJack(false, remainingCards) != null) {
            // When the match's number has been played two times or fewer, the Jack goes out and
            // the single match stays in hand; otherwise the match is played.
            if(this.getPlayedCardTimes(openCard.getNumber()) <= 2) {
                aiCard = findJack(delete, remainingCards);
            } else {
                aiCard = findSameCard(openCard, delete);
            }
        } else {
            aiCard = findSameCard(openCard, delete);
        }

        return aiCard;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
