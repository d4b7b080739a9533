/*
 * Controls the player, a dynamic box body with fixed rotation plus two smaller box fixtures tagged
 * body and foot. Each frame onManagedUpdate applies walking speed or stops on the ground, resets
 * the jump state on landing, sets the scene's canStomp flag, checks for traps and falling below
 * the map, and otherwise moves the camera. Input arrives through startMoving, stopMoving and jump.
 * The star and blinking end through their own timers, while a speed boost ends through a
 * dispatched callback. Animation frames come from the sheet row of the current power state.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The player: sheet rows 0-2 hold the frames of power states 0-2 (stand 0, run 1-3, jump 4, fall 5). */
public final class Player extends AnimatedCharacter {
    /** Speeds in m/s. Walking is the normal speed, so the contact listener's hop off a ledge comes only while sped up. */
    public static int walkSpeed = 7, normalSpeed = 7, runSpeed = 11, speed = normalSpeed;
    public final LevelScene scene;
    public final BoundCamera camera;
    public Body body;
    public boolean isDead, isDying, hasStar, isSwimming, movingRight = true, isMoving, finished, blinking;
    public int powerState, state, health = 1, jumpState;
    /**
     * Milliseconds added up while the player is alive and not finished.
     */
    public long stateTime;
    public Music savedMusic;
    /**
     * speedUp clears the previous boost's active flag before replacing it.
     */
    private SpeedBoost boost;
    private TimerHandler starTimer, blinkTimer;

    public Player(LevelScene scene, float x, float y, VertexBufferObjectManager vbom, BoundCamera camera, PhysicsWorld world,
                  FixtureDef fixture, FixtureDef bodyFixture, FixtureDef footFixture, int playerState) {
        super(x, y, ResourcesManager.instance.playerRegion, vbom);
        this.scene = scene;
        this.camera = camera;
        // powerState and state start equal, and powerUp raises both together.
        powerState = state = playerState;
        // speed is static and shared, so a new player drops any boost left from the previous one.
        speed = normalSpeed;
        final float w = getWidth(), h = getHeight();
        // The main box is 60% of the sprite's width and its full height, in pixels.
        body = PhysicsFactory.createBoxBody(world, x, y, w * 0.6f, h, BodyDef.BodyType.DynamicBody, fixture);
        body.setFixedRotation(true);
        body.setUserData("player");
        body.getFixtureList().get(0).setUserData("body");
        addBox(bodyFixture, w * 0.5f, h * 0.8f, 0, "body");
        // The foot sensor only meets world geometry (category 1), so it tells landing and leaving.
        addBox(footFixture, w * 0.5f, 6, -h / 2, "foot");
        // The connector copies the body's position to the sprite but not its rotation.
        world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
        stand();
    }

    /**
     * Sizes are in pixels: setAsBox takes half extents in metres, so w / 64 is half of w at 32 px
     * per metre. The shape is disposed once the fixture has copied it, and def.shape is cleared so
     * the def does not point to a disposed shape.
     */
    private void addBox(FixtureDef def, float w, float h, float centerY, String tag) {
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(w / 64, h / 64, new Vector2(0, centerY / 32), 0);
        def.shape = shape;
        body.createFixture(def).setUserData(tag);
        def.shape = null;
        shape.dispose();
    }

    private int frame(int n) {
        // Nine frames per row: e.g. power state 1 and frame 4 (jump) give tile 13; states above 2
        // use row 2.
        return Math.min(powerState, 2) * 9 + n;
    }

