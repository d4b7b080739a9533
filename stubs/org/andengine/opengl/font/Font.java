// Stand-in for AndEngine's Font: keeps a loaded flag.
package org.andengine.opengl.font;

public class Font {
    private boolean loaded;

    /**
     * Only sets a flag.
     */
    public void load() { loaded = true; }
}
