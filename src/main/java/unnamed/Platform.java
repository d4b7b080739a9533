/*
 * Each frame the platform reverses a velocity component once it has gone at least its range from
 * its start and is still moving away. It then sets that velocity on a kinematic body and moves a
 * player standing on it sideways by the same distance. Last, it copies the body's position and
 * angle back to the sprite.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A platform on a "ground" body. A kinematic one moves at (vx, vy) m/s and turns back rangeX /
 * rangeY metres from where it started (0: never); a player standing on it rides along.
 */
public class Platform extends TiledSprite {
    public final Body body;
    protected final LevelScene scene = ResourcesManager.instance.levelScene;
    protected float vx, vy, rangeX, rangeY;
    protected final float startX, startY;

    public Platform(float x, float y, float width, BodyType type, FixtureDef fixture, PhysicsWorld world,
            ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, width, region.getHeight(), region, vbom);
        // The box is sized from the sprite, and "ground" marks it as ground for the contact code.
        body = PhysicsFactory.createBoxBody(world, this, type, fixture);
        body.setUserData("ground");
        // The start point is read from the body in metres, so rangeX and rangeY are compared in
        // metres too.
        startX = body.getPosition().x;
        startY = body.getPosition().y;
    }

    protected boolean carries(Player player) {
        // Passes the top edge's y, the centre x and half the width plus 10 px to Block.standsOn.
        return player != null && Block.standsOn(player, getY() + getHeight() / 2, getX(), getWidth() / 2 + 10);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        final Vector2 at = body.getPosition();
        // The sign test flips only while moving away: e.g. start 10, range 3, position 13.1 with
        // vx 2 flips to -2; on the next frame 3.1 × -2 < 0, so it does not flip back while still
        // beyond the range.
        if (rangeX > 0 && Math.abs(at.x - startX) >= rangeX && (at.x - startX) * vx > 0) {
            vx = -vx;
        }
        if (rangeY > 0 && Math.abs(at.y - startY) >= rangeY && (at.y - startY) * vy > 0) {
            vy = -vy;
        }
        // Only kinematic bodies are driven here; static and dynamic bodies keep their own motion.
        if (body.getType() == BodyType.KinematicBody) {
            body.setLinearVelocity(vx, vy);
        }
        final Player player = scene.player;
        // Only horizontal motion is passed on, vx·dt metres per frame: e.g. 2 m/s over 0.016 s
        // moves the player 0.032 m.
        if (vx != 0 && carries(player)) {
            final Vector2 p = player.body.getPosition();
            player.body.setTransform(p.x + vx * dt, p.y, player.body.getAngle());
        }
        // The sprite follows the body, converting metres back to pixels at 32 per metre, and
        // physics angles are turned into the sprite's opposite rotation direction in degrees.
        setPosition(at.x * 32, at.y * 32);
        setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
    }
}
