/*
 * Makes a stationary trap out of an enemy: gravity stays off until the player is within 48 px
 * horizontally and lower than it, then gravity switches on and it drops.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Hangs still until the player passes beneath, then drops; it only hurts while falling. */
public final class FallingBlock extends Enemy {
    public FallingBlock(float x, float y, BodyType type, FixtureDef fixture, LevelScene scene, BoundCamera camera,
            PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        // It can't be hurt, survives stomps, and starts harmless because it hangs still.
        invulnerable = survivesStomp = isHarmless = true;
        // With zero gravity the body hangs where the map placed it.
        body.setGravityScale(0);
    }

    @Override
    protected void act(float dt) {
        final Player player = scene.player;
        // Gravity is never set back to 0, so once triggered it keeps falling.
        if (player != null && Math.abs(player.getX() - getX()) < 48 && player.getY() < getY()) {
            body.setGravityScale(1);
        }
        // Walkers bumping it must not push it along.
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        // It only counts as a hit while sinking faster than 1 per second: vy -3 hurts, vy -0.5 or
        // resting on the ground does not.
        isHarmless = body.getLinearVelocity().y > -1;
    }
}
