// Stand-in for AndEngine's MoveYModifier: moves y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends SpanModifier {
    public MoveYModifier(float duration, float fromY, float toY) { this(duration, fromY, toY, null); }
    public MoveYModifier(float duration, float fromY, float toY, IEntityModifierListener l) { super(duration, fromY, toY, 0, 0, l); }
    void apply(IEntity item, float a, float b) { item.setY(a); }
}
