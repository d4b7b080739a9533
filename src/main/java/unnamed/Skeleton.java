/*
 * A patrolling enemy with no behaviour of its own: everything comes from PatrolEnemy, set up with
 * the respawn delay the map gives.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The level boss; the map gives its respawn delay after a hit. */
public final class Skeleton extends PatrolEnemy {
    public Skeleton(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, int respawnDelay, Player player,
            LevelScene levelScene) {
        // respawnDelay is passed straight through, so the map's value is the delay PatrolEnemy
        // applies.
        super(scene, x, y, region, vbom, world, type, fixture, camera, respawnDelay);
    }
}
