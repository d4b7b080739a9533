// Stand-in for AndEngine's BuildableBitmapTextureAtlas: build only records state.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private boolean built;

    public BuildableBitmapTextureAtlas(TextureManager tm, int w, int h, TextureOptions options) { super(tm, w, h, options); }

    /**
     * Only sets a flag, whereas AndEngine packs the added images with the builder and throws if
     * they do not fit.
     */
    public void build(ITextureAtlasBuilder<?, ?> builder) throws ITextureAtlasBuilder.TextureAtlasBuilderException { built = true; }
}
