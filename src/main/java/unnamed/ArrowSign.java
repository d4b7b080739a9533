package unnamed;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sign pointing the way, standing on the map point it is given. */
public final class ArrowSign extends Sprite {
    public ArrowSign(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        // Positions are centres with y up, so adding half the height puts the sign's bottom on y.
        super(x, y + region.getHeight() / 2, region, vbom);
    }
}
