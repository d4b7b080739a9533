/*
 * For a map object with a height, the lifts span from its top edge, in bottom-up y as 704 minus
 * map y, down by that height; a point object spans 0 to 704. The five lifts start evenly spaced at
 * bottom plus 0 to 4 fifths of the height, centred on the object's x.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Five lifts spread evenly up the object's rectangle (the whole map height for a point object). */
public final class PlatformGroupFactory {
    public MultiPlatform[] create(TMXObject object, ITiledTextureRegion region, VertexBufferObjectManager vbom, PhysicsWorld world,
            FixtureDef fixture, BoundCamera camera, Player player, int levelIndex) {
        final float height = object.getHeight() > 0 ? object.getHeight() : 704;
        final float top = object.getHeight() > 0 ? 704 - object.getY() : 704, bottom = top - height;
        final MultiPlatform[] platforms = new MultiPlatform[5];
        for (int i = 0; i < 5; i++) {
            // e.g. y 200, height 300: top 504, bottom 204, lifts at 204, 264, 324, 384 and 444.
            platforms[i] = new MultiPlatform(object.getX() + object.getWidth() / 2f, bottom + height * i / 5, bottom, top,
                    fixture, world, region, vbom);
        }
        return platforms;
    }
}
