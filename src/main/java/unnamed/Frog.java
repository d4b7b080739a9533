/*
 * Makes a hopping enemy that waits on the ground gathering time and, every 2 s, jumps toward the
 * player's side.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Leaps toward the player every two seconds. */
public final class Frog extends Enemy {
    public Frog(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, LevelScene levelScene) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
    }

    @Override
    protected void act(float dt) {
        final Player player = scene.player;
        // While airborne (vertical speed over 0.01) it neither counts time nor steers, so the
        // timer only runs on the ground.
        if (Math.abs(body.getLinearVelocity().y) > 0.01f) {
            return;
        }
        if ((elapsed += dt) > 2 && player != null) {
            elapsed = 0;
            direction = player.getX() < getX() ? 1 : -1;
            // With the player to the left, direction is 1 and x velocity is -3: a hop left at 12
            // upward.
            body.setLinearVelocity(-direction * 3, 12);
        } else {
            // Between hops it is held still; with no player, elapsed keeps growing and it stays
            // pinned.
            body.setLinearVelocity(0, 0);
        }
    }
}
