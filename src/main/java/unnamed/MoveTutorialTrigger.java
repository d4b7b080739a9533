package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows how to walk. */
public final class MoveTutorialTrigger extends Trigger {
    public MoveTutorialTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        // Same 64 as the other tutorial triggers; only the hint text differs.
        super(scene, x, y, 64, vbom, "Hold the arrows to walk");
    }
}
