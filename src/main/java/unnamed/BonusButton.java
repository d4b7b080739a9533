/*
 * On a touch down it shows the pressed tile and activates the scene's current trigger, if any; on
 * up or cancel it shows the normal tile again.
 */
package unnamed;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The "enter" button a trigger shows (e.g. at a pipe); a press runs the scene's active trigger. */
public final class BonusButton extends TiledSprite {
    public final LevelScene scene;

    public BonusButton(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // While hidden or while the scene ignores updates, it returns false, so the touch is not
        // consumed here.
        if (!isVisible() || scene.isIgnoreUpdate()) {
            return false;
        }
        if (event.isActionDown()) {
            // Tile 1 is the pressed look; tile 0 restores it below.
            setCurrentTileIndex(1);
            // With no active trigger, a press only changes the tile.
            if (scene.activeTrigger != null) {
                scene.activeTrigger.activate();
            }
        } else if (event.isActionUp() || event.isActionCancel()) {
            setCurrentTileIndex(0);
        }
        return true;
    }
}
