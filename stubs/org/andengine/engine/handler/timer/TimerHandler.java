// Stand-in for AndEngine's TimerHandler: fires once, or every interval when auto-reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float timerSeconds, elapsed;
    private boolean triggered;

    public TimerHandler(float seconds, ITimerCallback callback) { this(seconds, false, callback); }

    public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
        timerSeconds = seconds; this.autoReset = autoReset; this.callback = callback;
    }

    public void onUpdate(float s) {
        if (triggered && !autoReset) return;
        elapsed += s;
        if (!autoReset && elapsed >= timerSeconds) fire();
        // With auto-reset, an interval of zero never fires here, where AndEngine would loop
        // forever.
        while (autoReset && timerSeconds > 0 && elapsed >= timerSeconds) {
            elapsed -= timerSeconds;
            fire();
        }
    }

    private void fire() { triggered = true; callback.onTimePassed(this); }

    public void reset() { elapsed = 0; triggered = false; }
    public void setTimerSeconds(float seconds) { timerSeconds = seconds; }
    public float getTimerSeconds() { return timerSeconds; }
    public boolean isTimerCallbackTriggered() { return triggered; }
}
