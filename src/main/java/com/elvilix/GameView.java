/*
 * Builds a card table inside a FrameLayout and runs its deal, play and collect animations for
 * either two or four players. Each card and label is a child view that is found again later
 * through a string tag kept in the tag arrays. So generateViews must run after the constructor,
 * and after the player name, difficulty name and sound flag are set, before any other method
 * touches the table. Animations step through a Handler one card per tick, count with the shared
 * shareCardsIndex field, and report their end to a GameViewListener. Card faces come from
 * CardImagesPool by each card's unique number, and playerStartID decides whose hand is dealt
 * first.
 */
package com.elvilix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/*
 * GameView is the surface view where the cards belong
 * and the animations are displayed.
*/

public class GameView extends FrameLayout {

    /**
     * IDs 1 to 4 pick the hand whose tag array getViewsById and the animations read; nextPlayer
     * cycles through them in ascending order.
     */
    public static final int PLAYER_ID = 1, CPU_A_ID = 2, CPU_B_ID = 3, CPU_C_ID = 4, STACK = 5;
    public static boolean GLOBAL_LOCK = true;
    /**
     * DEBUG also reveals CPU faces and every stack card; useAnimations chooses between
     * Handler-driven steps and instant visibility changes; enableSound is copied into each card
     * only when generateViews creates it.
     */
    private boolean DEBUG = false, fourPlayerGame = false, useAnimations = true,
                                        enableSound = true;

    /**
     * playerName and difficultyName are read only while generateViews builds the labels, so later
     * changes do not reach the screen. textViewsTags holds seven labels in a four-player game and
     * five otherwise, and each label's index differs between the two modes.
     */
    private String playerName, difficultyName = "", backViewTag = "BackView",
                                            deckViewTag = "DeckView", textViewsTags[];


    /*
     * shareCardsIndex is updated every animation move, playerStartID keeps track of the player who
     * is going to start in every round after game initialization.
     */
    private int shareCardsIndex, playerStartID;

    /**
     * Maps a card's unique number to the drawable shown for that card.
     */
    private CardImagesPool imagesPool;
    /**
     * Six hand slots per player and four stack slots. The cpu B and C arrays exist only when the
     * constructor is told the game has four players, so they must only be used in that mode.
     */
    private String playerViewsTags[], cpuViewsATags[], stackViewsTags[], cpuViewsBTags[],
                        cpuViewsCTags[];
    /**
     * Read once in the constructor; every card position in generateCard is a fraction of this
     * width and height.
     */
    private Point screenDimensions;
    /**
     * May be null; each callback below checks it before calling.
     */
    private GameViewListener listener;

    /*
     * fourPlayerGame: whether the game has four players instead of two.
     */
    public GameView(Context context, boolean fourPlayerGame) {
        super(context);
        // Loading the larger felt bitmap can run out of memory; the plain felt drawable is used
        // instead so the view still gets a background.
        try {
            setBackgroundResource(R.drawable.felt1);
        } catch (OutOfMemoryError e) {
            setBackgroundResource(R.drawable.felt);
        }

        this.fourPlayerGame = fourPlayerGame;

        screenDimensions = Screen.screenSize(getContext());
        // only one touch is dispatched at a time
        setMotionEventSplittingEnabled(false);
        imagesPool = new CardImagesPool();

        // The tag arrays are sized here but filled by generateViews; the cpu B and C arrays stay
        // null in a two-player game.
        playerViewsTags = new String[6];
        cpuViewsATags = new String[6];
        stackViewsTags = new String[4];
        if (this.fourPlayerGame) {
            cpuViewsBTags = new String[6];
            cpuViewsCTags = new String[6];
        }
    }

