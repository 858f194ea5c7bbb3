package com.elvilix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view of a set size placed in a FrameLayout by its positions. CardView extends it, and the
 * game views use it as the deck's click overlay.
 */
public class CustomView extends View {

    private int viewWidth;
    private int viewHeight;
    private boolean enableTouch;
    private ViewPositions positions = new ViewPositions();

    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomView(Context context) {
        super(context);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public ViewPositions getPositions() {
        return positions;
    }

    public void setPositions(ViewPositions positions) {
        this.positions = positions;
    }

    /**
     * FrameLayout params of the view's size at its start position.
     */
    public void invalidateView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.topMargin = positions.getStartY();
        layoutParams.leftMargin = positions.getStartX();
        setLayoutParams(layoutParams);
    }
}
