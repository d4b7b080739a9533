/*
 * Pooled fireball sprite driven by a Box2D circle body: the constructor parks it hidden and
 * inactive at (-100, -100), and each managed update, only while isFlying is set, keeps its
 * animation looping. It retires once it leaves the camera's horizontal bounds or drops below y 0.
 * Otherwise it scans the scene's children for the first overlapping enemy that is neither dead nor
 * dying. A hit takes one health point unless that enemy is invulnerable, adds 100 score if the
 * enemy is then dead, and deactivates the bullet.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player's fireball. It bounces on the ground (the contact listener) and hurts the first live
 * enemy it overlaps as an armed enemy would (invulnerable ones lose nothing); enemy fixtures do not
 * collide with category 32, so the overlap is checked here.
 */
public final class PlayerBullet extends Projectile {
    private final LevelScene scene;

    public PlayerBullet(LevelScene scene, ITiledTextureRegion region, VertexBufferObjectManager vbom, PhysicsWorld world, FixtureDef fixture) {
        super(-100, -100, region, vbom);
        this.scene = scene;
        body = PhysicsFactory.createCircleBody(world, -100, -100, region.getWidth() * 0.35f, BodyDef.BodyType.DynamicBody, fixture);
        body.setUserData("bullet");
        body.setActive(false);
        setVisible(false);
        // The connector copies the body's position onto the sprite but not its rotation, since the
        // last argument is false.
        world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        super.onManagedUpdate(seconds);
        if (!isFlying) {
            return;
        }
        if (!isAnimationRunning()) {
            animate(60);
        }
        if (getX() < scene.camera.getXMin() || getX() > scene.camera.getXMax() || getY() < 0) {
            deactivate();
            return;
        }
        for (int i = 0; i < scene.getChildCount(); i++) {
            final IEntity child = scene.getChildByIndex(i);
            if (child instanceof Enemy && !((Enemy) child).isDead && !((Enemy) child).isDying && collidesWith(child)) {
                final Enemy enemy = (Enemy) child;
                if (!enemy.invulnerable) {
                    enemy.changeHealth(-1);
                }
                if (enemy.isDead) {
                    scene.addScore(100);
                }
                deactivate();
                return;
            }
        }
    }
}
