package com.elvilix;

/**
 * ένα αντικείμενο της κλάσης History είναι μια εγγραφή επί της επιφάνειας εργασίας (stack)
 * περιέχει το αντίστοιχο noumero της κάρτας που πετιέται/μαζεύεται, τον παίκτη και την ενέργεια.
 */

public class HistoryContent {

    /**
     * Player codes 1 to 5 are used, where 5 is the table itself. Action codes 1 to 5 are used.
     * Each code maps to a string resource below.
     */
    private int cardNumber = 0;
    private int playerID = 0;
    private int action = 0;

    /**
     * constructor.
     */
    public HistoryContent(){
    }

    /**
     * επιστρέφει το unique noumero κάρτας της κάρτας.
     * @return integer το unique νούμερο
     */
    public int getCardNumber() {
        return this.cardNumber;
    }

    /**
     * αποθηκεύει το noumero της κάρτας.
     * @param cardNumber
     */
    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * επιστρέφει το id του παίκτη.
     * @return
     */
    public int getPlayerID() {
        return this.playerID;
    }

    /**
     * ορίζει το id του παίκτη στο αντικείμενο
     * @param id
     */
    public void setPlayerID(int id) {
        this.playerID = id;
    }

    /**
     * επιστρέφει τον κωδικό της ενέργειας (1 έως 5)
     * @return
     */
    public int getAction() {
        return this.action;
    }

    /**
     * ρυθμίζει την ενέργεια.
     * @param action
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * επιστρέφει το resource ID του ονόματος του παίκτη (ή της "στίβας").
     * για τον παίκτη (id 1) επιστρέφει -1, για άγνωστο id επιστρέφει 0.
     * @return
     */
    public int getPlayerNameResources(){
        int resourceID=0;

        // Player 1 gives -1 rather than a string resource, so callers must check for -1 before
        // looking it up. Any id outside 1 to 5 gives 0.
        switch (this.playerID){
            case 1:
                resourceID= -1;
                break;
            case 2:
                resourceID= R.string.cpuA;
                break;
            case 3:
                resourceID= R.string.cpuB;
                break;
            case 4:
                resourceID= R.string.cpuC;
                break;
            case 5:
                resourceID= R.string.stack;
                break;
        }
        return resourceID;
    }

    /**
     * επιστρέφει το string resource ID μιας ενέργειας.
     *
     * @return integer
     */
    public int getActionNameResources(){
        int actionResource=0;


        // Any code outside 1 to 5 leaves 0, which is not a valid resource id.
        switch (this.action){
            case 1:
                actionResource=R.string.action_played;
                break;
            case 2:
                actionResource=R.string.action_xeri;
                break;
            case 3:
                actionResource=R.string.action_collected;
                break;
            case 4:
                actionResource=R.string.action_collected_jack;
                break;
            case 5:
                actionResource=R.string.action_last_collected;
                break;
        }

        return actionResource;
    }

    /**
     * Επιστρέφει το integer resource ID της αντίστοιχης κάρτας (drawable).
     * @return integer
     */
    public int getCardResources(){
        // A new pool is built on every call. The stored number is passed as is, including the 0
        // written for a last-collect entry.
        CardImagesPool pool=new CardImagesPool();
        return pool.getCardResources(cardNumber);
    }



}
