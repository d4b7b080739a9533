package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A pooled shot: its body stays inactive (and the sprite hidden) until it is fired. */
public abstract class Projectile extends AnimatedSprite {
    public Body body;
    public boolean isFlying;
    public float velocityX;

    public Projectile(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    /**
     * Puts the shot back in the pool. It stops flying, is hidden, and its body leaves the
     * simulation, so it neither moves nor collides.
     */
    public void deactivate() {
        isFlying = false;
        setVisible(false);
        body.setActive(false);
    }
}
