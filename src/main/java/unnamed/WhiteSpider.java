/*
 * An Enemy that sets speed 0, climb -3 and period 2. Both numbers are larger than Spider's -2 and
 * 1.5, and Enemy does the moving.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Drops from its thread and climbs back, further and faster. */
public final class WhiteSpider extends Enemy {
    public WhiteSpider(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        speed = 0;
        climb = -3;
        period = 2;
    }
}
