/*
 * Timer callback that points the bird's direction at the player each time it fires.
 */
package unnamed;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Every 4 s turns the bird toward the player. */
public final class BirdTimerCallback implements ITimerCallback {
    private final LevelScene scene;
    private final Bird bird;

    public BirdTimerCallback(LevelScene scene, Bird bird) {
        this.scene = scene;
        this.bird = bird;
    }

    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        // Skipped while there is no player, so the bird keeps its last direction.
        if (scene.player != null) {
            // Example: a player at x 500 and a bird at x 300 give -1; a player at or left of the
            // bird gives 1.
            bird.direction = scene.player.getX() > bird.getX() ? -1 : 1;
        }
    }
}
