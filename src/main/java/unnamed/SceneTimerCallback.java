package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Type 0 starts a level (HUD, music, clock); type 1 is the death jump (value = direction). */
public final class SceneTimerCallback implements ITimerCallback {
    public final LevelScene scene;
    public final int value;
    public final int type;

    public SceneTimerCallback(LevelScene scene, int value, int type) {
        this.scene = scene;
        this.value = value;
        this.type = type;
    }

    @Override
    public void onTimePassed(TimerHandler handler) {
        if (type == 0) {
            scene.hud.setY(0);
            if (scene.currentMusic != null && scene.musicEnabled) {
                scene.currentMusic.play();
            }
            // This repeating 1 s timer never stops, so tick's guard is what pauses the clock.
            scene.registerUpdateHandler(new TimerHandler(1f, true,
                    new CallbackDispatcher(new DelayedTask(this::tick), 11)));
        } else {
            // The body's fixtures are already sensors, so the player jumps up and falls off screen.
            Body body = scene.player.body;
            body.setActive(true);
            // Horizontal speed is twice the direction, so 1 gives 2 and -1 gives -2. Vertical
            // speed is 15 upward.
            body.setLinearVelocity(value * 2, 15);
        }
    }

    /** One second of the level clock: timeLeft counts down, elapsedTime up; time out is a death. */
    void tick() {
        // No time passes while the player is dead, the level is finished or the game is paused.
        if (scene.player.isDead || scene.levelCompleted || scene.isPaused) {
            return;
        }
        scene.timeLeft--;
        scene.elapsedTime++;
        scene.timeText.setText(scene.resourcesManager.activity.getString(R.string.time) + "\n" + scene.timeLeft);
        // Using <= rather than == also catches a count that has gone past zero.
        if (scene.timeLeft <= 0) {
            scene.onPlayerDeath(true, true);
        }
    }
}
