package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Takes the player out of the hidden bonus, back to the fall point, as soon as they pass it. */
public final class AutoExitTrigger extends Trigger {
    public AutoExitTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        super(scene, x, y, 64, vbom, null);
    }

    @Override
    protected void onPass() {
        // Returns the player to the fall point the scene recorded, not to this trigger's place.
        leave(scene.fallX);
    }
}
