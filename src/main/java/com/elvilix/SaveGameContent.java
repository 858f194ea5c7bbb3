package com.elvilix;

/**
 * One saved game as stored in SAVES. Id 0 marks a save that has no row yet. Each boolean also has
 * an int getter and setter for the database, using 1 and 0.
 */
public class SaveGameContent {

    /**
     * το αναγνωριστικό της παρτίδας στην βάση
     */
    private int id = 0;

    /**
     * ο συνολικός αριθμός παρτίδων που παίχτηκαν
     */
    private int totalGames = 0;

    /**
     * ο αριθμός των νικών
     */
    private int wins = 0;

    /**
     * ο αριθμός ισοπαλιών
     */
    private int draws = 0;

    /**
     * ο συνολικός αριθμός βαθμών της ομάδας α στο παιχνίδι
     */
    private int teamAPoints = 0;

    /**
     * ο συνολικός αριθμός βαθμών της ομάδας β στο παιχνίδι
     */
    private int teamBPoints = 0;

    /**
     * αποθηκεύει αν το παιχνίδι ήταν στα 2 ή στα 4 άτομα
     */
    private boolean fourPlayers = false;

    /**
     * αποθηκεύει τη ρύθμιση lastXeri του παιχνιδιού
     */
    private boolean lastXeri = false;

    /**
     * αποθηκεύει αν το παιχνίδι παίχτηκε με ανοικτά χαρτιά
     */
    private boolean openCards = false;

    /**
     * αποθηκεύει τον παίκτη που ξεκίνησε πρώτος το παιχνίδι
     */
    private int playerStartedId = 1;

    /**
     * η δυσκολία του παιχνιδιού
     * τιμές:
     * 1: easy
     * 2: medium
     * 3: hard
     */
    private int difficultyId = 1;

    /**
     * το αναγνωριστικό του συστήματος πόντων του παιχνιδιού
     */
    private int pointSytemId;
    /**
     * αποθηκεύει πόσους πόντους πρέπει να συγκεντρώσει η ομάδα για να κερδίσει
     */
    private int pointSystemPoints;

    /**
     * ο constructor του αντικειμένου
     */
    public SaveGameContent() {
        // Repeats the field default, so a new save starts with player 1.
        this.playerStartedId = 1;
    }

    /**
     * Επιστρέφει το αναγνωριστικό αυτού του αποθηκευμένου παιχνιδιού στη SQL βάση
     *
     * @return int
     */
    public int getId() {
        return this.id;
    }

    /**
     * Ρυθμίζει το αναγνωριστικό αυτού του αποθηκευμένου παιχνιδιού στη SQL βάση
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Επιστρέφει το σύνολο των παρτίδων που έχουν γίνει στο συγκεκριμένο παιχνίδι
     *
     * @return int
     */
    public int getTotalGames() {
        return this.totalGames;
    }

    /**
     * Ρυθμίζει το σύνολο των παρτίδων που έχουν γίνει στο συγκεκριμένο παιχνίδι
     *
     * @param totalGames
     */
    public void setTotalGames(int totalGames) {
        this.totalGames = totalGames;
    }

    /**
     * Επιστρέφει τις συνολικές νίκες του παιχνιδιού
     *
     * @return int
     */
    public int getWins() {
        return this.wins;
    }

    /**
     * Ρυθμίζει τις νίκες του παιχνιδιού
     *
     * @param wins
     */
    public void setWins(int wins) {
        this.wins = wins;
    }

    /**
     * Επιστρέφει το συνολικό αριθμό ισοπαλιών στο παιχνίδι
     *
     * @return int
     */
    public int getDraws() {
        return this.draws;
    }

    /**
     * Ρυθμίζει τις ισοπαλίες του παιχνιδιού
     *
     * @param draws
     */
    public void setDraws(int draws) {
        this.draws = draws;
    }

    /**
     * Επιστρέφει τους συνολικούς βαθμούς της ομάδας α
     *
     * @return int
     */
    public int getTeamAPoints() {
        return this.teamAPoints;
    }

    /**
     * Ρυθμίζει τους βαθμούς της πρώτης ομάδας στο παιχνίδι
     *
     * @param teamAPoints
     */
    public void setTeamAPoints(int teamAPoints) {
        this.teamAPoints = teamAPoints;
    }

    /**
     * Επιστρέφει τους βαθμούς της ομάδας Β στο αποθηκευμένο αυτό παιχνίδι
     *
     * @return int
     */
    public int getTeamBPoints() {
        return this.teamBPoints;
    }

    /**
     * Ρυθμίζει τους βαθμούς της ομάδας β
     *
     * @param teamBPoints
     */
    public void setTeamBPoints(int teamBPoints) {
        this.teamBPoints = teamBPoints;
    }

    /**
     * Επιστρέφει αν αυτό το αποθηκευμένο παιχνίδι έχει παίχτει με 4 παίχτες
     */
    public boolean isFourPlayers() {
        return this.fourPlayers;
    }

    /**
     * Ρυθμίζει αν αυτό το αποθηκευμένο παιχνίδι έχει παίχτει με 2 ή 4 παίχτες
     *
     * @param fourPlayers
     */
    public void setFourPlayers(boolean fourPlayers) {
        // This is the boolean overload. The int overload below is the one used when reading from
        // the database.
        this.fourPlayers = fourPlayers;
    }

