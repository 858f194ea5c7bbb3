/*
 * A TextView that sizes its text from the screen height, draws in a bold-italic asset font and can
 * slide up into view from below. init reads the screen metrics once, and getTextSizeToScreen and
 * getTextHeight derive sizes from them. invalidateText applies that size together with the margins
 * stored by setLeftText and setTopText, using FrameLayout parameters.
 */
package com.elvilix;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CustomTextView extends TextView {

    private int height;
    private float scale;
    /**
     * Screen height in pixels divided by scaled density, so the height in sp units; it selects the
     * size tier in getTextSizeToScreen.
     */
    private  float scaleFactor;
    private int leftText;
    private int topText;

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    private void init() {

        DisplayMetrics metrics = Screen.getScreenMetrics(getContext());
        height = metrics.heightPixels;
        scale = metrics.scaledDensity;
        scaleFactor = height / scale;
        // isInEditMode is true in the layout editor preview, so the asset font is loaded only at
        // run time.
        if(!isInEditMode())
            setTypeface(Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/VAG-HandWritten.otf"), Typeface.BOLD_ITALIC));
    }

    public void invalidateText() {

        this.setTextSize(getTextSizeToScreen());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = leftText;
        params.topMargin = topText;
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Margins given to setLeftText and setTopText take effect only here, so invalidateText
        // must follow them.
        this.setLayoutParams(params);

        this.invalidate();
    }

    public void setLeftText(int left) {
        this.leftText = left;
    }

    public void setTopText(int top) {
        this.topText = top;
    }

    public void dropInAnimation() {
        // Starts one full screen height, in pixels, below its place and slides to its layout
        // position in 500 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, height, 0);
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        // Posted so it runs after the animation callback returns; it resets the
                        // view to no layer.
                        setLayerType(View.LAYER_TYPE_NONE, null);

                    }
                });
            }
        });
        startAnimation(anim);
    }

    public int getTextSizeToScreen() {
        int fontSize = 20;
        // Example: 1920 px at scaled density 3 gives 640, above 520, so 25; 800 px at 2.0 gives
        // 400, so 20; 300 or less gives 10.
        if (scaleFactor > 520)
            fontSize = 25;
        else if (scaleFactor > 320)
            fontSize = 20;
        else if (scaleFactor > 300)
            fontSize = 17;
        else
            fontSize = 10;
        return fontSize;
    }

    public int getTextHeight() {
        int textSize = getTextSizeToScreen();
        // Converts the sp tier to pixels, e.g. 20 at density 3.0 gives 60.
        return (int)(textSize*scale);
    }

    @Override
    protected void onAttachedToWindow() {
        // A disabled view gets the white_pall colour before the superclass attach runs.
        if(!super.isEnabled())
            this.setTextColor(getResources().getColor(R.color.white_pall));
        super.onAttachedToWindow();
    }
}
