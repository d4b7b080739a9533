package unnamed;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Background layers that follow the camera and lag behind it: a layer of factor f moves across the
 * view by f / 10 of the camera's travel (f -4 scrolls at 0.6 of the foreground speed), repeating
 * every sprite width.
 */
public final class ParallaxLayer extends Entity {
    public final ArrayList<ParallaxEntity> layers = new ArrayList<ParallaxEntity>();
    public int layerCount;
    private final Camera camera;

    public ParallaxLayer(Camera camera, float width) {
        super(0, 0);
        this.camera = camera;
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        final float left = camera.getXMin();
        for (final ParallaxEntity layer : layers) {
            final Sprite sprite = layer.sprite;
            final float w = sprite.getWidth();
            // First update only: baseX is where the sprite's left edge starts, and both the sprite
            // and its copy are attached here.
            if (layer.copy == null) {
                layer.baseX = sprite.getX() - w / 2;
                layer.copy = new Sprite(0, sprite.getY(), w, sprite.getHeight(), sprite.getTextureRegion(), ResourcesManager.instance.vbom);
                attachChild(sprite);
                attachChild(layer.copy);
            }
            // Java's % keeps the sign. With w 800, factor -4 and the camera 500 past baseX, the
            // offset is -200. Positive results are shifted down by w, so the offset always lies in
            // (-w, 0].
            float offset = (left - layer.baseX) * layer.factor / 10f % w;
            if (offset > 0) {
                offset -= w;
            }
            sprite.setX(left + w / 2 + offset);
            // The copy sits one width to the right, so the pair spans 2w starting at or left of
            // the view's edge.
            layer.copy.setX(sprite.getX() + w);
        }
        super.onManagedUpdate(seconds);
    }
}
