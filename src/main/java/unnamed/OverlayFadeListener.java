/*
 * A modifier listener that, when a modifier ends, makes the scene's black overlay fully
 * transparent and moves it to (-1000, -1000), out of view. It does this no matter which item the
 * modifier ran on.
 */
package unnamed;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;

/** Puts the black overlay back off screen once its fade has ended. */
public final class OverlayFadeListener implements IEntityModifier.IEntityModifierListener {
    public final LevelScene scene;

    public OverlayFadeListener(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IEntityModifier modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IEntityModifier modifier, IEntity item) {
        scene.blackOverlay.setAlpha(0);
        scene.blackOverlay.setPosition(-1000, -1000);
    }
}
