/*
 * A plain Entity at (0, 0) with nothing of its own to draw.
 */
package unnamed;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class UiLayer extends Entity {
    public UiLayer(VertexBufferObjectManager vbom) {
        super(0, 0);
    }
}
