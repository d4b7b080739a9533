// Stand-in for AndEngine's RectangularShape: a sized Entity.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public class RectangularShape extends Entity {
    public RectangularShape(float x, float y, float w, float h) { super(x, y, w, h); }
}
