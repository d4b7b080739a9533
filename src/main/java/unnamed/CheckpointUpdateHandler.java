/*
 * Polled on each update, it waits until the live player's x reaches the line's x. It then saves,
 * once, the line x, the player's body position, the score and the power state into
 * ResourcesManager, and flags the scene.
 */
package unnamed;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.tmx.TMXObject;

/** Records the checkpoint into ResourcesManager once the player passes the checkpoint line. */
public final class CheckpointUpdateHandler implements IUpdateHandler {
    private final LevelScene scene;
    private final Rectangle line;
    /**
     * Set once the checkpoint is saved; reset() leaves it set.
     */
    private boolean reached;

    public CheckpointUpdateHandler(LevelScene scene, Rectangle line, TMXObject object) {
        this.scene = scene;
        this.line = line;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        final Player player = scene.player;
        // Example: with the line at x 1200, a player at 1199 waits and a player at 1200 triggers
        // the save.
        if (reached || player == null || player.isDead || player.getX() < line.getX()) {
            return;
        }
        reached = true;
        final ResourcesManager r = ResourcesManager.instance;
        r.checkpointX = line.getX();
        // Body position is in physics units, unlike the pixel line x stored above.
        r.checkpointBodyX = player.body.getPosition().x;
        r.checkpointBodyY = player.body.getPosition().y;
        r.checkpointScore = scene.score;
        r.checkpointPlayerState = player.powerState;
        scene.isCheckpointReached = true;
    }

    @Override
    public void reset() {
    }
}
