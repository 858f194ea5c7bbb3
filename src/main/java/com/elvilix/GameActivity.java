/*
 * Runs one game of a card game on a single screen, with a human (player 1) and computer players 2
 * to 4, and turns the result into stored statistics. onCreate sets up a GameViewMemory from the
 * user's settings, registers a listener and calls startGame, which deals and starts the deal
 * animation. After that, control goes back and forth: playHand unlocks input or schedules a
 * computer move, the view animates the card, and its callbacks call evaluatePlay, which collects
 * or passes the turn and calls playHand again. When no more cards can be dealt, the last stack is
 * awarded, totals go into the team stats held by the GameProperties singleton, and a summary
 * dialog leads to StatisticsActivity.
 */
package com.elvilix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class GameActivity extends Activity {

    /**
     * Settings store read for the keys "sound", "name", "anim" and "vibration".
     */
    private GamePreferences preferences;
    private GameViewMemory gameView;
    /**
     * Shared singleton that holds the game options, the start player and the running team
     * statistics that the end of a game updates.
     */
    private GameProperties properties;
    /**
     * Replaced with a new Game by every startGame call; every callback and dialog reads the
     * current instance.
     */
    private Game game;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        preferences = new GamePreferences( this );

        Screen.fullscreen(this);
        Screen.immersiveSticky(this);

        properties = GameProperties.getInstance();

        // The four-player flag is fixed when the view is built, so the view has slots for players
        // 3 and 4 only when that option is set.
        gameView = new GameViewMemory(this, properties.getProperties().isFourPlayers());
        gameView.setEnableSound(preferences.getBoolean("sound"));
        setContentView( gameView );
        gameView.setPlayerName(preferences.getString("name"));
        gameView.setUseAnimations(preferences.getBoolean("anim"));
        gameView.setDifficultyName(getText(properties.getDifficultyNameRes()).toString());
        gameView.generateViews();
        // These callbacks make up the game loop: each animation the view finishes comes back here,
        // and each path ends in playHand, a dialog, or the final summary.
        gameView.setGameViewListener(new GameViewListener() {
            @Override
            public void onShareAnimationFinish( boolean shareToStack ) {
                // When shareToStack is true, a toast names the starting player and the first turn
                // waits 2000 ms; otherwise the turn begins at once.
                if( shareToStack ) {
                    // A resource id of -1 means the human starts, so the name stored in the
                    // settings is shown instead of a string resource.
                    int name = properties.getPlayerStartNameResource();
                    String stringName;
                    if( name == -1 ) {
                        stringName = preferences.getString("name");
                    } else {
                        stringName = getText(name).toString();
                    }
                    Toast.makeText( GameActivity.this, stringName + " " + getText(R.string.starts_the_round), Toast.LENGTH_LONG).show();
                    // The Handler is made on the UI thread, so playHand later runs on that same
                    // thread, where touching views is allowed.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            playHand();
                        }
                    };

                    handler.postDelayed( r, 2000 );
                } else {
                    playHand();
                }
            }

            @Override
            public void onOpenCardClicked() {

            }

            @Override
            public void onCardScrollFinish( int playerID, int cardPos ) {
                // Called once the played card's slide animation ends; the card is scored only
                // then, so the stack data changes after the animation and not during it.
                evaluatePlay( playerID, cardPos );
            }

            @Override
            public void onStackCollectedAnimationFinish( int playerID, boolean end ) {

                 // end is false for a collection during play and true for the final award of
                 // leftover cards, which closes the game.
                 if( !end ) {
                    gameView.cleanStackImages();

                    // On the first collection of a game with closed cards, the close-cards dialog
                    // opens if the collector is on the human's side: player 1, or player 3 in
                    // four-player mode. Its dismiss listener advances the turn, so this branch
                    // does not advance it. The flag is set whichever way the branch goes, so the
                    // dialog can appear at most once per stack.
                    if( !game.getStack().isFirstCollected() && !properties.getProperties().isOpenCards() ) {
                        if( properties.getProperties().isFourPlayers() && ( playerID == 1 || playerID == 3 ) ) {
                            showCloseCardsDialog();
                        } else {
                            if( playerID == 1 ) {
                                showCloseCardsDialog();
                            } else {
                                game.nextPlayer();
                                playHand();
                            }
                        }

                        game.getStack().setFirstCollected(true);

                    } else {
                        game.nextPlayer();
                        playHand();
                    }

                } else {

                    // Every finished game counts as one game played for both teams, win, loss or
                    // draw.
                    properties.getTeamAStats().addTotalGames(1);
                    properties.getTeamBStats().addTotalGames(1);

                    if( properties.getProperties().isFourPlayers() ) {

                        // A side that collected more than 26 cards gets 3 bonus points, added to
                        // one member's round stats so the team sum includes them. Because of the
                        // else-if, at most one side gets the bonus, and none does when neither
                        // side has more than 26 (for example 26 and 26). Example: Player 16 plus
                        // CpuB 14 makes 30, which is over 26, so Player gets +3.
                        if( ( game.getPlayer().getRoundStats().getCardsCollected() + game.getCpuB().getRoundStats().getCardsCollected() ) > 26 ) {
                            game.getPlayer().getRoundStats().addPoints(3);
                        } else if ( ( game.getCpuA().getRoundStats().getCardsCollected() + game.getCpuC().getRoundStats().getCardsCollected() ) > 26 ) {
                            game.getCpuA().getRoundStats().addPoints(3);
                        }

                         // In four-player mode, team A is Player plus CpuB and team B is CpuA plus
                         // CpuC, and each team's total goes up by its members' summed round
                         // points.
                         properties.getTeamAStats().addTotalPoints( game.getPlayer().getRoundStats().getRoundPoints() + game.getCpuB().getRoundStats().getRoundPoints() );
                         properties.getTeamBStats().addTotalPoints( game.getCpuA().getRoundStats().getRoundPoints() + game.getCpuC().getRoundStats().getRoundPoints() );


                        // The result code is stored only on team A's stats: 1 when team A has more
                        // round points, 3 when team B has more, 2 when they are equal. Wins go to
                        // the winning team, and a draw is added to both.
                        if( (game.getPlayer().getRoundStats().getRoundPoints() + game.getCpuB().getRoundStats().getRoundPoints() ) > (game.getCpuA().getRoundStats().getRoundPoints() + game.getCpuC().getRoundStats().getRoundPoints())  ) {
                            properties.getTeamAStats().addWins(1);
                            properties.getTeamAStats().setLastGameStatus(1);
                        } else if( (game.getPlayer().getRoundStats().getRoundPoints() + game.getCpuB().getRoundStats().getRoundPoints() ) < (game.getCpuA().getRoundStats().getRoundPoints() + game.getCpuC().getRoundStats().getRoundPoints())  ) {
                            properties.getTeamBStats().addWins(1);
                            properties.getTeamAStats().setLastGameStatus(3);
                        } else {
                            properties.getTeamAStats().addDraws(1);
                            properties.getTeamBStats().addDraws(1);
                            properties.getTeamAStats().setLastGameStatus(2);
                        }

                    } else {

                        // Two-player version of the same bonus rule: more than 26 collected cards
                        // earns 3 points, with Player checked first.
                        if( ( game.getPlayer().getRoundStats().getCardsCollected() ) > 26 ) {
                            game.getPlayer().getRoundStats().addPoints(3);
                        } else if ( ( game.getCpuA().getRoundStats().getCardsCollected() ) > 26 ) {
                            game.getCpuA().getRoundStats().addPoints(3);
                        }

                        properties.getTeamAStats().addTotalPoints( game.getPlayer().getRoundStats().getRoundPoints() );
                        properties.getTeamBStats().addTotalPoints( game.getCpuA().getRoundStats().getRoundPoints() );

                        if( game.getPlayer().getRoundStats().getRoundPoints() > game.getCpuA().getRoundStats().getRoundPoints() ) {
                            properties.getTeamAStats().addWins(1);
                            properties.getTeamAStats().setLastGameStatus(1);
                        } else if( game.getPlayer().getRoundStats().getRoundPoints() < game.getCpuA().getRoundStats().getRoundPoints() ) {
                            properties.getTeamBStats().addWins(1);
                            properties.getTeamAStats().setLastGameStatus(3);
                        } else {
                            properties.getTeamAStats().addDraws(1);
                            properties.getTeamBStats().addDraws(1);
                            properties.getTeamAStats().setLastGameStatus(2);
                        }

                    }

                    if( properties.getProperties().isFourPlayers() ) {
                        // The total is set from this game's round stats, not added to, so it holds
                        // only the latest game's value.
                        properties.getTeamAStats().setTotalXeres( game.getPlayer().getRoundStats().getTotalXeres() + game.getCpuB().getRoundStats().getTotalXeres() );
                    } else {
                        properties.getTeamAStats().setTotalXeres( game.getPlayer().getRoundStats().getTotalXeres());
                    }

                    gameView.updateTurnRoundText(4, 0);
                    gameView.cleanStackImages();
                    // Tells the stack which player made the final collection, after the stack
                    // images are cleared and before the summary opens.
                    game.getStack().lastCollect( playerID );

                    // true makes closing the summary open the statistics screen and end this
                    // activity.
                    showSummaryDialog(true);
                }
            }

            @Override
            public void onDeckCardClicked() {
                // A tap on the deck opens a summary of the game so far, with no history link and
                // no change of screen when it closes.
                showSummaryDialog(false);
            }
        } );

        startGame();
    }

    /**
     * Starts a fresh game; both onCreate and any later caller get a new Game, so earlier hands and
     * stacks are dropped. GLOBAL_LOCK blocks input until playHand reaches the human's turn.
     */
    public void startGame() {
        GameView.GLOBAL_LOCK = true;
        game = new Game();
        game.newGame(this);
        // The start player from properties is written to the view, the highlight, the current turn
        // and the game's start field, so all four agree before the first deal.
        gameView.setStartedPlayerId(properties.getPlayerStartID());
        gameView.highlightPlayer(properties.getPlayerStartID());
        game.setTurnPlayerId(properties.getPlayerStartID());
        game.setPlayerStartID(properties.getPlayerStartID());
        // Deals the opening cards. The card images below are bound only after this, so they show
        // the dealt hands.
        game.shareCard(true);

        game.getCpuA().setDifficulty(properties.getProperties().getDifficultyID());
        gameView.setImagesToPlayerViews(game.getPlayer(), 1);
        // Slot numbers 1 to 4 match the player ids that playHand switches on: 1 Player, 2 CpuA, 3
        // CpuB, 4 CpuC.
        gameView.setImagesToPlayerViews(game.getCpuA(), 2);

        if( properties.getProperties().isFourPlayers() ) {
            game.getCpuB().setDifficulty(properties.getProperties().getDifficultyID());
            game.getCpuC().setDifficulty(properties.getProperties().getDifficultyID());
            gameView.setImagesToPlayerViews(game.getCpuB(), 3);
            gameView.setImagesToPlayerViews(game.getCpuC(), 4);
        }

        gameView.setImagesToStack(game.getStack());
        gameView.setImageToBackCard(game.getBackCardUniqueNumber());
        // Starts the opening deal animation; when it ends, onShareAnimationFinish starts the first
        // turn.
        gameView.share(true, false);
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged(hasFocus);
        // Puts immersive fullscreen back each time the window regains focus, for example after a
        // dialog closes.
        if( hasFocus ) {
            Screen.immersiveSticky(this);
        }
    }

    /**
     * Moves the game forward by one step: either the current player acts, or, when the hands are
     * empty, a new deal or the end-of-game collection starts.
     */
    private void playHand() {
        gameView.highlightPlayer(game.getTurnPlayerID());
        gameView.updateTurnRoundText(game.getStack().getRound(), game.getStack().size() );
        // While cards are left to play, the move waits 175 ms. Player 1 only has input unlocked,
        // and a computer player picks a hand position from the stack's card at index 3 and the
        // stack size, then the view animates it and calls onCardScrollFinish.
        if( !game.cardEnd() ) {

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    switch( game.getTurnPlayerID() ) {
                        case 1:
                            GameView.GLOBAL_LOCK = false;
                            break;
                        case 2:
                            gameView.playCard(2, game.getCpuA().getAiCard( game.getStack().getCard(3), game.getStack().size(), false ).getPosition());
                            break;
                        case 3:
                            gameView.playCard(3, game.getCpuB().getAiCard( game.getStack().getCard(3), game.getStack().size(), false ).getPosition());
                            break;
                        case 4:
                            gameView.playCard( 4, game.getCpuC().getAiCard( game.getStack().getCard(3), game.getStack().size(), false ).getPosition() );
                            break;
                    }
                }
            };

            Handler handler = new Handler();
            handler.postDelayed( r, 175 );

        } else {

            // The hands are empty, so the next deal starts again from the configured start player.
            gameView.setStartedPlayerId( properties.getPlayerStartID() );
            game.setPlayerStartID( properties.getPlayerStartID() );

            // shareCard(false) returning true means a new deal happened. The share animation then
            // runs, and onShareAnimationFinish calls playHand for the new hand.
            if( game.shareCard(false) ) {
                game.setTurnPlayerId(properties.getPlayerStartID());
                gameView.share(false, game.isLastRound());
                gameView.setImagesToPlayerViews( game.getPlayer(), 1 );
                gameView.setImagesToPlayerViews( game.getCpuA(), 2 );

                if( properties.getProperties().isFourPlayers() ) {
                    gameView.setImagesToPlayerViews( game.getCpuB(), 3 );
                    gameView.setImagesToPlayerViews( game.getCpuC(), 4 );
                }

            } else {
                // No deal is left, so the stack's points and card count go to the last player who
                // collected. They are credited before collectStack is called, the same order
                // evaluatePlay uses. The animation is started with end=true, which triggers the
                // final tally.
                game.getPlayerById( game.getLastCollectedPlayer() ).getRoundStats().addPoints( game.getStack().getPoints() );
                game.getPlayerById( game.getLastCollectedPlayer() ).getRoundStats().addCardsCollected( game.getStack().size() );
                game.getStack().collectStack();
                game.setLastPickedPlayer( game.getLastCollectedPlayer() );
                gameView.collectStackAnimation( game.getLastCollectedPlayer(), true );
            }
        }
    }

    /**
     * Scores the card a player just played, matching it against the stack card at index 3. A
     * matching number collects the stack. A card numbered 11 collects any non-empty stack. Any
     * other card is placed on the stack and the turn passes.
     */
    private void evaluatePlay(int playerID, int cardPos ) {

        Card card = game.getPlayerById( playerID ).getCardAtPosition(cardPos, true);

        // Every other player is told about the card before it is scored.
        addPlayedCard(playerID,  card.getNumber() );

        if( card.getNumber() == game.getStack().getCard(3).getNumber() ) {
            // A match against a stack of exactly one card counts as a xeri. Example: the stack
            // holds a single 7 and a 7 is played. A card numbered 11 is counted through
            // addJackXeres, any other number through addXeres, and the device vibrates.
            if( game.getStack().size() == 1 ) {
                // With the last-xeri option on, a single-card match always counts. Without it, a
                // match made when stackCollectedSize() is 51 gives only a toast and no xeri
                // credit.
                if(properties.getProperties().isLastXeri() ) {
                    if(card.getNumber() == 11) {
                        game.getPlayerById( playerID ).getRoundStats().addJackXeres(1);
                    } else {
                        game.getPlayerById( playerID ).getRoundStats().addXeres(1);
                    }
                    game.getStack().setOpenCard(card, playerID, 2);
                    vibrate();
                } else if( game.getStack().stackCollectedSize() == 51 ){
                    Toast.makeText( this, R.string.last_doesnt_count, Toast.LENGTH_SHORT).show();
                    game.getStack().setOpenCard(card, playerID, 3);
                } else {
                    if(card.getNumber() == 11) {
                        game.getPlayerById( playerID ).getRoundStats().addJackXeres(1);
                        game.getStack().setOpenCard(card, playerID, 2);
                        vibrate();
                    } else {
                        game.getPlayerById( playerID ).getRoundStats().addXeres(1);
                        game.getStack().setOpenCard(card, playerID, 2);
                        vibrate();
                    }
                }
            } else {
                // A match against a larger stack, such as a 7 on three cards topped by a 7,
                // collects without xeri credit.
                game.getStack().setOpenCard(card, playerID, 3);
            }

            // The collecting player gains the stack's points and card count before collectStack.
            // The collection animation then hands control to onStackCollectedAnimationFinish,
            // which advances the turn.
            game.getPlayerById( playerID ).getRoundStats().addPoints( game.getStack().getPoints() );
            game.getPlayerById( playerID ).getRoundStats().addCardsCollected( game.getStack().size() );
            game.getStack().collectStack();
            game.setLastPickedPlayer(playerID);
            gameView.collectStackAnimation( playerID, false );

        } else if( card.getNumber() == 11 ) {
            // An 11 that does not match takes any non-empty stack. On an empty stack it is simply
            // placed, and play moves on with no animation callback.
            if( game.getStack().size() > 0 ) {
                game.getStack().setOpenCard(card, playerID, 4);
                game.getPlayerById( playerID ).getRoundStats().addPoints( game.getStack().getPoints() );
                game.getPlayerById( playerID ).getRoundStats().addCardsCollected( game.getStack().size() );
                game.getStack().collectStack();
                gameView.collectStackAnimation( playerID, false );

                game.setLastPickedPlayer( playerID );
            } else {
                game.getStack().setOpenCard(card, playerID, 1);
                game.nextPlayer();
                playHand();
            }
        } else {
            game.getStack().setOpenCard(card, playerID, 1);
            game.nextPlayer();
            playHand();
        }
    }

    /**
     * Passes the played card number to every player except the one who played it. Ids 3 and 4 come
     * only from four-player games, so those cases call CpuB and CpuC without checking the option.
     */
    private void addPlayedCard(int playerId, int cardNumber ) {
        switch( playerId ) {
            case 1:
                game.getCpuA().playedCard( cardNumber );
                if( properties.getProperties().isFourPlayers() ) {
                    game.getCpuB().playedCard( cardNumber );
                    game.getCpuC().playedCard( cardNumber );
                }
                break;
            case 2:
                game.getPlayer().playedCard( cardNumber );
                if( properties.getProperties().isFourPlayers() ) {
                    game.getCpuB().playedCard( cardNumber );
                    game.getCpuC().playedCard( cardNumber );
                }
                break;
            case 3:
                game.getPlayer().playedCard( cardNumber );
                game.getCpuA().playedCard( cardNumber );
                game.getCpuC().playedCard( cardNumber );
                break;
            case 4:
                game.getPlayer().playedCard( cardNumber );
                game.getCpuA().playedCard( cardNumber );
                game.getCpuB().playedCard( cardNumber );
                break;
        }
    }

    /**
     * Shows the team or player totals. The dialog cannot be cancelled with back, so it closes
     * through the close icon or, on API 20 and above, a swipe. When startNewGame is true, a
     * dismiss listener opens StatisticsActivity and finishes this activity, and a history link to
     * the played-cards list appears.
     */
    public void showSummaryDialog(boolean startNewGame) {

        final Dialog stats = new Dialog( this );
        stats.setCancelable(false);
        stats.requestWindowFeature( Window.FEATURE_NO_TITLE );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
            stats.requestWindowFeature( Window.FEATURE_SWIPE_TO_DISMISS );
        }

        if(startNewGame) {

            stats.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent( GameActivity.this, StatisticsActivity.class );
                    startActivity( intent );
                    finish();
                }
            } );

            stats.dismiss();
        }

        // Inflated with gameView as the parent for layout parameters only; it is not attached,
        // because the dialog takes it as its content.
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.summary_layout, gameView, false);

        if(startNewGame) {
            CustomTextView tv = (CustomTextView) layout.findViewById( R.id.tvHistory );
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick( View v )  {
                    showPlayedCardsDialog();
                }
            });
        }

        ImageView closeView = (ImageView) layout.findViewById( R.id.closeView );

        closeView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stats.dismiss();
            }
        });

        updateStatsLayout(layout);

        stats.setContentView( layout );
        stats.show();
    }

    /**
     * Vibrates only when the "vibration" setting is on and the device has a vibrator. The pattern
     * {0, 50, 0} with repeat -1 means no delay, then 50 ms of vibration, played once.
     */
    private void vibrate() {
        if( preferences.getBoolean("vibration") ) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if( v.hasVibrator() ) {
                long pat[] = { 0, 50, 0 };
                v.vibrate(pat, -1);
            }
        }
    }

    /**
     * Lists every card played in the game, using the stored player name for entries that name the
     * human. Unlike the summary, this dialog can be cancelled.
     */
    public void showPlayedCardsDialog() {
        final Dialog stats = new Dialog( this );
        stats.requestWindowFeature( Window.FEATURE_NO_TITLE );

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ) {
            stats.requestWindowFeature( Window.FEATURE_SWIPE_TO_DISMISS );
        }

        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.played_list, gameView, false);

        ImageView view = (ImageView) layout.findViewById( R.id.cancelView );

        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stats.dismiss();
            }
        });

        ListView list = (ListView) layout.findViewById( R.id.listView );
        PlayedCardsListAdapter adapter = new PlayedCardsListAdapter( this, R.layout.list_object, game.getStack().getAllPlayedCards(), preferences.getString("name") );
        list.setAdapter(adapter);

        stats.setContentView( layout );
        stats.show();
    }

    /**
     * Shows the stack's played cards at indices 0, 1 and 2. However the dialog is closed (close
     * icon, swipe on API 21 and above, or back), its dismiss listener moves to the next player and
     * calls playHand, which is the only way the game goes on after this dialog.
     */
    public void showCloseCardsDialog() {

        final Dialog stats = new Dialog( this );
        stats.requestWindowFeature( Window.FEATURE_NO_TITLE );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            stats.requestWindowFeature( Window.FEATURE_SWIPE_TO_DISMISS );
        }

        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate( R.layout.closed_cards_dialog, gameView, false );

        ImageView view = (ImageView) layout.findViewById( R.id.closeView );

        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )  {
                stats.dismiss();
            }
        });

        CardImagesPool pool = new CardImagesPool();

        ImageView view1 = (ImageView) layout.findViewById( R.id.card1 );
        view1.setBackgroundResource( pool.getCardResources( game.getStack().getPlayedCard(0) ));

        ImageView view2 = (ImageView) layout.findViewById( R.id.card2 );
        view2.setBackgroundResource( pool.getCardResources(game.getStack().getPlayedCard(1)) );

        ImageView view3 = (ImageView) layout.findViewById( R.id.card3 );
        view3.setBackgroundResource( pool.getCardResources( game.getStack().getPlayedCard(2) ) );

        stats.setOnDismissListener( new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                game.nextPlayer();
                playHand();
            }
        } );

        stats.setContentView( layout );
        stats.show();
    }

    /**
     * Asks before leaving. Yes opens MenuActivity and finishes this screen. No just closes the
     * prompt. super is not called, so the back button alone never ends the game.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( R.string.abandon_game );
        builder.setMessage( R.string.abandon_game_message );

        builder.setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent( GameActivity.this, MenuActivity.class );
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills the summary rows. In four-player mode the sides are Player plus CpuB against CpuA plus
     * CpuC, and each field is the sum of both members' round stats, for example Player 5 points
     * plus CpuB 3 shows "8". In two-player mode the sides are the stored name and the CpuA label.
     */
    private void updateStatsLayout( View layout ) {

        if( properties.getProperties().isFourPlayers() ) {

            CustomTextView tv = (CustomTextView) layout.findViewById( R.id.tvTeamA );
            tv.setText(R.string.teama);

            tv = (CustomTextView) layout.findViewById( R.id.tvTeamB );
            tv.setText(R.string.teamb);

            tv = (CustomTextView) layout.findViewById( R.id.teamAPoints );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getPoints() + game.getCpuB().getRoundStats().getPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamAXeres );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getXeres() + game.getCpuB().getRoundStats().getXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamAJackXeres );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getJackXeres() + game.getCpuB().getRoundStats().getJackXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamACollectedCards );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getCardsCollected() + game.getCpuB().getRoundStats().getCardsCollected() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamATotalPoints );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getRoundPoints() + game.getCpuB().getRoundStats().getRoundPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBPoints );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getPoints() + game.getCpuC().getRoundStats().getPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBXeres );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getXeres() + game.getCpuC().getRoundStats().getXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBJackXeres );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getJackXeres() + game.getCpuC().getRoundStats().getJackXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBCollectedCards );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getCardsCollected() + game.getCpuC().getRoundStats().getCardsCollected() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBTotalPoints );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getRoundPoints() + game.getCpuC().getRoundStats().getRoundPoints() ) );

        }  else {

            CustomTextView tv = (CustomTextView) layout.findViewById( R.id.tvTeamA );
            tv.setText(preferences.getString("name"));

            tv = (CustomTextView) layout.findViewById( R.id.tvTeamB );
            tv.setText(R.string.cpuA);

            tv = (CustomTextView) layout.findViewById( R.id.teamAPoints );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamAXeres );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamAJackXeres );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getJackXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamACollectedCards );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getCardsCollected() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamATotalPoints );
            tv.setText( Integer.toString( game.getPlayer().getRoundStats().getRoundPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBPoints );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getPoints() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBXeres );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBJackXeres );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getJackXeres() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBCollectedCards );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getCardsCollected() ) );

            tv = (CustomTextView) layout.findViewById( R.id.teamBTotalPoints );
            tv.setText( Integer.toString( game.getCpuA().getRoundStats().getRoundPoints() ) );
        }
    }

    /**
     * Adapter for the played-cards list. It keeps the caller's list object, so it shows that list
     * as it is whenever rows are drawn.
     */
    public static class PlayedCardsListAdapter extends BaseAdapter {

        private Context context;
        private int resLayoutID;
        private ArrayList<HistoryContent> contents;
        private String playerName;

        public PlayedCardsListAdapter( Context context, int layoutID, ArrayList<HistoryContent> contents, String playerName ) {
            this.context = context;
            this.contents = contents;
            this.resLayoutID = layoutID;
            this.playerName = playerName;
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem( int position ) {
            return contents.get(position);
        }

        @Override
        public long getItemId( int position ) {
            // Every row reports id 0, so row ids cannot tell entries apart.
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            View row = convertView;
            ViewHolder holder;

            // Rows are inflated once, and their child views are stored in a ViewHolder tag, so
            // recycled rows skip findViewById.
            if( row == null ) {
                // The context is cast to Activity, so the adapter must be built with an Activity,
                // as showPlayedCardsDialog does.
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate( resLayoutID, parent, false );

                holder = new ViewHolder();
                holder.card = (ImageView)row.findViewById( R.id.imageView );
                holder.player = (CustomTextView)row.findViewById( R.id.player );
                holder.action = (CustomTextView)row.findViewById( R.id.action );

                row.setTag(holder);
            } else {
                holder = (ViewHolder)row.getTag();
            }

            holder.card.setBackgroundResource( contents.get(position).getCardResources() );

            int nameResources = contents.get(position).getPlayerNameResources();
            String name;
            // A name resource of -1 stands for the human and uses the stored name, 0 gives an
            // empty name, and any other value is read as a string resource.
            if( nameResources == -1 ) {
                name = playerName;
            } else if( nameResources == 0 ) {
                name = "";
            } else {
                name = context.getText( nameResources ).toString();
            }
            holder.player.setText(trimText (name, 16) );

            holder.action.setText( trimText( context.getText( contents.get(position).getActionNameResources() ).toString(), 16 ));

            return row;
        }

        /**
         * Pads text on the right with spaces up to size characters and never shortens it. Example:
         * "Bob" with size 16 gets 13 spaces, while a 20-character name comes back unchanged.
         */
        public String trimText( String text, int size ) {
            if( text.length() < size ) {
                int spaces = size - text.length();
                for( int i = 0; i< spaces; i ++ ) {
                    text += " ";
                }
            }

            return text;
        }

        static class ViewHolder {
            ImageView card;
            CustomTextView player;
            CustomTextView action;
        }
    }
}
