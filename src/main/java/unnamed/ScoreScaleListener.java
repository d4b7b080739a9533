/*
 * When the modifier it is attached to finishes, sets the scene's score text back to scale 0.7,
 * whichever entity that modifier ran on; starting a modifier does nothing.
 */
package unnamed;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;

public final class ScoreScaleListener implements IEntityModifier.IEntityModifierListener {
    public final LevelScene scene;

    public ScoreScaleListener(LevelScene scene) {
        this.scene = scene;
    }

    @Override
    public void onModifierStarted(IEntityModifier modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IEntityModifier modifier, IEntity item) {
        scene.scoreText.setScale(0.7f);
    }
}
