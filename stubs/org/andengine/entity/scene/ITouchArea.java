// Stand-in for AndEngine's ITouchArea: an area that takes touches.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float x, float y);
    float[] convertSceneCoordinatesToLocalCoordinates(float x, float y);
    boolean onAreaTouched(TouchEvent e, float localX, float localY);
}
