// Stand-in for AndEngine's TextureRegion and TiledTextureRegion: a texture, a (tile) size and a tile count.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITiledTextureRegion {
    private final ITexture texture;
    private final int tileCount;
    private float width, height;

    public TextureRegion(ITexture texture, float w, float h, int tileCount) {
        this.texture = texture; width = w; height = h; this.tileCount = tileCount;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setTextureSize(float w, float h) { width = w; height = h; }
    public ITexture getTexture() { return texture; }
    public int getTileCount() { return tileCount; }
}
