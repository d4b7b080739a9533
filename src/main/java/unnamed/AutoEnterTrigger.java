package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Takes the player into the hidden bonus as soon as they pass it. */
public final class AutoEnterTrigger extends Trigger {
    public AutoEnterTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        // 64 px wide and has no button, so passing is enough to enter.
        super(scene, x, y, 64, vbom, null);
    }

    @Override
    protected void onPass() {
        enter();
    }
}
