/*
 * A 64-px-wide Trigger that carries only a hint, which shows once when the player crosses it going
 * right.
 */
package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows how to shoot. */
public final class ShootTutorialTrigger extends Trigger {
    public ShootTutorialTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        super(scene, x, y, 64, vbom, "Tap fire to shoot");
    }
}
