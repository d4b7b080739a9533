// Stand-in for AndEngine's Entity: scene-tree node with handlers and modifiers; draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
    private float x, y, width, height, rotation, anchorX = .5f, anchorY = .5f, offsetX = .5f, offsetY = .5f, scaleX = 1, scaleY = 1;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true, ignoreUpdate, culling;
    private int zIndex, tag;
    private Object userData;
    private Entity parent;
    private final ArrayList<Entity> children = new ArrayList<>();
    private final ArrayList<IUpdateHandler> handlers = new ArrayList<>();
    private final ArrayList<IEntityModifier> modifiers = new ArrayList<>();

    public Entity() { this(0, 0, 0, 0); }
    public Entity(float x, float y) { this(x, y, 0, 0); }
    public Entity(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }

    public float getX() { return x; }
    public float getY() { return y; }
    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setWidth(float w) { width = w; }
    public void setHeight(float h) { height = h; }
    public void setSize(float w, float h) { width = w; height = h; }
    public float getWidthScaled() { return width * scaleX; }
    public float getHeightScaled() { return height * scaleY; }
    public void setAnchorCenter(float ax, float ay) { anchorX = ax; anchorY = ay; }
    public float getOffsetCenterX() { return offsetX; }
    public float getOffsetCenterY() { return offsetY; }
    public void setOffsetCenter(float ox, float oy) { offsetX = ox; offsetY = oy; }
    public void setScale(float s) { scaleX = scaleY = s; }
    public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
    public void setScaleX(float sx) { scaleX = sx; }
    public void setScaleY(float sy) { scaleY = sy; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public void setRotation(float r) { rotation = r; }
    public float getRotation() { return rotation; }
    public void setAlpha(float a) { alpha = a; }
    public float getAlpha() { return alpha; }
    public void setColor(Color c) { setColor(c.getRed(), c.getGreen(), c.getBlue()); alpha = c.getAlpha(); }
    public void setColor(float r, float g, float b) { red = r; green = g; blue = b; }
    /**
     * Gives a new Color built from the four fields, so changing it leaves the entity as it was;
     * AndEngine returns the entity's own Color object.
     */
    public Color getColor() { return new Color(red, green, blue, alpha); }
    public void setVisible(boolean v) { visible = v; }
    public boolean isVisible() { return visible; }
    public void setIgnoreUpdate(boolean i) { ignoreUpdate = i; }
    public boolean isIgnoreUpdate() { return ignoreUpdate; }
    public void setZIndex(int z) { zIndex = z; }
    public int getZIndex() { return zIndex; }
    public void sortChildren() { children.sort(Comparator.comparingInt(Entity::getZIndex)); }
    public void setCullingEnabled(boolean c) { culling = c; }
    public void setUserData(Object o) { userData = o; }
    public Object getUserData() { return userData; }
    public void setTag(int t) { tag = t; }
    public int getTag() { return tag; }

    public void attachChild(IEntity child) {
        Entity c = (Entity) child;
        if (c.parent != null) throw new IllegalStateException("Entity already has a parent");
        c.parent = this;
        children.add(c);
    }

    public boolean detachChild(IEntity child) {
        if (!children.remove(child)) return false;
        ((Entity) child).parent = null;
        return true;
    }

    public void detachChildren() { for (Entity c : children) c.parent = null; children.clear(); }

    public boolean detachSelf() { return parent != null && parent.detachChild(this); }
    public IEntity getParent() { return parent; }
    public boolean hasParent() { return parent != null; }
    public int getChildCount() { return children.size(); }
    public IEntity getChildByIndex(int i) { return children.get(i); }
    public void registerUpdateHandler(IUpdateHandler h) { handlers.add(h); }
    public boolean unregisterUpdateHandler(IUpdateHandler h) { return handlers.remove(h); }
    public void clearUpdateHandlers() { handlers.clear(); }
    public void registerEntityModifier(IEntityModifier m) { modifiers.add(m); }
    public boolean unregisterEntityModifier(IEntityModifier m) { return modifiers.remove(m); }
    public void clearEntityModifiers() { modifiers.clear(); }

    // Local point (from the bottom-left) to scene: scale acts around the anchor centre; rotation is left out.
    public float[] convertLocalCoordinatesToSceneCoordinates(float lx, float ly) {
        float px = x + (anchorX - offsetX) * width + (lx - anchorX * width) * scaleX;
        float py = y + (anchorY - offsetY) * height + (ly - anchorY * height) * scaleY;
        return parent == null ? new float[] {px, py} : parent.convertLocalCoordinatesToSceneCoordinates(px, py);
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(float sx, float sy) {
        float[] p = parent == null ? new float[] {sx, sy} : parent.convertSceneCoordinatesToLocalCoordinates(sx, sy);
        return new float[] {(p[0] - x - (anchorX - offsetX) * width) / scaleX + anchorX * width,
                (p[1] - y - (anchorY - offsetY) * height) / scaleY + anchorY * height};
    }

    public float getSceneX() { return convertLocalCoordinatesToSceneCoordinates(width / 2, height / 2)[0]; }
    public float getSceneY() { return convertLocalCoordinatesToSceneCoordinates(width / 2, height / 2)[1]; }

    private float[] box() { // {left, bottom, right, top} in the scene
        float[] a = convertLocalCoordinatesToSceneCoordinates(0, 0), b = convertLocalCoordinatesToSceneCoordinates(width, height);
        return new float[] {Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1])};
    }

    /**
     * The box comes from two corners mapped without rotation, so a rotated entity is tested as if
     * unrotated; AndEngine's rectangular shapes test the rotated corners.
     */
    public boolean contains(float sx, float sy) {
        float[] b = box();
        return sx >= b[0] && sy >= b[1] && sx <= b[2] && sy <= b[3];
    }

    /**
     * Overlap is checked between the same unrotated boxes; AndEngine's rectangular shapes compare
     * the rotated outlines.
     */
    public boolean collidesWith(IEntity other) {
        float[] a = box(), b = ((Entity) other).box();
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    public boolean onAreaTouched(TouchEvent e, float localX, float localY) { return false; }

    public final void onUpdate(float secondsElapsed) { if (!ignoreUpdate) onManagedUpdate(secondsElapsed); }

    protected void onManagedUpdate(float s) {
        for (IUpdateHandler h : new ArrayList<>(handlers)) if (handlers.contains(h)) h.onUpdate(s);
        for (IEntityModifier m : new ArrayList<>(modifiers)) {
            if (!modifiers.contains(m)) continue;
            m.onUpdate(s, this);
            if (m.isFinished()) modifiers.remove(m);
        }
        for (Entity c : new ArrayList<>(children)) if (c.parent == this) c.onUpdate(s);
    }
}
