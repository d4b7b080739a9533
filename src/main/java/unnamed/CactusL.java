/*
 * Cactus subclass that only forwards its arguments, inheriting the invulnerable and
 * stomp-surviving flags unchanged.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A large cactus. */
public final class CactusL extends Cactus {
    public CactusL(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, LevelScene levelScene) {
        // Same argument order as the Cactus constructor, so any change there must be mirrored
        // here.
        super(scene, x, y, region, vbom, world, type, fixture, camera, levelScene);
    }
}
