// Stand-in for AndEngine's DelayModifier: waits.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends SpanModifier {
    public DelayModifier(float duration) { this(duration, null); }
    public DelayModifier(float duration, IEntityModifierListener l) { super(duration, 0, 0, 0, 0, l); }
    void apply(IEntity item, float a, float b) { }
}