    /**
     * Ρυθμίζει αν αυτό το αποθηκευμένο παιχνίδι έχει παίχτει με 2 ή 4 παίχτες
     * Αν η τιμή του fourPlayers είναι 1 τότε fourPlayers=true
     *
     * @param fourPlayers
     */
    public void setFourPlayers(int fourPlayers) {
        // Only 1 means true. Any other value, such as 2 or -1, gives false.
        this.fourPlayers = (fourPlayers == 1) ? true : false;
    }

    /**
     * Επιστρέφει την τιμή του fourPlayers ως 1 ή 0
     */
    public int getFourPlayers() {
        // SaveDataHelper writes this value to the fourPlayers column.
        return (this.fourPlayers == true) ? 1 : 0;
    }

    /**
     * Επιστρέφει αν το παιχνίδι παίχτηκε με ανοικτά χαρτιά
     *
     * @return boolean
     */
    public boolean isOpenCards() {
        return this.openCards;
    }

    /**
     * Uses the same 1 or 0 encoding as getFourPlayers, for the openCards column.
     */
    public int getOpenCards() {
        return (this.openCards == true) ? 1 : 0;
    }

    /**
     * Ρυθμίζει αν το παιχνίδι παίχτηκε με ανοικτά χαρτιά
     *
     * @param openCards
     */
    public void setOpenCards(boolean openCards) {
        this.openCards = openCards;
    }

    /**
     * Ρυθμίζει αν το παιχνίδι παίχτηκε με ανοικτά χαρτιά
     * Αν η τιμή της μεταβλητής openCards είναι 1 τότε openCards=true
     *
     * @param openCards
     */
    public void setOpenCards(int openCards) {
        // Only 1 means true, and any other value gives false.
        this.openCards = (openCards == 1) ? true : false;
    }

    /**
     * Επιστρέφει τη ρύθμιση lastXeri
     *
     * @return boolean
     */
    public boolean isLastXeri() {
        return this.lastXeri;
    }

    /**
     * Επιστρέφει τη ρύθμιση lastXeri σαν
     * 0: false
     * 1: true
     *
     * @return int
     */
    public int getLastXeri() {
        // SaveDataHelper writes this value to the lastXeri column.
        return (this.lastXeri == true) ? 1 : 0;
    }

    /**
     * Ρυθμίζει τη ρύθμιση lastXeri
     *
     * @param xeri
     */
    public void setLastXeri(boolean xeri) {
        this.lastXeri = xeri;
    }

    /**
     * Ρυθμίζει τη ρύθμιση lastXeri
     * Αν η τιμή της παραμέτρου ειναι 1 τότε lastXeri=true
     *
     * @param xeri
     */
    public void setLastXeri(int xeri) {
        // Only 1 means true, and any other value gives false.
        this.lastXeri = (xeri == 1) ? true : false;
    }

    /**
     * Επιστρέφει τον παίχτη που ξεκίνησε το παιχνίδι
     *
     * @return int
     */
    public int getPlayerStartedId() {
        return this.playerStartedId;
    }

    /**
     * Ρυθμίζει τον παίχτη που ξεκίνησε το παιχνίδι
     *
     * @param playerId
     */
    public void setPlayerStartedId(int playerId) {
        this.playerStartedId = playerId;
    }

    /**
     * Επιστρέφει τη δυσκολία του παιχνιδιού
     * 1:easy
     * 2:medium
     * 3:hard
     */
    public int getDifficultyId() {
        return this.difficultyId;
    }

    /**
     * Ρυθμίζει τη δυσκολία του παιχνιδιού
     * 1:easy
     * 2:medium
     * 3:hard
     *
     * @param difficultyId
     */
    public void setDifficultyId(int difficultyId) {
        // Values outside 1 to 3 are stored as given, with no range check.
        this.difficultyId = difficultyId;
    }

    /**
     * Επιστρέφει το αναγνωριστικό του συστήματος πόντων
     *
     * @return int
     */
    public int getPointSytemId() {
        return this.pointSytemId;
    }

    /**
     * ρυθμίζει το αναγνωριστικό του συστήματος πόντων
     *
     * @param pointSytemId
     */
    public void setPointSytemId(int pointSytemId) {
        this.pointSytemId = pointSytemId;
    }

    /**
     * επιστρέφει πόσους πόντους πρέπει να συγκεντρώσει ο νικητής σε εκείνο το παιχνίδι
     *
     * @return int
     */
    public int getPointSystemPoints() {
        return this.pointSystemPoints;
    }

    /**
     * Ρυθμίζει πόσους πόντους πρέπει να συγκεντρώσει ο νικητής.
     *
     * @param pointSystemPoints
     */
    public void setPointSystemPoints(int pointSystemPoints) {
        this.pointSystemPoints = pointSystemPoints;
    }

    /**
     * Επιστρέφει το string resource της τρέχουσας δυσκολίας προς εμφάνιση
     *
     * @return int
     */
    public int getDifficultyNameRes() {

        int id = 0;

        // Ids other than 1, 2 or 3 return 0, which is not a string resource.
        switch (this.difficultyId) {
            case 1:
                id = R.string.diff_easy;
                break;
            case 2:
                id = R.string.diff_medium;
                break;
            case 3:
                id = R.string.diff_hard;
                break;
        }


        return id;
    }

}
