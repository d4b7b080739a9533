package unnamed;

import org.andengine.entity.sprite.Sprite;

/** Target of the type-10 timer: the FloatingSprite it moves. */
public final class SpriteHolder {
    /**
     * The type-10 timer moves this sprite, the same one every tick.
     */
    public final Sprite sprite;

    public SpriteHolder(Sprite sprite) {
        this.sprite = sprite;
    }
}
