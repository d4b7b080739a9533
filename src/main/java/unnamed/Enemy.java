package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every enemy kind. An enemy moves at -direction * speed in x, so direction 1 goes left and
 * a shell kicked from the left (direction -1, see LevelScene.handleCollision) runs right.
 * Kinematic kinds fly straight (speed in x, climb in y) and turn every period seconds; dynamic
 * kinds walk and turn at walls, "enemy_obstacle" bodies and other enemies; chasers float at the player.
 */
public class Enemy extends AnimatedSprite {
    public Body body;
    public boolean isDead, isDying, hasShell, isShellMoving, isHarmless, survivesStomp, armed, invulnerable;
    public int direction = 1;
    public int health = 1;
    public float speed = 1.5f, climb, period;
    protected final LevelScene scene;
    // shell: a stomp turns it into a shell (Turtle, Snail); chase: floats toward the player.
    protected boolean shell, chase;
    protected float elapsed;
    private boolean awake;
    private float lastVx, fallX, fallY, grace;

    public Enemy(float x, float y, BodyType type, FixtureDef fixture, LevelScene scene, BoundCamera camera,
            PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
        // Without a world the enemy gets no body, as with FloatingSprite, so body is null-checked
        // below.
        if (world != null) {
            body = PhysicsFactory.createBoxBody(world, this, type, fixture);
            body.setUserData(new EnemyData(this));
            body.setFixedRotation(true);
        }
        // A single-tile sprite stays still; others cycle frames 0 and 1 every 200 ms.
        if (getTileCount() > 1) {
            animate(new long[]{200, 200}, 0, 1, true);
        }
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        if (isDead) {
            // Falls out of the picture upside down; BodyDeactivator has switched the body off.
            fallY -= 1500 * dt;
            // fallY starts at 300 px/s upward and loses 1500 each second, so the sprite peaks
            // after 0.2 s, about 30 px higher.
            setPosition(getX() + fallX * dt, getY() + fallY * dt);
            // Once below y -100 it is hidden and receives no further updates.
            if (getY() < -100) {
                setVisible(false);
                setIgnoreUpdate(true);
            }
            return;
        }
        if (body != null) {
            // The sprite follows the body, at 32 px per metre.
            setPosition(body.getPosition().x * 32, body.getPosition().y * 32);
        }
        // Enemies wait until the camera comes near.
        if (!awake && Math.abs(getX() - scene.camera.getCenterX()) > scene.camera.getWidth()) {
            return;
        }
        // Once awake it stays awake, even if the camera moves away again.
        awake = true;
        // grace counts down only while positive; when it runs out, a kicked shell can hurt the
        // player again.
        if (grace > 0 && (grace -= dt) <= 0) {
            isHarmless = false;
        }
        act(dt);
        // The art faces left, so moving right (direction < 0) flips it.
        setFlippedHorizontal(direction < 0);
        final Player player = scene.player;
        if (player != null) {
            LevelScene.handleCollision(scene, player, this, false, true);
        }
    }

    protected void act(float dt) {
        // Static and bodiless kinds never move on their own.
        if (body == null || body.getType() == BodyType.StaticBody) {
            return;
        }
        final Player player = scene.player;
        if (chase) {
            if (player != null) {
                // A unit vector toward the player times speed; e.g. player 30 px right and 40 px
                // up at speed 1 gives (0.6, 0.8). If both stand on one spot the vector stays zero
                // and the chaser stops.
                final Vector2 to = new Vector2(player.getX() - getX(), player.getY() - getY()).nor().scl(speed);
                body.setLinearVelocity(to);
                // Keeps the facing rule: direction is 1 when heading left.
                direction = to.x < 0 ? 1 : -1;
            }
            return;
        }
        if (body.getType() == BodyType.KinematicBody) {
            // A period of 0 means never turn. Time past the period is dropped, so each turn can
            // come up to one frame late.
            if (period > 0 && (elapsed += dt) > period) {
                elapsed = 0;
                direction = -direction;
            }
            // Climb follows direction, so a flyer retraces its diagonal after each turn; e.g.
            // direction 1, speed 1.5, climb 2 gives (-1.5, 2).
            body.setLinearVelocity(-direction * speed, direction * climb);
            return;
        }
        // A walker turns when something sent it back (the contact listener reverses two enemies
        // that meet), when a wall stopped it, or when it runs into an "enemy_obstacle".
        final Vector2 v = body.getLinearVelocity();
        // If v.x * direction > 0.1, it is moving against its intended way, so it was pushed back.
        // If lastVx != 0 while |v.x| < 0.1, it wanted to move but a wall held it. A resting shell
        // sets lastVx to 0, so it never counts as wall-stopped.
        if (v.x * direction > 0.1f || lastVx != 0 && Math.abs(v.x) < 0.1f || obstacleAhead()) {
            direction = -direction;
        }
        // A moving shell runs at 10 m/s, a resting one stands at 0, and others walk at speed. The
        // value is kept for the next frame's wall test.
        lastVx = -direction * (hasShell ? (isShellMoving ? 10 : 0) : speed);
        // Vertical speed is kept so gravity still acts.
        body.setLinearVelocity(lastVx, v.y);
    }

    /**
     * True when this body touches an "enemy_obstacle" body on the side it is heading to. With
     * direction 1 (going left), the obstacle must lie at smaller x.
     */
    private boolean obstacleAhead() {
        for (Contact contact : scene.physicsWorld.getWorld().getContactList()) {
            final Body a = contact.getFixtureA().getBody(), b = contact.getFixtureB().getBody();
            final Body other = a == body ? b : b == body ? a : null;
            if (other != null && contact.isTouching() && "enemy_obstacle".equals(other.getUserData())
                    && (other.getPosition().x - body.getPosition().x) * direction < 0) {
                return true;
            }
        }
        return false;
    }

    /** Defeated: counted, turned upside down, thrown up in x -direction; the body goes off by timer. */
    public void kill(int direction) {
        // Repeated kills are ignored, so enemyCount rises once per enemy.
        if (isDead) {
            return;
        }
        isDead = isDying = true;
        // A dead shell no longer hurts other enemies.
        armed = false;
        scene.enemyCount++;
        stopAnimation();
        setFlippedVertical(true);
        // kill(1) throws it left at 60 px/s and kill(-1) throws it right.
        fallX = -direction * 60;
        fallY = 300;
        if (body != null) {
            // Contacts may call this inside the physics step, where a body can't be switched off.
            for (Fixture fixture : body.getFixtureList()) {
                fixture.setSensor(true);
            }
            // After 0.1 s, dispatcher type 7 hands the enemy to BodyDeactivator; until then the
            // sensor fixtures keep it from colliding.
            registerUpdateHandler(new TimerHandler(0.1f, new CallbackDispatcher(new BodyDeactivator(this), 7)));
        }
    }

    public void stomp() {
        if (invulnerable) {
            return;
        }
        // A plain kind dies from any stomp. A shell kind first becomes a still shell on its last
        // tile, and after that each stomp starts or stops the shell.
        if (!shell) {
            isDying = true;
            kill(direction);
        } else if (!hasShell) {
            hasShell = survivesStomp = true;
            stopAnimation(getTileCount() - 1);
        } else {
            // A moving shell hurts other enemies; a kicked one spares the player for a moment.
            isShellMoving = armed = !isShellMoving;
            isHarmless = isShellMoving;
            grace = 0.3f;
        }
    }

    /**
     * A negative delta damages; at zero or below the enemy dies toward its current direction, once
     * only.
     */
    public void changeHealth(int delta) {
        health += delta;
        if (health <= 0) {
            kill(direction);
        }
    }
}
