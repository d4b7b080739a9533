// Stand-in for AndEngine's value-span modifiers (linear over a duration).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

abstract class SpanModifier implements IEntityModifier {
    private final float duration, fromA, toA, fromB, toB;
    private final IEntityModifierListener listener;
    private float elapsed;
    private boolean started, finished;

    SpanModifier(float duration, float fromA, float toA, float fromB, float toB, IEntityModifierListener listener) {
        this.duration = duration; this.fromA = fromA; this.toA = toA; this.fromB = fromB; this.toB = toB; this.listener = listener;
    }

    abstract void apply(IEntity item, float a, float b);

    public float onUpdate(float seconds, IEntity item) {
        if (finished) return seconds;
        if (!started) {
            started = true;
            if (listener != null) listener.onModifierStarted(this, item);
        }
        float rest = duration - elapsed, left = 0;
        if (seconds >= rest) { elapsed = duration; left = seconds - rest; } else elapsed += seconds;
        float p = duration <= 0 ? 1 : elapsed / duration;
        apply(item, fromA + (toA - fromA) * p, fromB + (toB - fromB) * p);
        if (elapsed < duration) return 0;
        finished = true;
        if (listener != null) listener.onModifierFinished(this, item);
        return left;
    }

    public boolean isFinished() { return finished; }
    public void reset() { elapsed = 0; started = finished = false; }
    public float getDuration() { return duration; }
}
