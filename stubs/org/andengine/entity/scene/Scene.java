// Stand-in for AndEngine's Scene: root entity with touch areas and a child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> areas = new ArrayList<>();
    private Scene child;
    private boolean bindOnDown, background = true;

    public void registerTouchArea(ITouchArea a) { areas.add(a); }
    public boolean unregisterTouchArea(ITouchArea a) { return areas.remove(a); }
    public void clearTouchAreas() { areas.clear(); }
    /**
     * The flag is only stored, and each event is matched by position, so a drag leaving an area is
     * not kept bound to it as AndEngine does.
     */
    public void setTouchAreaBindingOnActionDownEnabled(boolean b) { bindOnDown = b; }
    public void setBackgroundEnabled(boolean b) { background = b; }
    public void setChildScene(Scene s) { child = s; }
    public void clearChildScene() { child = null; }
    public Scene getChildScene() { return child; }
    public boolean hasChildScene() { return child != null; }

    public boolean onSceneTouchEvent(TouchEvent e) {
        if (child != null && child.onSceneTouchEvent(e)) return true;
        ArrayList<ITouchArea> list = new ArrayList<>(areas);
        for (int i = list.size() - 1; i >= 0; i--) {
            ITouchArea a = list.get(i);
            if (!a.contains(e.getX(), e.getY())) continue;
            float[] l = a.convertSceneCoordinatesToLocalCoordinates(e.getX(), e.getY());
            if (a.onAreaTouched(e, l[0], l[1])) return true;
        }
        return false;
    }

    @Override
    protected void onManagedUpdate(float s) {
        super.onManagedUpdate(s);
        if (child != null) child.onUpdate(s);
    }
}
