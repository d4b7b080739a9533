// Stand-in for AndEngine's TextureOptions: the presets used.
package org.andengine.opengl.texture;

public enum TextureOptions { DEFAULT, BILINEAR, REPEATING_BILINEAR }
