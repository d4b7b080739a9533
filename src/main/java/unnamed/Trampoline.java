/*
 * An animated sprite that checks the player on every update and, when the player comes down onto
 * its body, launches them upward at 20 and plays a three-frame bounce.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Throws a player who lands on its body high up. */
public final class Trampoline extends AnimatedSprite {
    public Body body;
    private final LevelScene scene;

    public Trampoline(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        final Player player = scene.player;
        // LevelScene's body is 3/5 of the sprite's height, centred 10 px above it.
        if (player != null && !player.isDead && player.body.getLinearVelocity().y <= 0.1f
                && Block.standsOn(player, getY() + 10 + getHeight() * 0.3f, getX(), getWidth() / 2)) {
            player.body.setLinearVelocity(player.body.getLinearVelocity().x, 20);
            animate(new long[]{80, 80, 80}, new int[]{1, 2, 0}, false);
        }
    }
}
