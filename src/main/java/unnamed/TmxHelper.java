package unnamed;

import org.andengine.extension.tmx.TMXObject;

/** Centres of a TMX object rectangle in scene coordinates (y is passed as 704 - object y, the top edge). */
public final class TmxHelper {
    public static float centerX(TMXObject object, int unused, float x) {
        return x + object.getWidth() / 2f;
    }

    public static float centerY(TMXObject object, int unused, float y) {
        // Scene y grows upward. For example, top edge 604 and height 32 give a centre of 588.
        return y - object.getHeight() / 2f;
    }
}
