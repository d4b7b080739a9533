// Stand-in for AndEngine's MoveModifier: moves x and y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends SpanModifier {
    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) { this(duration, fromX, toX, fromY, toY, null); }
    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEntityModifierListener l) { super(duration, fromX, toX, fromY, toY, l); }
    void apply(IEntity item, float a, float b) { item.setPosition(a, b); }
}
