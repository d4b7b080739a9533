// Stand-in for AndEngine's FontManager: holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
