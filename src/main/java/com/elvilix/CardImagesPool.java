/*
 * Maps a card's unique number, 0 through 52, to its drawable resource id through a 53-slot table
 * that is filled once when the object is constructed. getCardResources falls back to the slot 0
 * image for any number outside that range.
 */
package com.elvilix;

public class CardImagesPool {
    /**
     * The index is the card's unique number; the 53 slots cover 0 to 52.
     */
    private int[] pool = new int[53];

    public CardImagesPool() {
        // Filling the table here means every slot is set before any lookup.
        indexing();
    }

    private void indexing() {
        // Slot n holds drawable cardn, so the index and the resource name agree for every entry.
        pool[0] = R.drawable.card0;
        pool[1] = R.drawable.card1;
        pool[2] = R.drawable.card2;
        pool[3] = R.drawable.card3;
        pool[4] = R.drawable.card4;
        pool[5] = R.drawable.card5;
        pool[6] = R.drawable.card6;
        pool[7] = R.drawable.card7;
        pool[8] = R.drawable.card8;
        pool[9] = R.drawable.card9;
        pool[10] = R.drawable.card10;
        pool[11] = R.drawable.card11;
        pool[12] = R.drawable.card12;
        pool[13] = R.drawable.card13;
        pool[14] = R.drawable.card14;
        pool[15] = R.drawable.card15;
        pool[16] = R.drawable.card16;
        pool[17] = R.drawable.card17;
        pool[18] = R.drawable.card18;
        pool[19] = R.drawable.card19;
        pool[20] = R.drawable.card20;
        pool[21] = R.drawable.card21;
        pool[22] = R.drawable.card22;
        pool[23] = R.drawable.card23;
        pool[24] = R.drawable.card24;
        pool[25] = R.drawable.card25;
        pool[26] = R.drawable.card26;
        pool[27] = R.drawable.card27;
        pool[28] = R.drawable.card28;
        pool[29] = R.drawable.card29;
        pool[30] = R.drawable.card30;
        pool[31] = R.drawable.card31;
        pool[32] = R.drawable.card32;
        pool[33] = R.drawable.card33;
        pool[34] = R.drawable.card34;
        pool[35] = R.drawable.card35;
        pool[36] = R.drawable.card36;
        pool[37] = R.drawable.card37;
        pool[38] = R.drawable.card38;
        pool[39] = R.drawable.card39;
        pool[40] = R.drawable.card40;
        pool[41] = R.drawable.card41;
        pool[42] = R.drawable.card42;
        pool[43] = R.drawable.card43;
        pool[44] = R.drawable.card44;
        pool[45] = R.drawable.card45;
        pool[46] = R.drawable.card46;
        pool[47] = R.drawable.card47;
        pool[48] = R.drawable.card48;
        pool[49] = R.drawable.card49;
        pool[50] = R.drawable.card50;
        pool[51] = R.drawable.card51;
        pool[52] = R.drawable.card52;
    }

    /**
     * Returns the image resource for the given uniqueNumber, or the first image if it is out of range
     * @param cardUniqueNumber
     * @return card image resource
     */
    public int getCardResources(int cardUniqueNumber) {
        int result = 0;
        try {
            // The array bounds check picks the fallback: 52 returns card52, while 53 or -1 throws
            // and returns pool[0], the card0 image.
            result = pool[cardUniqueNumber];
        } catch (ArrayIndexOutOfBoundsException e) {
            result = pool[0];
        }
        return result;
    }
}
