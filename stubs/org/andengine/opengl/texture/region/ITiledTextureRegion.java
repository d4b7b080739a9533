// Stand-in for AndEngine's ITiledTextureRegion: equal tiles; size is one tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
