// Stand-in for AndEngine's IEntity: what Entity offers through the interface.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

public interface IEntity extends ITouchArea {
    float getX(); float getY(); void setX(float x); void setY(float y); void setPosition(float x, float y);
    float getWidth(); float getHeight(); void setWidth(float w); void setHeight(float h); void setSize(float w, float h);
    float getWidthScaled(); float getHeightScaled();
    void setAnchorCenter(float ax, float ay); float getOffsetCenterX(); float getOffsetCenterY(); void setOffsetCenter(float ox, float oy);
    void setScale(float s); void setScale(float sx, float sy); void setScaleX(float sx); void setScaleY(float sy);
    float getScaleX(); float getScaleY(); void setRotation(float r); float getRotation();
    void setAlpha(float a); float getAlpha(); void setColor(Color c); void setColor(float r, float g, float b); Color getColor();
    void setVisible(boolean v); boolean isVisible(); void setIgnoreUpdate(boolean i); boolean isIgnoreUpdate();
    void setZIndex(int z); int getZIndex(); void sortChildren();
    void attachChild(IEntity child); boolean detachChild(IEntity child); void detachChildren(); boolean detachSelf();
    IEntity getParent(); boolean hasParent(); int getChildCount(); IEntity getChildByIndex(int i);
    void registerUpdateHandler(IUpdateHandler h); boolean unregisterUpdateHandler(IUpdateHandler h); void clearUpdateHandlers();
    void registerEntityModifier(IEntityModifier m); boolean unregisterEntityModifier(IEntityModifier m); void clearEntityModifiers();
    void setCullingEnabled(boolean c); void setUserData(Object o); Object getUserData(); void setTag(int t); int getTag();
    float[] convertLocalCoordinatesToSceneCoordinates(float x, float y); float getSceneX(); float getSceneY();
    boolean collidesWith(IEntity other);
    void onUpdate(float secondsElapsed);
}
