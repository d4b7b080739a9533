/*
 * Creates an enemy with its chase flag set and a gravity scale of 0. The world's gravity then does
 * not pull the body down, so it stays at whatever height its own motion leaves it.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Swims toward the player. */
public final class Octopus extends Enemy {
    public Octopus(float x, float y, BodyType type, FixtureDef fixture, LevelScene scene, BoundCamera camera,
            PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        chase = true;
        body.setGravityScale(0);
    }
}
