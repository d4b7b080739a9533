// Stand-in for AndEngine's TMXTileSet: name, first gid, texture.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.ITexture;

/**
 * Has no tile size or region lookup, unlike AndEngine's TMXTileSet.
 */
public class TMXTileSet {
    private final String name;
    private final int firstGid;
    private final ITexture texture;

    public TMXTileSet(String name, int firstGid, ITexture texture) { this.name = name; this.firstGid = firstGid; this.texture = texture; }

    public String getName() { return name; }
    public int getFirstGlobalTileID() { return firstGid; }
    public ITexture getTexture() { return texture; }
}
