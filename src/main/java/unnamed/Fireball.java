package unnamed;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The castle fireball that jumps out of the lava. */
public final class Fireball extends FloatingSprite {
    public Fireball(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom, BoundCamera camera) {
        // All movement comes from FloatingSprite; the camera argument goes no further.
        super(scene, x, y, region, vbom);
    }
}
