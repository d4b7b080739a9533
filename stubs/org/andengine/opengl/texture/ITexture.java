// Stand-in for AndEngine's ITexture: a loadable texture.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();
    void unload();
    int getWidth();
    int getHeight();
}
