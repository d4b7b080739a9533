package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The pipe out of the hidden bonus: a press of the bonus button takes the player back to the fall point. */
public final class PipeExitTrigger extends PipeEnterTrigger {
    public PipeExitTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        super(scene, x, y, vbom);
    }

    @Override
    protected void fire() {
        // Same show and hide rule as the entry pipe; only the press differs, returning the player
        // to scene.fallX.
        leave(scene.fallX);
    }
}
