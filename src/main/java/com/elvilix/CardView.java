/*
 * A card view that positions itself from the start, current and destination coordinates kept by
 * its CustomView base and animates with TranslateAnimation. scrollAnimation moves it to the
 * destination or toward the start when tapped, and shareAnimation slides it in from a given point
 * while dealing. enableCardTouch is the lasting touch setting, while the base class's touch flag
 * is switched off for each animation and restored from enableCardTouch when it ends. Scroll cards
 * return to their start after every scroll animation, and starting one sets the shared
 * GameView.GLOBAL_LOCK, which stops cards from handling touches.
 */
package com.elvilix;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class CardView extends CustomView {

    /**
     * Touch state restored after each animation; the base class flag is the one that onTouchEvent
     * reads.
     */
    private boolean enableCardTouch;

    /**
     * Marks a card that springs back to its start after scrolling and does not scroll while it is
     * already at its start.
     */
    private boolean scrollCard;

    /**
     * Only stored; in this class it is read nowhere but the getter.
     */
    private int imageResources;

    private CardAnimationListener listener;

    private boolean enableSound;

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only this constructor lays the card out at once, from the positions the base class holds.
     */
    public CardView(Context context) {
        super(context);
        init();
        invalidateCard();
    }

    public boolean isEnableCardTouch() {
        return enableCardTouch;
    }

    public void setEnableCardTouch(boolean enableCardTouch) {
        this.enableCardTouch = enableCardTouch;
    }

    public boolean isScrollCard() {
        return scrollCard;
    }

    public void setScrollCard(boolean scrollCard) {
        this.scrollCard = scrollCard;
    }

    /**
     * Draw card's view positions with new Layout Params
     */
    public void invalidateCard() {
        // The margins come from the base class's current position, scaled by the view size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getViewWidth(), getViewHeight());
        layoutParams.topMargin = getPositions().getCurrentRelativeToHeightY(getViewHeight());
        layoutParams.leftMargin = getPositions().getCurrentRelativeToWidthX(getViewWidth());
        setLayoutParams(layoutParams);
    }

    public void invalidateCardToStart() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getViewWidth(), getViewHeight());
        layoutParams.topMargin = getPositions().getStartY();
        layoutParams.leftMargin = getPositions().getStartX();
        setLayoutParams(layoutParams);
        // Current is reset to start as well, so a later scrollAnimation sees the card at its
        // start.
        getPositions().setCurrentX(getPositions().getStartX());
        getPositions().setCurrentY(getPositions().getStartY());
    }

    private void init() {
        scrollCard = false;
        enableCardTouch = false;
        imageResources = R.drawable.card0;
        enableSound = true;
    }

    public void setCardSizeRelativeToScreenHeight(int screenHeight, double properMultiplied) {
        /*
        Keep the 62x90 card aspect ratio
         */
        setViewHeight((int) (screenHeight * properMultiplied));
        // Example: screenHeight 1000 with 0.3 gives height 300 and width (int)(300 * 0.69) = 207.
        setViewWidth( (int) (getViewHeight() * 0.69) );
    }

    private void playSound(int resourcesId) {
        MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), resourcesId);
        // create returns null when the player cannot be made, and the sound is then skipped.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //Free up memory from stopped resources
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        });
        //MediaPlayer.create returns an already prepared player
        mediaPlayer.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Touches are handled here only when no card animation holds the global lock and the base
        // touch flag is on. Every event in this branch is consumed, and only ACTION_UP starts the
        // move.
        if(!GameView.GLOBAL_LOCK && isEnableTouch()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                bringToFront();
                scrollAnimation(true);
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public void scrollAnimation(boolean flipToCenter) {
        int x = 0, y = 0, msTime = 0;
        boolean canAnimate = true;
        // A scroll card already at its start does not animate.
        if(getPositions().getCurrentX() == getPositions().getStartX() && getPositions().getCurrentY() == getPositions().getStartY() && scrollCard) {
            canAnimate = false;
        }

        if(canAnimate) {
            if (flipToCenter) {
                if (scrollCard) {
                    //Scroll card: move past the destination by the card size minus the offset
                    x = (getPositions().getDestX() - getPositions().getCurrentX()) + (getViewWidth() - getPositions().getOffsetX());
                    y = (getPositions().getDestY() - getPositions().getCurrentY()) + (getViewHeight() - getPositions().getOffsetY());
                    msTime = 250;
                } else {
                    x = getPositions().getDestX() - getPositions().getCurrentX();
                    y = getPositions().getDestY() - getPositions().getCurrentY();
                    msTime = 700;
                }

            } else {
                // Move towards the start position
                x = (getPositions().getStartX() - getPositions().getCurrentX()) + (getViewWidth() - getPositions().getOffsetX());
                y = (getPositions().getStartY() - getPositions().getCurrentY()) + (getViewHeight() - getPositions().getOffsetY());
                msTime = 700;
            }

            // The animation starts at offset 0, the view's current layout position, and moves only
            // the drawing; the layout itself is not changed here.
            TranslateAnimation animation = new TranslateAnimation(0, x, 0, y);
            animation.setDuration(msTime);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    setEnableTouch(false);

                    if (enableSound) {
                        playSound(R.raw.card_flip);
                    }

                    // Set at the start of every scroll animation; while it is true, onTouchEvent
                    // on any card skips its own handling.
                    GameView.GLOBAL_LOCK = true;
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (scrollCard) { //Scroll cards return to their start position
                        // A scroll card's layout and current position are put back at its start.
                        invalidateCardToStart();
                    }

                    // Touch comes back from enableCardTouch, not from the state before the
                    // animation.
                    setEnableTouch(enableCardTouch);
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(animation);
        }
    }

    public void shareAnimation(int x, int y) {
        //Animate from the given point to the start position
        x -= getPositions().getStartX();
        y -= getPositions().getStartY();
        TranslateAnimation animation = new TranslateAnimation(x, 0, y, 0);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The card is made visible as the deal begins, so it can stay hidden until it is
                // dealt.
                setVisibility(View.VISIBLE);
                setEnableTouch(false);

                if(enableSound) {
                    playSound(R.raw.dealing_card);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unlike scrollAnimation, this neither sets the global lock nor calls the
                // listener.
                setEnableTouch(enableCardTouch);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public void setCardAnimationListener(CardAnimationListener cardAnimationListener) {
        listener = cardAnimationListener;
    }

    public int getImageResources() {
        return imageResources;
    }

    public void setImageResources(int imageResources) {
        this.imageResources = imageResources;
    }

    public void setEnableSound(boolean enable) {
        enableSound = enable;
    }
}
