package com.elvilix;

/**
 * Where a CustomView starts, where it is now, where it flies to, and the offset that a scroll
 * card keeps from its edge. Values are pixels in the parent FrameLayout.
 */
public class ViewPositions {

    private int startX, startY, currentX, currentY, destX, destY, offsetX, offsetY;

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getCurrentX() {
        return currentX;
    }

    public void setCurrentX(int currentX) {
        this.currentX = currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public void setCurrentY(int currentY) {
        this.currentY = currentY;
    }

    public int getDestX() {
        return destX;
    }

    public void setDestX(int destX) {
        this.destX = destX;
    }

    public int getDestY() {
        return destY;
    }

    public void setDestY(int destY) {
        this.destY = destY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * The left edge of a view of the given width whose current point is its centre.
     */
    public int getCurrentRelativeToWidthX(int width) {
        return currentX - width / 2;
    }

    /**
     * The top edge of a view of the given height whose current point is its centre.
     */
    public int getCurrentRelativeToHeightY(int height) {
        return currentY - height / 2;
    }
}