    public Body getBody() {
        return body;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getPowerState() {
        return powerState;
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        super.onManagedUpdate(seconds);
        if (isDead || finished) {
            return;
        }
        // e.g. 0.016 s adds 16 ms; the cast drops any fraction of a millisecond.
        stateTime += (long) (seconds * 1000);
        final Vector2 v = body.getLinearVelocity();
        final float vy = v.y;
        if (isMoving) {
            setFlippedHorizontal(!movingRight);
            body.setLinearVelocity(movingRight ? speed : -speed, vy);
        } else if (landed) {
            body.setLinearVelocity(0, vy);
            if (getCurrentTileIndex() != frame(0)) {
                stand();
            }
        }
        if (landed) {
            jumpState = 0;
        }
        // handleCollision only hurts or stomps while canStomp is set: a blinking or rising player is left alone.
        if (blinking) {
            scene.canStomp = false;
        } else if (vy <= 0) {
            scene.canStomp = true;
        }
        // A trap is checked first, then a fall below y 0; the camera moves only when neither
        // happened.
        if (scene.touchingTrap) {
            scene.onPlayerDeath(true, false);
        } else if (getY() < 0) {
            scene.onPlayerDeath(false, false);
        } else {
            updateCamera();
        }
    }

    public void updateCamera() {
        final ResourcesManager r = ResourcesManager.instance;
        // Clamps the view's left edge so the player is centred when possible: e.g. bounds 0-3000
        // and width 800 give left 0 for x 200, 1100 for x 1500 and 2200 for x 2900.
        final float left = Math.max(camera.getBoundsXMin(), Math.min(getX() - r.cameraWidth / 2, camera.getBoundsXMax() - r.cameraWidth));
        r.cameraAnchor.setX(left);
        // Only the x position follows the player; the centre y stays where it was.
        camera.setCenter(left + r.cameraWidth / 2, camera.getCenterY());
    }

    public void startMoving() {
        if (isDead || finished) {
            return;
        }
        isMoving = true;
        running = true;
        setFlippedHorizontal(!movingRight);
        // In the air the run animation waits, and a running animation is not restarted, so
        // repeated calls keep its rhythm.
        if (landed && !isAnimationRunning()) {
            startRunAnimation();
        }
    }

    public void stopMoving() {
        isMoving = false;
        running = false;
        if (landed && !isDead) {
            stand();
        }
    }

    /** A jump from the ground keeps jumpRequested set, so the contact listener sees a jump (not a fall) when the foot leaves. */
    public void jump() {
        if (isDead || finished) {
            return;
        }
        // Set even in the air, where no upward speed is applied.
        jumpRequested = true;
        if (landed || isSwimming) {
            // Upward speed is 16 m/s from the ground and 8 m/s while swimming; a swimming player
            // can jump without having landed.
            body.setLinearVelocity(body.getLinearVelocity().x, isSwimming ? 8 : 16);
            jumpState = 1;
            stopAnimation(frame(4));
            if (ResourcesManager.instance.jumpSound != null) {
                ResourcesManager.instance.jumpSound.play();
            }
        }
    }

    public void bounce() {
        // Always 10 m/s upward with no landed check, so it also works in the air.
        body.setLinearVelocity(body.getLinearVelocity().x, 10);
        jumpState = 1;
        stopAnimation(frame(4));
    }

    public void fall() {
        stopAnimation(frame(5));
    }

    public void stand() {
        stopAnimation(frame(0));
    }

    @Override
    public void startRunAnimation() {
        // Frame time shrinks as speed grows: 600 / 7 = 85 ms at normal speed and 600 / 11 = 54 ms
        // when running; Math.max prevents a division by zero at speed 0.
        final long d = 600 / Math.max(speed, 1);
        animate(new long[]{d, d, d}, frame(1), frame(3), true);
    }

    public void halt() {
        isMoving = false;
        running = false;
        finished = true;
        // speedLocked stays set until prepareRespawn clears it.
        speedLocked = true;
        body.setLinearVelocity(0, body.getLinearVelocity().y);
        stand();
    }

    public void powerUp(int n) {
        // Power only rises: e.g. power state 2 with n 1 stays 2.
        if (n > powerState) {
            powerState = state = n;
        }
        // The fire button's tile is set whenever power is at least 2, even if n was lower.
        if (powerState >= 2) {
            scene.fireButtonSprite.setCurrentTileIndex(0);
        }
    }

    public void speedUp(float seconds) {
        if (boost != null) {
            boost.active = false;
        }
        boost = new SpeedBoost(scene);
        speed = runSpeed;
        // Restarts a running animation so its frame time matches the new speed.
        if (isAnimationRunning()) {
            startRunAnimation();
        }
        // The callback for this boost fires after the given number of seconds.
        registerUpdateHandler(new TimerHandler(seconds, new CallbackDispatcher(boost, 14)));
    }

    public void startStar() {
        final ResourcesManager r = ResourcesManager.instance;
        hasStar = true;
        if (r.starMusic != null) {
            if (scene.currentMusic != null) {
                scene.currentMusic.pause();
            }
            // The star music starts again from the beginning on every pickup.
            r.starMusic.seekTo(0);
            r.starMusic.play();
        }
        speedUp(10);
        // A second star before the 10 s are up restarts the same timer instead of adding another
        // one.
        if (starTimer != null) {
            starTimer.reset();
            return;
        }
        registerUpdateHandler(starTimer = new TimerHandler(10, h -> {
            hasStar = false;
            if (r.starMusic != null) {
                r.starMusic.stop();
            }
            // Level music resumes only if the player is still alive.
            if (!isDead && scene.currentMusic != null) {
                scene.currentMusic.resume();
            }
        }));
    }

    public void startBlinking(int times) {
        // A call while already blinking is ignored, so it does not lengthen the blinking.
        if (blinking) {
            return;
        }
        blinking = true;
        scene.canStomp = false;
        // Each loop fades to 0.3 and back in 0.2 s, so times loops last times × 0.2 s, the same as
        // the timer.
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new AlphaModifier(0.1f, 1, 0.3f), new AlphaModifier(0.1f, 0.3f, 1)), times));
        if (blinkTimer == null) {
            registerUpdateHandler(blinkTimer = new TimerHandler(times * 0.2f, h -> {
                blinking = false;
                setAlpha(1);
            }));
        } else {
            // The existing timer is reused: its length is set for the new count and it is
            // restarted.
            blinkTimer.setTimerSeconds(times * 0.2f);
            blinkTimer.reset();
        }
    }

    /** Clears the dying and moving state so a checkpoint restore starts clean. */
    public void prepareRespawn() {
        isDead = isDying = finished = speedLocked = false;
        landed = jumpRequested = false;
        health = 1;
        speed = normalSpeed;
        // The scene's ground count, grounded flag and trap flag are also cleared, so the first
        // frame after a respawn neither kills the player nor counts as standing on ground.
        scene.groundContactCount = 0;
        scene.grounded = false;
        scene.touchingTrap = false;
    }
}
