package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Spans the end of the clouds: touching it takes the player back down at the clouds' finish point. */
public final class CloudsExitTrigger extends Trigger {
    public CloudsExitTrigger(LevelScene scene, float x, float y, float width, VertexBufferObjectManager vbom) {
        super(scene, x, y, width, vbom, null);
    }

    @Override
    protected void check(Player player) {
        // Fires on any overlap rather than on passing, so the width sets the span that catches the
        // player.
        if (collidesWith(player)) {
            leave(scene.cloudsFinishX);
        }
    }
}
