// Stand-in for AndEngine's MoveXModifier: moves x.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends SpanModifier {
    public MoveXModifier(float duration, float fromX, float toX) { this(duration, fromX, toX, null); }
    public MoveXModifier(float duration, float fromX, float toX, IEntityModifierListener l) { super(duration, fromX, toX, 0, 0, l); }
    void apply(IEntity item, float a, float b) { item.setX(a); }
}
