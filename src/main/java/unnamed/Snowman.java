/*
 * A stationary Enemy that fires a new snowball Enemy each time 3 s of update time build up, and
 * stops the previous ball first. A repeating 3 s timer runs separately from the shots; act creates
 * it on its first call and kill removes it.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A cannon that fires a snowball at the player every 3 s; the type-13 timer plays the shot. */
public final class Snowman extends Enemy {
    private Enemy ball;
    private TimerHandler sound;

    public Snowman(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, BodyType type, FixtureDef fixture, BoundCamera camera, Player player, LevelScene levelScene) {
        super(x, y, type, fixture, scene, camera, world, region, vbom);
        // Fills effectSound only when it is empty, so a sound set on the scene earlier is kept.
        if (scene.effectSound == null) {
            scene.effectSound = ResourcesManager.instance.shootSound;
        }
    }

    @Override
    protected void act(float dt) {
        if (sound == null) {
            sound = new TimerHandler(3, true, new CallbackDispatcher(new SoundTimerSource(new SceneHolder(scene)), 13));
            registerUpdateHandler(sound);
        }
        if ((elapsed += dt) < 3) {
            return;
        }
        // Subtracting keeps the overshoot: 2.9 s plus dt 0.2 gives 3.1, one shot, and 0.1 carries
        // over; a very long frame still fires only once per call.
        elapsed -= 3;
        // One snowball at a time: the last one is put away before the next is fired.
        if (ball != null && !ball.isDead) {
            // The old ball stays attached but is stopped where it is: its body is inactive, it is
            // hidden and it gets no updates.
            ball.body.setActive(false);
            ball.setVisible(false);
            ball.setIgnoreUpdate(true);
        }
        ball = new Enemy(getX(), getY(), BodyType.KinematicBody, LevelScene.FLYING_ENEMY_FIXTURE, scene, scene.camera,
                scene.physicsWorld, ResourcesManager.instance.snowballRegion, scene.vbom);
        ball.speed = 5;
        ball.direction = scene.player != null && scene.player.getX() > getX() ? -1 : 1;
        ball.setZIndex(2);
        scene.attachChild(ball);
    }

    @Override
    public void kill(int direction) {
        // Clearing the handlers drops the sound timer; sound stays non-null, so a later act would
        // not register a new one.
        clearUpdateHandlers();
        super.kill(direction);
    }
}
