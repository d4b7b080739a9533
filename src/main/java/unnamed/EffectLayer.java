/*
 * An entity placed at the origin that adds no behaviour of its own.
 */
package unnamed;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class EffectLayer extends Entity {
    public EffectLayer(VertexBufferObjectManager vbom) {
        super(0, 0);
    }
}
