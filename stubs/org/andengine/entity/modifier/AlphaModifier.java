// Stand-in for AndEngine's AlphaModifier: fades alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SpanModifier {
    public AlphaModifier(float duration, float from, float to) { this(duration, from, to, null); }
    public AlphaModifier(float duration, float from, float to, IEntityModifierListener l) { super(duration, from, to, 0, 0, l); }
    void apply(IEntity item, float a, float b) { item.setAlpha(a); }
}
