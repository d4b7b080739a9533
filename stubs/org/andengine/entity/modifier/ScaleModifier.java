// Stand-in for AndEngine's ScaleModifier: changes scale.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SpanModifier {
    public ScaleModifier(float duration, float from, float to) { this(duration, from, to, null); }
    public ScaleModifier(float duration, float from, float to, IEntityModifierListener l) { super(duration, from, to, 0, 0, l); }
    void apply(IEntity item, float a, float b) { item.setScale(a); }
}
