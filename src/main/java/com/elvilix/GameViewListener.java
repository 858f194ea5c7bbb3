/*
 * Callbacks a game view fires on card clicks and when its scroll, collect and share animations
 * finish.
 */
package com.elvilix;

public interface GameViewListener {
	public void onCardScrollFinish(int cardIndex, int collectorIndex);

	public void onOpenCardClicked();

	public void onDeckCardClicked();

	public void onStackCollectedAnimationFinish(int stackIndex, boolean up);

	public void onShareAnimationFinish(boolean shared);
}
