// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mod;
    private final int count;
    private int done;
    private boolean finished;

    public LoopEntityModifier(IEntityModifier mod) { this(mod, -1); }
    public LoopEntityModifier(IEntityModifier mod, int count) { this.mod = mod; this.count = count; }

    public float onUpdate(float seconds, IEntity item) {
        float left = seconds;
        while (!finished) {
            float before = left;
            left = mod.onUpdate(left, item);
            if (!mod.isFinished()) return 0;
            if (count >= 0 && ++done >= count) finished = true;
            else {
                mod.reset();
                if (left <= 0 || left >= before) return 0;
            }
        }
        return left;
    }

    public boolean isFinished() { return finished; }
    public void reset() { done = 0; finished = false; mod.reset(); }
    public float getDuration() { return count < 0 ? Float.POSITIVE_INFINITY : mod.getDuration() * count; }
}