    /*
     * generates the main card views
     * around the stack on certain positions.
     */
    public void generateViews() {
        // starting with the deck view
        CardView deckView;
        // Row 1 column 5 is the back view, which later shows the last card under the deck; it
        // stays hidden until the deal or invalidateAllViews shows it.
        deckView = generateCard(1, 5, 0, 0, backViewTag);
        deckView.setVisibility(View.INVISIBLE);
        addView(deckView);

        // Column 4 of the same row is the face-down deck, visible from the start; its size and
        // positions are copied to the click overlay below.
        deckView = generateCard(1, 4, 0, 0, deckViewTag);
        deckView.setVisibility(View.VISIBLE);
        addView(deckView);
        // overlay on top of the deck that receives the clicks
        CustomView deckShadowBottom = new CustomView(getContext());
        // Copying the deck's size and positions makes the overlay cover the deck exactly.
        deckShadowBottom.setViewHeight(deckView.getViewHeight());
        deckShadowBottom.setViewWidth(deckView.getViewWidth());
        deckShadowBottom.setPositions(deckView.getPositions());
        deckShadowBottom.invalidateView();
        deckShadowBottom.setBackgroundResource(R.drawable.stats);
        // informs the listener that the deck was clicked
        deckShadowBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                     if (listener!= null)
                         listener.onDeckCardClicked();
            }
        });
        addView(deckShadowBottom);

        // generates the stack Views
        CardView cardView = deckView;
        // Stack slots 0 to 3 are created before any hand card because setCardTouchListener looks
        // up slot 3 by its tag at once; slot 3 is the open top card.
        for (int i = 0; i < 4; i++) {
            stackViewsTags[i] = "StackViewsTag" + i;
            cardView = generateCard(1, i, 0, 0, stackViewsTags[i]);
            addView(cardView);
        }

        // the hand cards start from the position of the last stack card
        int stackX = cardView.getPositions().getStartX(),
                stackY = cardView.getPositions().getStartY();

        // Each pass adds slot i for CPU A and the player, and for CPU B and C in a four-player
        // game; every hand card gets the open stack slot's start as its destination.
        for (int i = 0; i < 6; i++) {
            cpuViewsATags[i] = "cpuViewsATags" + i;
            cardView = generateCard(0, i, stackX, stackY, cpuViewsATags[i]);
            // The player ID and slot index are captured so the listener can report exactly which
            // card finished moving.
            setCardTouchListener(cardView, CPU_A_ID, i);
            addView(cardView);

            playerViewsTags[i] = "playerViewsTag" + i;
            cardView = generateCard(2, i, stackX, stackY, playerViewsTags[i]);
            setCardTouchListener(cardView, PLAYER_ID, i);
            addView(cardView);

            // generate remaining for cpus
            if (this.fourPlayerGame) {
                cpuViewsBTags[i] = "cpuViewsBTags" + i;
                cardView = generateCard(3, i, stackX, stackY, cpuViewsBTags[i]);
                setCardTouchListener(cardView, CPU_B_ID, i);
                addView(cardView);

                cpuViewsCTags[i] = "cpuViewsCTags" + i;
                cardView = generateCard(4, i, stackX, stackY, cpuViewsCTags[i]);
                setCardTouchListener(cardView, CPU_C_ID, i);
                addView(cardView);
            }
        }

        // Four-player labels: 0 to 2 name CPU A, B and C with their team and difficulty, 3 is the
        // round, 4 the cards left in the deck, 5 the player's team and name, 6 the last-card label
        // under the back view. updateTurnRoundText, highlightPlayer and the deal depend on this
        // order.
        if (this.fourPlayerGame) {
            textViewsTags = new String[7];

            // we make an array that holds the textViews
            textViewsTags[0] = "textViewsTags0";
            addView(generateText(cpuViewsATags[0], false,
                    getContext().getText(R.string.teamb).toString() + " (" + difficultyName + ") " ,
                    textViewsTags[0]));
            textViewsTags[1] = "textViewsTags1";
            addView(generateText(cpuViewsBTags[0], false,
                    getContext().getText(R.string.teama).toString() + " (" + difficultyName + ") ",
                    textViewsTags[1]));
            textViewsTags[2] = "textViewsTags2";
            addView(generateText(cpuViewsCTags[0], false,
                    getContext().getText(R.string.teamb).toString() + " (" + difficultyName + ") " ,
                    textViewsTags[2]));

            textViewsTags[3] = "textViewsTags3";
            addView(generateText(stackViewsTags[0], true,
                    getContext().getText(R.string.round).toString() + "1", textViewsTags[3]));
            textViewsTags[4] = "textViewsTags4";
            addView(generateText(stackViewsTags[0], false,
                    getContext().getText(R.string.down_cards).toString() + "4", textViewsTags[4]));

            textViewsTags[5] = "textViewsTags5";
            addView(generateText(playerViewsTags[0], true,
                    getContext().getText(R.string.teama).toString()+ " (" + playerName + ") " ,
                    textViewsTags[5]));

            textViewsTags[6] = "textViewsTags6";
            addView(generateText(backViewTag, false,
                    getContext().getText(R.string.last_card).toString(),
                    textViewsTags[6]));
        } else {
            // Two-player labels: 0 is CPU A, 1 the round, 2 the cards left, 3 the player's name, 4
            // the last-card label. Round sits above stack slot 0 and cards-left below it.
            textViewsTags = new String[5];

            // we make an array that holds the textViews
            textViewsTags[0] = "textViewsTags0";
            addView(generateText(cpuViewsATags[0], false,
                    getContext().getText(R.string.cpuA).toString() + " (" + difficultyName + ") ",
                    textViewsTags[0]));

            textViewsTags[1] = "textViewsTags1";
            addView(generateText(stackViewsTags[0], true,
                    getContext().getText(R.string.round).toString() + "1", textViewsTags[1]));
            textViewsTags[2] = "textViewsTags2";
            addView(generateText(stackViewsTags[0], false,
                    getContext().getText(R.string.down_cards).toString() + "4", textViewsTags[2]));

            textViewsTags[3] = "textViewsTags3";
            addView(generateText(playerViewsTags[0], true,
                    playerName, textViewsTags[3]));

            textViewsTags[4] = "textViewsTags4";
            addView(generateText(backViewTag, false,
                    getContext().getText(R.string.last_card).toString(),
                    textViewsTags[4]));
        }
    }

    /*
     * Used for generating text views around the stack.
     * We create the text view above or under the relativeView.
     * the tag is for being able to find it in the future for
     * highlighting or updating.
     */
    private CustomTextView generateText(Object relativeViewTag, boolean top, String text, Object tag) {
        CustomTextView tView = new CustomTextView(getContext());
        // The anchor must already be added as a CardView, which is why generateViews creates every
        // card before any label.
        CardView relativeView = (CardView) findViewWithTag(relativeViewTag);

        // init txt view properties
        tView.setTextColor(Color.WHITE);
        tView.setVisibility(View.INVISIBLE);
        tView.setText(text);
        tView.setTag(tag);
        // Text size is 1.85% of the screen height, truncated; a screen 1080 pixels high gives 19.
        tView.setTextSize((int) (Screen.screenSize(getContext()).y * 0.0185));
        tView.setLeftText(relativeView.getPositions().getStartX());
        // Above: the label's top sits one text height over the anchor's top. Below: the label
        // starts at the anchor's bottom edge.
        if (top) {
            tView.setTopText(
                    relativeView.getPositions().getStartY()
                     - tView.getTextHeight());
        } else {
            tView.setTopText(relativeView.getPositions().getStartY()
                    + relativeView.getViewHeight());
        }
        tView.invalidateText();
        return tView;
    }

    /*
     * sets the animation listener of a card: when the card is played
     * the stack moves and, when the animation ends, the card's image
     * is shown on the open stack card.
     */
    private void setCardTouchListener(final CardView card, final int playerID, final int index) {
        // Looked up once here, so slot 3 must exist before any hand card is created; every hand
        // card shares this same open-stack view.
        final CardView stackViewOpen = (CardView) findViewWithTag(stackViewsTags[3]);
        card.setCardAnimationListener(new CardAnimationListener() {
            @Override
            public void onStart() {
                // Starting a play shifts the stack down one slot while the card is still moving,
                // which frees slot 3 for it.
                moveStackAnimation();
            }

            @Override
            public void onFinish() {
                // The stored image, not the background, is copied, so a CPU card shown face down
                // in its hand appears face up on the stack.
                stackViewOpen.setBackgroundResource(card.getImageResources());
                stackViewOpen.setImageResources(card.getImageResources());
                stackViewOpen.setVisibility(View.VISIBLE);
                card.setVisibility(View.INVISIBLE);
                if (listener != null)
                    listener.onCardScrollFinish(playerID, index);
            }
        });
    }

    /*
     * generates a CardView for the
     * row, column specified and the tag
     * which is used later to get this view.
     */
    private CardView generateCard(int row, int col, int destX, int destY, Object tag) {
        CardView card = new CardView(getContext());
        // Cards start hidden and untouchable; only row 2 below turns touch on.
        card.setVisibility(View.INVISIBLE);
        card.setTag(tag);
        //init card fields
        card.getPositions().setDestX(destX);
        card.getPositions().setDestY(destY);
        card.setEnableTouch(false);
        card.setEnableCardTouch(false);
        // set global sound settings for cards.
        card.setEnableSound(enableSound);
        card.setBackgroundResource(R.drawable.card0);
        card.setCardSizeRelativeToScreenHeight(screenDimensions.y, 0.25);

        // ratio is the gap left when six cards and seven equal gaps fill the width; a 1280-wide
        // screen with 150-wide cards gives (1280 - 900) / 7, about 54.
        double ratio = (screenDimensions.x - card.getViewWidth() * 6) / 7;
        // the relation of X ,Y for creating the positions of the views
        switch (row) {
            case 0:// cpu's view
                card.getPositions().setStartY((int) (screenDimensions.y * 0.025));
                // Two players: CPU A spreads six cards evenly across the full width with a gap
                // before, between and after them. In the example above, column 0 starts at about
                // 54 and column 5 at about 1074.
                if (!fourPlayerGame) {
                    card.getPositions().setStartX(card.getViewWidth() * col
                            + (col + 1) * ((screenDimensions.x - card.getViewWidth() * 6) / 7));
                } else {
                    // Four players: CPU A squeezes six overlapping cards into the quarter of the
                    // width that starts at 5%. The step (quarter width minus card width) / 5 puts
                    // the last card's right edge at the quarter's end; for 1280 wide: start 64,
                    // step 34, last card 234 to 384.
                    card.getPositions().setStartX(
                            (int) (screenDimensions.x * 0.05
                                    + col * ((screenDimensions.x * 0.25 - card.getViewWidth()) / 5.0)));
                }
                break;
            case 1: // stack and deck
                // The stack row sits one card height plus 10% of the screen height below the 2.5%
                // top margin of the CPU row.
                card.getPositions().setStartY((int) (screenDimensions.y * 0.025 + screenDimensions.y * 0.1
                        + card.getViewHeight()));
                // Deck: with width 1280, card 150 and ratio 54, its left edge is 1280 - 204 + 27 =
                // 1103, so it ends 27 pixels short of the right edge.
                if (col == 4) {
                    card.getPositions().setStartX((int) (screenDimensions.x
                            - (card.getViewWidth() + ratio) + (ratio / 2.0)));
                } else if (col == 5) {
                    // Back view: one full ratio further left than the deck, 1049 in the same
                    // example, so it sits partly under the deck, which is added after it.
                    card.getPositions().setStartX((int) (screenDimensions.x
                            - (card.getViewWidth() + ratio) - (ratio / 2.0)));
                } else {
                    // Stack slots start at 7.5% of the width plus two card widths and step by 5%
                    // of the width, so the four cards overlap; for 1280 wide and 150-wide cards:
                    // 396, 460, 524, 588.
                    card.getPositions().setStartX((int) (screenDimensions.x * 3
                            * 0.025 + card.getViewWidth() * 2 + screenDimensions.x * col * 0.05));
                }
                break;
            case 2: // player's view
                // The player's row is one more card height plus 10% of the screen height below the
                // stack row, spaced like the two-player CPU row.
                card.getPositions().setStartY((int) (screenDimensions.y * 0.025 + screenDimensions.y * 2
                        * 0.1 + card.getViewHeight() * 2));
                card.getPositions().setStartX(card.getViewWidth() * col + (col + 1)
                        * ((screenDimensions.x - card.getViewWidth() * 6) / 7));
                // Only the player's own cards accept touches.
                card.setEnableTouch(true);
                card.setEnableCardTouch(true);
                break;
            case 3: // cpu B
                // CPU B and C use the same overlapping quarter-width fan as four-player CPU A,
                // starting at 37.5% and 70% of the width.
                card.getPositions().setStartY((int) (screenDimensions.y * 0.025));
                card.getPositions().setStartX((int) (screenDimensions.x * 0.375
                            + col * ((screenDimensions.x * 0.25 - card.getViewWidth()) / 5.0)));
                break;
            case 4: // cpu C
                card.getPositions().setStartY((int) (screenDimensions.y * 0.025));
                card.getPositions().setStartX((int) (screenDimensions.x * .70
                            + col * ((screenDimensions.x * 0.25 - card.getViewWidth()) / 5.0)));
                break;
        }

        card.invalidateCardToStart();
        return card;
    }

    /*
     *  This method is being called every time a game starts or a new round.
     */
    private void shareFourPlayersCardsAnimation(final boolean shareToStack, final boolean finalRound) {
        // playerStartID must already hold an ID from 1 to 4, set through setStartedPlayerId, or
        // the first hand lookup returns null. The counter is shared with the stack animations,
        // which reset it too.
        shareCardsIndex = 0;
        // Sharing to stack too therefore we expand the boundaries.
        final int maxRounds = 24 + (shareToStack ? 12 : 0);
        final Handler h = new Handler();
        final int playerStartID = this.playerStartID;
        Runnable r = new Runnable() {
            // The Runnable's fields keep their values between ticks; x and y are where each dealt
            // card flies from, at first the deck's start position.
            CardView view, deckCard = (CardView) findViewWithTag(deckViewTag);
            CustomTextView text;
            int x = deckCard.getPositions().getStartX(), y = deckCard.getPositions().getStartY();

            @Override
            public void run() {
                view = null;
                text = null;
                // Hands sharing 6 cards each
                if (shareCardsIndex < maxRounds) {
                    boolean isText = false;

                    if (shareCardsIndex < 6) {
                        // GameView.this is needed because the local playerStartID copy shadows the
                        // field. nextPlayer() advances the field at steps 6, 12 and 18, so hands
                        // are dealt in turn order from the current starter, and the field is set
                        // back to the starter when the deal ends.
                        view = getViewsById(GameView.this.playerStartID,shareCardsIndex);
                    } else if (shareCardsIndex < 12) {
                        if(shareCardsIndex ==6){
                            nextPlayer();
                        }
                        view = getViewsById(GameView.this.playerStartID,shareCardsIndex - 6);
                    } else if (shareCardsIndex < 18) {
                        if(shareCardsIndex ==12){
                            nextPlayer();
                        }
                        view = getViewsById(GameView.this.playerStartID,shareCardsIndex - 12);
                    } else if (shareCardsIndex < 24) {
                        if(shareCardsIndex ==18){
                            nextPlayer();
                        }
                        view = getViewsById(GameView.this.playerStartID,shareCardsIndex - 18);

                        // On the final round the deck hides at step 22. At step 23 the source
                        // moves to the back view's position before that step's card animates, and
                        // the back view and label 6 hide, so the last card appears to come from
                        // the back view.
                        if (finalRound) {
                            if (shareCardsIndex == 22) {
                                findViewWithTag(deckViewTag).setVisibility(View.INVISIBLE);
                            } else if (shareCardsIndex == 23) {
                                deckCard = (CardView) findViewWithTag(backViewTag);
                                x = deckCard.getPositions().getStartX();
                                y = deckCard.getPositions().getStartY();
                                deckCard.setVisibility(View.INVISIBLE);
                                findViewWithTag(textViewsTags[6]).setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (shareCardsIndex < 28) {
                        view = (CardView) findViewWithTag(stackViewsTags[shareCardsIndex - 24]);
                    } else if (shareCardsIndex < 35) {
                        text = (CustomTextView) findViewWithTag(textViewsTags[shareCardsIndex - 28]);
                        isText = true;
                    }

                    // Step 35 is reached only when dealing to the stack.
                    if (shareCardsIndex == 35) {
                        ((CardView) findViewWithTag(backViewTag)).shareAnimation(x, y); //back view to start
                    } else if (isText) {
                        text.bringToFront();
                        text.dropInAnimation();
                    } else { // sharing animation
                        assert view != null;
                        view.bringToFront();
                        view.shareAnimation(x, y);
                    }
                    shareCardsIndex++;
                    // Steps run 125 ms apart after a 1.5 s start, so with the stack the finish
                    // callback runs 1500 + 36 × 125 = 6000 ms after share().
                    h.postDelayed(this, 125);
                } else {
                    GameView.this.playerStartID = playerStartID;
                    if (listener != null) {
                        listener.onShareAnimationFinish(shareToStack);
                    }
                }
            }
        };

        h.postDelayed(r, 1500);
    }

    /*
     *  This method is being called every time a game starts or a new round.
     */
    private void shareTwoPlayersCardsAnimation(final boolean shareToStack, final boolean finalRound) {
        // 12 steps deal two hands. When dealing to the stack, 10 more follow: four stack slots
        // (steps 12 to 15), five labels (16 to 20) and the back view (21).
        shareCardsIndex = 0;
        // Sharing to stack too therefore we expand the boundaries.
        final int maxRounds = 12 + (shareToStack ? 10 : 0);
        final Handler h = new Handler();
        Runnable r = new Runnable() {
            CardView view, deckCard = (CardView) findViewWithTag(deckViewTag);
            CustomTextView text;
            int x = deckCard.getPositions().getStartX(), y = deckCard.getPositions().getStartY();

            @Override
            public void run() {
                view = null;
                text = null;
                // Hands sharing 6 cards each
                if (shareCardsIndex < maxRounds) {
                    boolean isText = false;

                    if (shareCardsIndex < 6) {
                        // Here the field itself is read with no saved copy. nextPlayer() at step 6
                        // moves it to the other player, and it stays there when the deal ends.
                        view = getViewsById(playerStartID,shareCardsIndex);
                    } else if (shareCardsIndex < 12) {
                        if( shareCardsIndex == 6){
                            nextPlayer();
                        }
                        view = getViewsById(playerStartID,shareCardsIndex - 6);
                        // Final round: the deck hides at step 10. At step 11 the source moves to
                        // the back view, which hides along with its last-card label, index 4.
                        if (finalRound) {
                            if (shareCardsIndex == 10) {
                                findViewWithTag(deckViewTag).setVisibility(View.INVISIBLE);
                            } else if (shareCardsIndex == 11) {
                                deckCard = (CardView) findViewWithTag(backViewTag);
                                x = deckCard.getPositions().getStartX();
                                y = deckCard.getPositions().getStartY();
                                deckCard.setVisibility(View.INVISIBLE);
                                findViewWithTag(textViewsTags[4]).setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (shareCardsIndex < 16) {
                        view = (CardView) findViewWithTag(stackViewsTags[shareCardsIndex - 12]);
                    } else if (shareCardsIndex < 21) {
                        text = ((CustomTextView) findViewWithTag(textViewsTags[shareCardsIndex - 16]));
                        isText = true;
                    }

                    if (shareCardsIndex == 21) {
                        ((CardView) findViewWithTag(backViewTag)).shareAnimation(x, y); //back view to start
                    } else if (isText) {
                        text.bringToFront();
                        text.dropInAnimation();
                    } else { // sharing animation
                        assert view != null;
                        view.bringToFront();
                        view.shareAnimation(x,y);
                    }
                    shareCardsIndex++;
                    // The finish callback runs 1500 + 22 × 125 = 4250 ms after share() when
                    // dealing to the stack, and 3000 ms otherwise.
                    h.postDelayed(this, 125);
                } else {
                    if (listener != null) {
                        listener.onShareAnimationFinish(shareToStack);
                    }
                }
            }
        };
        h.postDelayed(r, 1500);
    }

    /*
     * Chooses the right share animation
     * according to the mode of the game.
     * two players or four players
     */
    public void share(boolean toStack, boolean finalRound) {
        // Both paths end with onShareAnimationFinish(toStack): the animated one after its last
        // step, the instant one at once.
        if (useAnimations) {
            if (fourPlayerGame) {
                shareFourPlayersCardsAnimation(toStack, finalRound);
            } else {
                shareTwoPlayersCardsAnimation(toStack, finalRound);
            }
        } else {
            // Final round: the deck is empty, so it, the back view and its "last card" label hide.
            if (finalRound) {
                findViewWithTag(deckViewTag).setVisibility(View.INVISIBLE);
                findViewWithTag(backViewTag).setVisibility(View.INVISIBLE);
                findViewWithTag(textViewsTags[fourPlayerGame ? 6 : 4]).setVisibility(View.INVISIBLE);
            }
            invalidateAllViews(toStack, View.VISIBLE);
        }
    }

    /*
     * Sets the visibility of all the views at once
     * without animations.
     */
    private void invalidateAllViews(boolean toStack, int visibility) {
        for (int i = 0; i < 6; i++) {
            findViewWithTag(playerViewsTags[i]).setVisibility(visibility);
            findViewWithTag(playerViewsTags[i]).bringToFront();
            ((CardView) findViewWithTag(playerViewsTags[i])).setEnableCardTouch(true);
            ((CardView) findViewWithTag(playerViewsTags[i])).setEnableTouch(true);
            findViewWithTag(playerViewsTags[i]).bringToFront();
            findViewWithTag(cpuViewsATags[i]).setVisibility(visibility);
            if (fourPlayerGame) {
                findViewWithTag(cpuViewsBTags[i]).setVisibility(visibility);
                findViewWithTag(cpuViewsBTags[i]).bringToFront();
                findViewWithTag(cpuViewsCTags[i]).setVisibility(visibility);
                findViewWithTag(cpuViewsCTags[i]).bringToFront();
            }
        }

        // The back view, stack slots and every label change only when dealing to the stack,
        // matching the extra steps of the animated deal.
        if (toStack) {
            findViewWithTag(backViewTag).setVisibility(visibility);
            for (int i = 0; i < 4; i++) {
                findViewWithTag(stackViewsTags[i]).setVisibility(visibility);
                findViewWithTag(stackViewsTags[i]).bringToFront();
            }

            int textViewsIterations = fourPlayerGame ? 7 : 5;
            for (int i = 0; i < textViewsIterations; i++) {
                findViewWithTag(textViewsTags[i]).setVisibility(visibility);
            }
        }
        // Reports the same event as the animated deal, so the listener handles both modes alike.
        if (listener != null)
            listener.onShareAnimationFinish(toStack);
    }

    /*
     * sets the images of a player to the views.
     * setBackgroundResource is used for debugging
     * to see the CPUs cards
     */
    public void setImagesToPlayerViews(Player player, int playerID) {
        // The player must hold at most six cards, the number of hand slots for each ID.
        for (int i = 0; i < player.size(); i++) {
            CardView cardView = getViewsById(playerID, i);
            // CPU hands keep the card-back background unless DEBUG is on. The image resource is
            // still stored, and the card listener copies it to the stack when the card is played.
            if (playerID == PLAYER_ID || DEBUG) {
                cardView.setBackgroundResource(
                        imagesPool.getCardResources(player.getCard(i).getUniqueNumber()));
            }
            cardView.setImageResources(
                    imagesPool.getCardResources(player.getCard(i).getUniqueNumber()));
        }
    }

    /*
     * sets the images of a stack cards
     * to the views.
     */
    public void setImagesToStack(Stack stack) {
        // The stack must hold at least four cards. With open cards off, only slot 3 gets a face,
        // and the lower slots keep their current background.
        if (!GameProperties.getInstance().getProperties().isOpenCards() && !DEBUG) { // only the top card is shown
            ((CardView) findViewWithTag(stackViewsTags[3])).setImageResources(
                    imagesPool.getCardResources(stack.getCard(3).getUniqueNumber()));
            findViewWithTag(stackViewsTags[3]).setBackgroundResource(
                    imagesPool.getCardResources(
                            stack.getCard(3).getUniqueNumber()));
        } else { // open cards mode
            for (int i = 0; i < 4; i++) {
                ((CardView) findViewWithTag(stackViewsTags[i])).setImageResources(
                        imagesPool.getCardResources(stack.getCard(i).getUniqueNumber()));
                findViewWithTag(stackViewsTags[i]).setBackgroundResource(
                        imagesPool.getCardResources(stack.getCard(i).getUniqueNumber()));
            }
        }
    }

    /*
     * sets the image of back view
     * the last image when
     * the deck is finished.
     */
    public void setImageToBackCard(int uniqueNumber) {
        ((CardView) findViewWithTag(backViewTag)).setImageResources(
                imagesPool.getCardResources(uniqueNumber));
        // Both the stored image and the visible background change, so the back view shows this
        // card face up.
        findViewWithTag(backViewTag).setBackgroundResource(
                imagesPool.getCardResources(uniqueNumber));
    }

    /*
     * sets the listener that is informed about the view's events
     */
    public void setGameViewListener(GameViewListener listener) {
        this.listener = listener;
    }

    /*
     * collectStackAnimation animates, through a Handler,
     * the motion of the stack cards to the player who has the stack
     */
    public void collectStackAnimation(final int playerID, final boolean end) {
        final Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CardView view;
                // useAnimations is read on every tick; when it is off, the first tick goes
                // straight to the finish callback, still after the 500 ms start delay.
                if (shareCardsIndex < 4 && useAnimations) {
                    view = (CardView) findViewWithTag(stackViewsTags[shareCardsIndex]);
                    int x;
                    switch (playerID) {
                        case PLAYER_ID:
                            // x is the horizontal shift from the card's laid-out position: its
                            // left edge minus half the screen width plus one card width. For
                            // example, left 396 on a 1280-wide screen with 150-wide cards gives
                            // 396 - 640 + 150 = -94.
                            x = view.getLeft() - screenDimensions.x / 2 + view.getViewWidth();
                            break;
                        case CPU_A_ID:
                            if (!fourPlayerGame) {
                                x = view.getLeft() - screenDimensions.x / 2 + view.getViewWidth();
                            } else {
                                // Four-player CPU hands aim from the first card of that hand
                                // instead of from the stack card itself.
                                x = findViewWithTag(cpuViewsATags[0]).getLeft()
                                        - screenDimensions.x / 2 + view.getViewWidth();
                            }
                            break;
                        case CPU_B_ID:
                            x = findViewWithTag(cpuViewsBTags[0]).getLeft() - screenDimensions.x / 2
                                    + view.getViewWidth();
                            break;
                        case CPU_C_ID:
                            x = findViewWithTag(cpuViewsCTags[0]).getLeft() - screenDimensions.x / 2
                                    + view.getViewWidth();
                            break;
                        default:
                            x = view.getLeft() - screenDimensions.x / 2 + view.getViewWidth();
                            break;
                    }

                    int y;

                    // The player's cards slide down by a full screen height; any other owner's
                    // cards slide up by a screen height plus one card height, ending off-screen.
                    if (playerID == PLAYER_ID)
                        y = view.getTop() + screenDimensions.y;
                    else
                        y = view.getTop() - screenDimensions.y - view.getViewHeight();

                    // fillAfter is not set, so each card snaps back to its laid-out place when its
                    // 400 ms run ends.
                    Animation ani = new TranslateAnimation(0, x, 0, y);
                    ani.setDuration(400);
                    ani.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.bringToFront();
                    view.startAnimation(ani);
                    shareCardsIndex++;
                    // Cards start 70 ms apart, so the finish callback comes on the fifth tick, 500
                    // + 4 × 70 = 780 ms after the call.
                    h.postDelayed(this, 70);
                } else {
                    if (listener != null)
                        listener.onStackCollectedAnimationFinish(playerID, end);
                }
            }
        };
        // The counter is reset before the first post so that the first tick sees slot 0.
        shareCardsIndex = 0;
        h.postDelayed(r, 500);
    }

    /*
     * The animation of moving the stack cards one position
     * down every time a card is removed and played by a player
     */
    public void moveStackAnimation() {
        final Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Three shifts: slot 1 onto 0, 2 onto 1, 3 onto 2, starting at 0, 70 and 140 ms.
                // Each 50 ms move ends before the next starts, so each source image is copied
                // before the following step overwrites that slot, and slot 0's old image is
                // dropped.
                if (shareCardsIndex < 3) {
                    final CardView to = (CardView) findViewWithTag(stackViewsTags[shareCardsIndex]);

                    final CardView from = (CardView) findViewWithTag(stackViewsTags[shareCardsIndex + 1]);
                    int x = to.getPositions().getStartX() - from.getPositions().getStartX();
                    int y = to.getPositions().getStartY() - from.getPositions().getStartY();
                    Animation ani = new TranslateAnimation(0, x, 0, y);
                    ani.setDuration(50);
                    ani.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Copying at the end, hiding the moved view and showing its target
                            // makes the card look as if it landed one slot lower while every view
                            // keeps its own position. Slot 3 ends hidden until the played card
                            // fills it.
                            to.setBackgroundResource(from.getImageResources());
                            to.setImageResources(from.getImageResources());
                            from.setVisibility(View.INVISIBLE);
                            to.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    from.startAnimation(ani);
                    shareCardsIndex++;
                    h.postDelayed(this, 70);
                }
            }
        };
        // Posted without delay so the stack starts shifting as soon as the played card starts
        // moving.
        shareCardsIndex = 0;
        h.post(r);
    }

    /*
     * starts slide to table animation
     * used by any other type of player
     * we pass the PLAYER_ID followed by the index which
     * is the card that gets played.
     */
    public void playCard(int playerID, int cardPos) {
        // The ID must be 1 to 4, since getViewsById returns null for any other value.
        CardView view = getViewsById(playerID, cardPos);
        view.bringToFront();
        view.scrollAnimation(true);
    }

    /*
     * Gets the view that belongs to the playerID
     * and index of the view of the player
     */
    public CardView getViewsById(int playerID, int index) {
        CardView view;

        // Returns null for an unknown ID. The index must be 0 to 5, and CPU B and C lookups work
        // only in a four-player game where their tag arrays exist.
        switch (playerID) {
            case PLAYER_ID:
                view = (CardView) findViewWithTag(playerViewsTags[index]);
                break;
            case CPU_A_ID:
                view = (CardView) findViewWithTag(cpuViewsATags[index]);
                break;
            case CPU_B_ID:
                view = (CardView) findViewWithTag(cpuViewsBTags[index]);
                break;
            case CPU_C_ID:
                view = (CardView) findViewWithTag(cpuViewsCTags[index]);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    /*
     * eliminates the image and background
     * of the stack cards
     */
    public void cleanStackImages() {
        // Resource 0 clears both the stored image and the background, leaving the four stack slots
        // blank.
        for (int i = 0; i < 4; i++) {
            ((CardView) findViewWithTag(stackViewsTags[i])).setImageResources(0);
            findViewWithTag(stackViewsTags[i]).setBackgroundResource(0);
        }
    }

    /*
     * setStartedPlayerId sets the ID of the player who starts
     */
    public void setStartedPlayerId(int id) {
        // Read by the deal to pick the first hand, and advanced by nextPlayer().
        playerStartID = id;
    }

    /*
     * this function gets which player will play next
     * by progressing the ID of the current player
     * and sets it for future use.
     */
    public int nextPlayer() {
        // Turn order is PLAYER, CPU A, then back to PLAYER for two players, or on through CPU B
        // and C for four. Any other value restarts at PLAYER, and the new ID is stored as well as
        // returned.
        switch (playerStartID) {
            case PLAYER_ID:
                playerStartID = CPU_A_ID;
                break;
            case CPU_A_ID:
                if (fourPlayerGame) {
                    playerStartID = CPU_B_ID;
                } else {
                    playerStartID = PLAYER_ID;
                }
                break;
            case CPU_B_ID:
                playerStartID = CPU_C_ID;
                break;
            case CPU_C_ID:
                playerStartID = PLAYER_ID;
                break;
            default:
                playerStartID = PLAYER_ID;
                break;
        }
        return playerStartID;
    }

    /*
     * updates the text views which are the rounds and the cards on the deck
     */
    public void updateTurnRoundText(int turn, int deckLeft) {
        // Four-player games keep round and cards-left at labels 3 and 4, two-player games at 1 and
        // 2, as generateViews built them.
        if (fourPlayerGame) {
            ((CustomTextView) findViewWithTag(textViewsTags[4]))
                    .setText(getContext().getText(R.string.down_cards).toString() + deckLeft + " ");
            ((CustomTextView) findViewWithTag(textViewsTags[3]))
                    .setText(getContext().getText(R.string.round).toString() + turn + " ");
        } else {
            ((CustomTextView) findViewWithTag(textViewsTags[2]))
                    .setText(getContext().getText(R.string.down_cards).toString() + deckLeft + " ");
            ((CustomTextView) findViewWithTag(textViewsTags[1]))
                    .setText(getContext().getText(R.string.round).toString() + turn + " ");
        }
    }

    /*
     * the current player is highlighted
     * as red in the player's textView.
     */
    public void highlightPlayer(int playerID) {
        // The current player's name label turns red and the other name labels white. Four-player
        // names are labels 0, 1, 2 and 5, two-player names 0 and 3. CPU B and C are valid only in
        // a four-player game, and an unknown ID changes nothing.
        switch (playerID) {
            case PLAYER_ID:
                if (fourPlayerGame) {
                    ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[1])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[2])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[5])).setTextColor(Color.RED);
                } else {
                    ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[3])).setTextColor(Color.RED);
                }
                break;
            case CPU_A_ID:
                if (fourPlayerGame) {
                    ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.RED);
                    ((CustomTextView) findViewWithTag(textViewsTags[1])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[2])).setTextColor(Color.WHITE);
                    ((CustomTextView) findViewWithTag(textViewsTags[5])).setTextColor(Color.WHITE);
                } else {
                    ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.RED);
                    ((CustomTextView) findViewWithTag(textViewsTags[3])).setTextColor(Color.WHITE);
                }
                break;
            case CPU_B_ID:
                ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.WHITE);
                ((CustomTextView) findViewWithTag(textViewsTags[1])).setTextColor(Color.RED);
                ((CustomTextView) findViewWithTag(textViewsTags[2])).setTextColor(Color.WHITE);
                ((CustomTextView) findViewWithTag(textViewsTags[5])).setTextColor(Color.WHITE);
                break;
            case CPU_C_ID:
                ((CustomTextView) findViewWithTag(textViewsTags[0])).setTextColor(Color.WHITE);
                ((CustomTextView) findViewWithTag(textViewsTags[1])).setTextColor(Color.WHITE);
                ((CustomTextView) findViewWithTag(textViewsTags[2])).setTextColor(Color.RED);
                ((CustomTextView) findViewWithTag(textViewsTags[5])).setTextColor(Color.WHITE);
                break;
        }
    }

    // getters and setters
    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String name) {
        // Read only when generateViews builds the player's label, so it must be set before that
        // call.
        playerName = name;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDEBUG(boolean DEBUG) {
        // Read at call time by setImagesToPlayerViews and setImagesToStack, so it affects only
        // images set afterwards.
        this.DEBUG = DEBUG;
    }

    public void setFourPlayerGame(boolean fourPlayerGame) {
        // Does not allocate the CPU B and C tag arrays, which only the constructor creates when
        // told the game has four players; the value here has to agree with the constructor's.
        this.fourPlayerGame = fourPlayerGame;
    }

    public void setUseAnimations(boolean useAnimations) {
        // Read each time share() runs and on every tick of the stack collection.
        this.useAnimations = useAnimations;
    }

    public void setDifficultyName(String name) {
        // Read only when generateViews builds the CPU labels, so it must be set before that call.
        difficultyName = name;
    }

    public void setEnableSound(boolean status) {
        // Copied into each card by generateCard, so only cards created after this call follow it.
        enableSound = status;
    }
}
