/*
 * Chain spinning at -1.2 rad/s instead of 1.5, so it turns the opposite way and more slowly.
 */
package unnamed;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The longer chain, turning the other way. */
public final class Chain2 extends Chain {
    public Chain2(LevelScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager vbom, BoundCamera camera) {
        // One full turn takes about 5.2 s (2π / 1.2).
        super(scene, x, y, region, vbom, -1.2f);
    }
}
