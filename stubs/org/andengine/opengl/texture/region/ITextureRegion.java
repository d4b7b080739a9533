// Stand-in for AndEngine's ITextureRegion: a sized part of a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
    void setTextureSize(float w, float h);
    ITexture getTexture();
}
