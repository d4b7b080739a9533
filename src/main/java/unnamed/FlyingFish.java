/*
 * Keeps a leaping enemy in a loop. Its own pull of 20 per second lowers vertical speed each frame,
 * and falling below its spawn height launches it again.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Leaps in arcs, each one starting again from its spawn height. */
public final class FlyingFish extends Enemy {
    private final float baseY;

    public FlyingFish(float x, float y, BodyType type, FixtureDef fixture, LevelScene scene, BoundCamera camera,
            PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        baseY = y;
    }

    @Override
    protected void act(float dt) {
        // At 60 fps vy drops by about 0.33 per frame; once below baseY and still falling, it
        // resets to 14, so every arc restarts from the spawn line.
        float vy = body.getLinearVelocity().y - 20 * dt;
        if (getY() < baseY && vy < 0) {
            vy = 14;
        }
        // Horizontal speed stays constant at -direction * speed throughout the arc.
        body.setLinearVelocity(-direction * speed, vy);
    }
}
