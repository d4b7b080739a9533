// Stand-in for AndEngine's TouchEvent: position and MotionEvent action.
package org.andengine.input.touch;

/**
 * Keeps no MotionEvent, unlike AndEngine's TouchEvent.
 */
public class TouchEvent {
    private final float x, y;
    private final int action;

    public TouchEvent(float x, float y, int action) { this.x = x; this.y = y; this.action = action; }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getAction() { return action; }
    public boolean isActionDown() { return action == 0; }
    public boolean isActionUp() { return action == 1; }
    public boolean isActionMove() { return action == 2; }
    public boolean isActionCancel() { return action == 3; }
}
