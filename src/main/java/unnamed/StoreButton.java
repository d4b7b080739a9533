/*
 * A tiled button at x 70 and y cameraHeight - 55 that swaps tiles on press and release and saves
 * the storeClicked flag on every press.
 */
package unnamed;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Top-left store button: a press records "storeClicked", which ends its pulsing for good. */
public final class StoreButton extends TiledSprite {
    public final LevelScene scene;

    public StoreButton(LevelScene scene, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(70, ResourcesManager.instance.cameraHeight - 55, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionDown()) {
            setCurrentTileIndex(1);
            // commit writes synchronously. Clearing the modifiers then stops any running
            // animation, and setScale(0.9) fixes the size, which stays 0.9 after release.
            scene.levelPrefs.edit().putBoolean("storeClicked", true).commit();
            clearEntityModifiers();
            setScale(0.9f);
        } else if (event.isActionUp() || event.isActionCancel()) {
            setCurrentTileIndex(0);
        }
        return true;
    }
}
