/*
 * Block whose contents come from the map object's first property.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A bonus block; its first map property names the contents. */
public final class BonusBlock extends Block {
    public BonusBlock(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, FixtureDef fixture, TMXObject object) {
        // With no property, contents is null, so Block sets left to 0 and a hit only bumps the
        // block.
        super(scene, x, y, region, vbom, fixture, property(object, 0));
    }
}
