// Stand-in for AndEngine's IEntityModifier: a timed change of an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    boolean isFinished();
    void reset();
    float getDuration();
    // Advances; returns the seconds left over after finishing (0 while running).
    float onUpdate(float seconds, IEntity item);

    interface IEntityModifierListener {
        void onModifierStarted(IEntityModifier m, IEntity item);
        void onModifierFinished(IEntityModifier m, IEntity item);
    }
}
