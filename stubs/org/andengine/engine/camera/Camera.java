// Stand-in for AndEngine's Camera: view rectangle with a HUD; can chase an entity.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/**
 * Models only the view rectangle; AndEngine's Camera also tracks rotation, surface size and GL
 * projection.
 */
public class Camera {
    private float xMin, yMin, xMax, yMax;
    private HUD hud;
    private IEntity chase;

    public Camera(float x, float y, float w, float h) { xMin = x; yMin = y; xMax = x + w; yMax = y + h; }

    public float getWidth() { return xMax - xMin; }
    public float getHeight() { return yMax - yMin; }
    public float getCenterX() { return (xMin + xMax) / 2; }
    public float getCenterY() { return (yMin + yMax) / 2; }
    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }

    public void setCenter(float cx, float cy) {
        float dx = cx - getCenterX(), dy = cy - getCenterY();
        xMin += dx; xMax += dx; yMin += dy; yMax += dy;
    }

    public void setHUD(HUD hud) { this.hud = hud; }
    public HUD getHUD() { return hud; }
    public void setChaseEntity(IEntity entity) { chase = entity; }

    public void onUpdate(float seconds) { if (chase != null) setCenter(chase.getSceneX(), chase.getSceneY()); }
}
