// Stand-in for AndEngine's FontFactory: makes a plain Font.
package org.andengine.opengl.font;

import android.graphics.Typeface;
import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {
    /**
     * Ignores every argument.
     */
    public static Font create(FontManager fm, TextureManager tm, int w, int h, Typeface typeface, float size) { return new Font(); }
}
