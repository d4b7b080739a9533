// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: region sizes from the PNG header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import java.io.DataInputStream;
import java.io.IOException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    private static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }

    public static ITextureRegion createFromAsset(BuildableBitmapTextureAtlas atlas, Context c, String name) {
        return createTiledFromAsset(atlas, c, name, 0, 0, 1, 1);
    }

    public static ITextureRegion createFromAsset(BitmapTextureAtlas atlas, Context c, String name, int x, int y) {
        return createTiledFromAsset(atlas, c, name, x, y, 1, 1);
    }

    public static ITiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas atlas, Context c, String name, int cols, int rows) {
        return createTiledFromAsset(atlas, c, name, 0, 0, cols, rows);
    }

    // A PNG's width and height are the big-endian ints at bytes 16..23.
    public static ITiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context c, String name, int x, int y, int cols, int rows) {
        try (DataInputStream in = new DataInputStream(c.getAssets().open(basePath + name))) {
            in.readFully(new byte[16]);
            // x and y are ignored and nothing is placed in the atlas, whereas AndEngine puts the
            // image at x,y. Sizes come only from a PNG header, so other image formats give wrong
            // sizes here, while AndEngine decodes them.
            return new TextureRegion(atlas, in.readInt() / cols, in.readInt() / rows, cols * rows);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + basePath + name, e);
        }
    }
}
