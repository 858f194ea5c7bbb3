/*
 * Start and finish callbacks that CardView fires around its scroll animation.
 */
package com.elvilix;

public interface CardAnimationListener {
    public void onStart();
    public void onFinish();
}
