// Stand-in for AndEngine's ITimerCallback: told when a timer fires.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
