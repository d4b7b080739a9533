/*
 * Creates a trigger of size 64 at the given point that carries the jump hint text.
 */
package unnamed;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows how to jump. */
public final class JumpTutorialTrigger extends Trigger {
    public JumpTutorialTrigger(LevelScene scene, float x, float y, VertexBufferObjectManager vbom) {
        super(scene, x, y, 64, vbom, "Tap the jump button to jump");
    }
}
