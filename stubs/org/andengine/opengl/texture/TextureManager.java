// Stand-in for AndEngine's TextureManager: holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
