/*
 * Pause toggle on the HUD. A down touch shows tile 1 and asks OverlayManager to hide or show the
 * pause overlay, depending on scene.isPaused. Up or cancel restores tile 0. It returns true for
 * every touch event, so areas beneath it never receive them.
 */
package unnamed;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Top-right pause button: pauses the level behind OverlayManager's overlay, or resumes it. */
public final class SettingsButton extends TiledSprite {
    public final LevelScene scene;

    public SettingsButton(LevelScene scene, float x, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        // Placed 55 pixels below the camera height, near the top edge in the engine's y-up
        // coordinates.
        super(x, ResourcesManager.instance.cameraHeight - 55, region, vbom);
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionDown()) {
            setCurrentTileIndex(1);
            if (scene.isPaused) {
                OverlayManager.instance.hidePause(scene);
            } else {
                OverlayManager.instance.showPause(scene);
            }
        } else if (event.isActionUp() || event.isActionCancel()) {
            setCurrentTileIndex(0);
        }
        return true;
    }
}
