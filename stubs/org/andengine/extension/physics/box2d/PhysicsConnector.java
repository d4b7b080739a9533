// Stand-in for AndEngine's PhysicsConnector: keeps an entity on its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.entity.IEntity;

public class PhysicsConnector {
    private final IEntity entity;
    private final Body body;
    private final boolean updatePosition, updateRotation;

    public PhysicsConnector(IEntity entity, Body body) { this(entity, body, true, true); }

    public PhysicsConnector(IEntity entity, Body body, boolean updatePosition, boolean updateRotation) {
        this.entity = entity; this.body = body; this.updatePosition = updatePosition; this.updateRotation = updateRotation;
    }

    public Body getBody() { return body; }
    public IEntity getEntity() { return entity; }

    void sync() {
        if (updatePosition) {
            Vector2 p = body.getPosition();
            entity.setPosition(p.x * 32, p.y * 32);
        }
        if (updateRotation) entity.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
    }
}
