/*
 * Platform twice as wide as its region, kept turning by a fixed angular velocity on its body.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A double-width platform turning slowly about its centre. */
public final class BigMotorPlatform extends Platform {
    public BigMotorPlatform(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, Player player, LevelScene levelScene,
            int levelIndex) {
        // Width is double the region's; for example, a 64 px region gives a 128 px wide platform.
        super(x, y, region.getWidth() * 2, type, fixture, world, region, vbom);
        // Set once at 0.5 rad/s, so one full turn takes about 12.6 s (2π / 0.5).
        body.setAngularVelocity(0.5f);
    }
}
