// Stand-in for AndEngine's BoundCamera: a Camera kept inside enabled bounds.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private float bxMin, byMin, bxMax, byMax;
    private boolean enabled;

    public BoundCamera(float x, float y, float w, float h) { super(x, y, w, h); }

    public void setBounds(float xMin, float yMin, float xMax, float yMax) { bxMin = xMin; byMin = yMin; bxMax = xMax; byMax = yMax; }

    public float getBoundsXMin() { return bxMin; }
    public float getBoundsXMax() { return bxMax; }
    public float getBoundsYMin() { return byMin; }
    public float getBoundsYMax() { return byMax; }
    public float getBoundsWidth() { return bxMax - bxMin; }
    public void setBoundsEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isBoundsEnabled() { return enabled; }

    @Override
    public void setCenter(float cx, float cy) {
        if (enabled) {
            cx = clamp(cx, bxMin, bxMax, getWidth());
            cy = clamp(cy, byMin, byMax, getHeight());
        }
        super.setCenter(cx, cy);
    }

    private static float clamp(float c, float min, float max, float size) {
        return max - min < size ? (min + max) / 2 : Math.max(min + size / 2, Math.min(max - size / 2, c));
    }
}
