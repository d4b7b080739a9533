package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows the bonus button while the player stands on it; a press takes them into the hidden bonus. */
public class PipeEnterTrigger extends Trigger {
    private boolean shown;

    public PipeEnterTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        super(scene, x, y, 64, vbom, null);
    }

    @Override
    protected void check(Player player) {
        final boolean on = collidesWith(player);
        // Acts only when the overlap changes, not on every frame.
        if (on != shown) {
            shown = on;
            scene.bonusButton.setVisible(on);
            scene.bonusButton.setIgnoreUpdate(!on);
            // While shown, bonus-button presses act on this trigger.
            scene.activeTrigger = on ? this : null;
        }
    }

    @Override
    protected void fire() {
        enter();
    }
}
