package unnamed;

import org.andengine.entity.sprite.Sprite;

/** One background layer: the sprite, a copy that follows it to fill the view, and how fast it scrolls. */
public final class ParallaxEntity {
    public final float factor;
    public final Sprite sprite;
    /**
     * Null until the layer's first update creates the copy and sets baseX.
     */
    public Sprite copy;
    public float baseX;

    public ParallaxEntity(float factor, Sprite sprite) {
        this.factor = factor;
        this.sprite = sprite;
    }
}
