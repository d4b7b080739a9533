// Stand-in for AndEngine's Sprite: keeps region and flip flags; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion region;
    private boolean flippedH, flippedV;

    public Sprite(float x, float y, ITextureRegion r, VertexBufferObjectManager vbom) { this(x, y, r.getWidth(), r.getHeight(), r, vbom); }
    public Sprite(float x, float y, float w, float h, ITextureRegion r, VertexBufferObjectManager vbom) { super(x, y, w, h); region = r; }

    public void setFlippedHorizontal(boolean f) { flippedH = f; }
    public boolean isFlippedHorizontal() { return flippedH; }
    public void setFlippedVertical(boolean f) { flippedV = f; }
    public boolean isFlippedVertical() { return flippedV; }
    public ITextureRegion getTextureRegion() { return region; }
}
