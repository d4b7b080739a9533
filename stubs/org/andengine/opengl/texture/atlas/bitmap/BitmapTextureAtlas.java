// Stand-in for AndEngine's BitmapTextureAtlas: a sized texture; packs nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final int width, height;
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager tm, int w, int h, TextureOptions options) { width = w; height = h; }

    /**
     * Only sets a flag, while AndEngine's load hands the texture to the TextureManager for upload.
     */
    public void load() { loaded = true; }
    public void unload() { loaded = false; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
