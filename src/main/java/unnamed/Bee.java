/*
 * Enemy built by the Enemy constructor, after which its speed is set to 2, climb to 1 and period
 * to 2.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Flies back and forth on a slant. */
public final class Bee extends Enemy {
    public Bee(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, LevelScene levelScene) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        // These run after super, so they replace whatever values the Enemy constructor left in
        // these fields.
        speed = 2;
        climb = 1;
        period = 2;
    }
}
