/*
 * Each update, a boss that has been hit turns its body off once, starts its respawn timer and then
 * does nothing else. Otherwise it walks at velocityX, and when the player is within 300 px
 * horizontally it runs toward them at 1.5 times its speed. Stomps and damage both go through
 * changeHealth, which ignores hits while one is pending. Each respawn window therefore costs it at
 * most one health point.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A boss that patrols, chases a player who comes near and takes several hits: each hit sends it
 * away (body off, faded, harmless) until the type-12 timer brings it back after respawnDelay seconds.
 */
public class PatrolEnemy extends Enemy {
    public boolean dead, chasing, hit;
    public int patrolCount;
    public float velocityX;
    private final float respawnDelay;

    public PatrolEnemy(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, float respawnDelay) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        this.respawnDelay = respawnDelay;
        health = 3;
        speed = 2;
        velocityX = -speed;
        survivesStomp = true;
    }

    @Override
    protected void act(float dt) {
        // A hit boss is harmless and drawn at 40% opacity until hit is cleared.
        isHarmless = hit;
        setAlpha(hit ? 0.4f : 1);
        if (hit) {
            // The active check makes only the first frame of a hit register a timer, so each hit
            // starts a single respawn timer.
            if (body.isActive()) {
                body.setActive(false);
                registerUpdateHandler(new TimerHandler(respawnDelay, new CallbackDispatcher(this, 12)));
            }
            return;
        }
        final Player player = scene.player;
        chasing = player != null && Math.abs(player.getX() - getX()) < 300;
        // When the physics velocity points against velocityX, for example after bouncing off a
        // wall, the patrol direction is flipped to match.
        if (body.getLinearVelocity().x * velocityX < 0) {
            velocityX = -velocityX;
        }
        // When chasing, player is non-null; e.g. speed 2 with the player to the right gives vx 3,
        // and with no chase velocityX is used as it is.
        final float vx = chasing ? Math.signum(player.getX() - getX()) * speed * 1.5f : velocityX;
        // direction is 1 when moving left and -1 when moving right or standing still.
        direction = vx < 0 ? 1 : -1;
        body.setLinearVelocity(vx, body.getLinearVelocity().y);
    }

    @Override
    public void stomp() {
        changeHealth(-1);
    }

    @Override
    public void changeHealth(int delta) {
        if (!hit) {
            super.changeHealth(delta);
            // A hit that leaves it alive starts the retreat; a fatal hit leaves hit false.
            hit = !isDead;
        }
    }

    @Override
    public void kill(int direction) {
        // dead is set before the base kill runs.
        dead = true;
        super.kill(direction);
    }
}
