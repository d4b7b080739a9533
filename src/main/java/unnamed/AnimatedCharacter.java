/*
 * Base for animated sprites that carry movement flags (landed, jump requested, running, speed
 * locked) and a ground state integer. Each subclass supplies how its run animation starts.
 */
package unnamed;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class AnimatedCharacter extends AnimatedSprite {
    public boolean landed, jumpRequested, running, speedLocked;
    public int groundState;

    public AnimatedCharacter(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public abstract void startRunAnimation();
}
