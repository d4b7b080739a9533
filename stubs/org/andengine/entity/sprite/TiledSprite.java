// Stand-in for AndEngine's TiledSprite: a Sprite showing one tile.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int tile;

    public TiledSprite(float x, float y, ITiledTextureRegion r, VertexBufferObjectManager vbom) { super(x, y, r, vbom); }
    public TiledSprite(float x, float y, float w, float h, ITiledTextureRegion r, VertexBufferObjectManager vbom) { super(x, y, w, h, r, vbom); }

    public void setCurrentTileIndex(int i) { tile = i; }
    public int getCurrentTileIndex() { return tile; }
    public int getTileCount() { return getTiledTextureRegion().getTileCount(); }
    public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) getTextureRegion(); }
}
