/*
 * Each frame the sprite follows its dynamic body, and the horizontal speed is held at 3. On
 * touching a live player it grants a star (and counts it) or a power-up, adds 1000 score, then
 * switches itself off. It also switches off once it is at y -64 or below.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * What a block gives out: a bouncing star (body tagged "star", which the contact listener lets
 * through ground from below) or a sliding mushroom. The player collects it by touching it.
 */
public final class BonusItem extends Sprite {
    /**
     * Density 1, elasticity 0.9 so the star bounces, no friction and not a sensor. The category
     * and mask bits select what it collides with.
     */
    private static final FixtureDef STAR_FIXTURE = PhysicsFactory.createFixtureDef(1, 0.9f, 0, false, (short) 512, (short) 139, (short) 0);
    private final LevelScene scene;
    private final Body body;
    private final boolean star;

    public BonusItem(LevelScene scene, float x, float y, boolean star) {
        super(x, y, star ? ResourcesManager.instance.bonusStarRegion : ResourcesManager.instance.mushroomRegion, scene.vbom);
        this.scene = scene;
        this.star = star;
        setZIndex(2);
        body = star ? PhysicsFactory.createCircleBody(scene.physicsWorld, this, BodyType.DynamicBody, STAR_FIXTURE)
                : PhysicsFactory.createBoxBody(scene.physicsWorld, this, BodyType.DynamicBody, LevelScene.BONUS_FIXTURE);
        body.setUserData(star ? "star" : "mush");
        body.setFixedRotation(true);
        // The star starts with an upward kick of 10, while the mushroom only slides.
        body.setLinearVelocity(3, star ? 10 : 0);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        // The body position is in metres; multiplying by 32 pixels per metre places the sprite.
        setPosition(body.getPosition().x * 32, body.getPosition().y * 32);
        // Resetting x every frame keeps it moving right after hits or friction, while gravity
        // still acts on y.
        body.setLinearVelocity(3, body.getLinearVelocity().y);
        final Player player = scene.player;
        if (player != null && !player.isDead && player.collidesWith(this)) {
            if (star) {
                player.startStar();
                scene.starCount++;
            } else {
                player.powerUp(1);
            }
            scene.addScore(1000);
        } else if (getY() > -64) {
            return;
        }
        body.setActive(false);
        setVisible(false);
        setIgnoreUpdate(true);
    }
}
