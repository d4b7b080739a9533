// Stand-in for AndEngine's SequenceEntityModifier: runs modifiers in order.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mods;
    private final IEntityModifierListener listener;
    private int index;
    private boolean started, finished;

    public SequenceEntityModifier(IEntityModifier... mods) { this(null, mods); }

    /**
     * An empty list is accepted and fails only at the first onUpdate with an index error;
     * AndEngine's constructor rejects it.
     */
    public SequenceEntityModifier(IEntityModifierListener l, IEntityModifier... mods) { listener = l; this.mods = mods; }

    public float onUpdate(float seconds, IEntity item) {
        if (finished) return seconds;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float left = seconds;
        while (!finished) {
            left = mods[index].onUpdate(left, item);
            if (!mods[index].isFinished()) return 0;
            if (++index == mods.length) {
                finished = true;
                if (listener != null) listener.onModifierFinished(this, item);
            } else if (left <= 0) return 0;
        }
        return left;
    }

    public boolean isFinished() { return finished; }

    public void reset() {
        index = 0; started = finished = false;
        for (IEntityModifier m : mods) m.reset();
    }

    public float getDuration() {
        float d = 0;
        for (IEntityModifier m : mods) d += m.getDuration();
        return d;
    }
}
