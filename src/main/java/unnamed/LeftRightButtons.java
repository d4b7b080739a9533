package unnamed;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bottom-left touch area holding the two arrows: touches left of the point halfway between the arrows
 * move the player left, the others right; lifting the thumb stops. Sliding across switches direction.
 */
public final class LeftRightButtons extends Rectangle {
    public final LevelScene scene;
    public boolean cooldown;
    private boolean lastRight;
    private final TimerHandler leftTimer, rightTimer;

    public LeftRightButtons(LevelScene scene, VertexBufferObjectManager vbom) {
        // A 480 by 450 area rather than the arrow sprites, so a thumb slightly off an arrow still
        // counts.
        super(0, 0, 480, 450, vbom);
        this.scene = scene;
        // Each arrow has its own 0.2 s timer (types 16 and 17); a press resets that arrow's timer
        // to start its cooldown.
        scene.registerUpdateHandler(leftTimer = new TimerHandler(0.2f, new CallbackDispatcher(new MoveLeftControl(this), 16)));
        scene.registerUpdateHandler(rightTimer = new TimerHandler(0.2f, new CallbackDispatcher(new MoveRightControl(this), 17)));
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        final Player player = scene.player;
        // While the scene ignores updates, as during a pause, or has no player, touches are
        // swallowed.
        if (scene.isIgnoreUpdate() || player == null) {
            return true;
        }
        // The split is the midpoint of the two arrows: with arrows at x 100 and 300, any x above
        // 200 means right.
        final boolean right = x > (scene.leftButtonSprite.getX() + scene.rightButtonSprite.getX()) / 2;
        if (event.isActionDown() || event.isActionMove()) {
            // Already moving this way, so repeated move events from a held or sliding thumb do no
            // work.
            if (player.isMoving && player.movingRight == right) {
                return true;
            }
            if (event.isActionDown()) {
                // A press acts only once the last press of the same arrow has cooled down (0.2 s).
                if (cooldown && right == lastRight) {
                    return true;
                }
                // One flag covers both arrows: pressing the other arrow passes straight through
                // and takes the cooldown over.
                cooldown = true;
                lastRight = right;
                (right ? rightTimer : leftTimer).reset();
            }
            player.movingRight = right;
            player.startMoving();
            (right ? scene.rightButtonSprite : scene.leftButtonSprite).setCurrentTileIndex(1);
            (right ? scene.leftButtonSprite : scene.rightButtonSprite).setCurrentTileIndex(0);
        } else {
            // Any other action, such as lifting the thumb, stops the player and shows both arrows
            // unpressed.
            player.stopMoving();
            scene.leftButtonSprite.setCurrentTileIndex(0);
            scene.rightButtonSprite.setCurrentTileIndex(0);
        }
        return true;
    }
}
