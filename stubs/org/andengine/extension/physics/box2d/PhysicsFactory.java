// Stand-in for AndEngine's PhysicsFactory: fixtures and bodies from pixels (centres and sizes, 32 px per metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import org.andengine.entity.IEntity;

public final class PhysicsFactory {
    public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
        return createFixtureDef(density, elasticity, friction, false);
    }

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean isSensor) {
        FixtureDef fd = new FixtureDef();
        fd.density = density;
        fd.restitution = elasticity;
        fd.friction = friction;
        fd.isSensor = isSensor;
        return fd;
    }

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction, boolean isSensor,
            short category, short mask, short group) {
        FixtureDef fd = createFixtureDef(density, elasticity, friction, isSensor);
        fd.filter.categoryBits = category;
        fd.filter.maskBits = mask;
        fd.filter.groupIndex = group;
        return fd;
    }

    public static Body createBoxBody(PhysicsWorld w, float cx, float cy, float width, float height, BodyType type, FixtureDef fd) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 64, height / 64);
        return createBody(w, cx, cy, shape, type, fd);
    }

    /**
     * The entity's rotation is not passed on, so the body starts at angle 0; AndEngine's entity
     * form turns the body to the entity's rotation.
     */
    public static Body createBoxBody(PhysicsWorld w, IEntity e, BodyType type, FixtureDef fd) {
        return createBoxBody(w, e.getSceneX(), e.getSceneY(), e.getWidthScaled(), e.getHeightScaled(), type, fd);
    }

    public static Body createCircleBody(PhysicsWorld w, float cx, float cy, float radius, BodyType type, FixtureDef fd) {
        CircleShape shape = new CircleShape();
        shape.setRadius(radius / 32);
        return createBody(w, cx, cy, shape, type, fd);
    }

    public static Body createCircleBody(PhysicsWorld w, IEntity e, BodyType type, FixtureDef fd) {
        return createCircleBody(w, e.getSceneX(), e.getSceneY(), e.getWidthScaled() / 2, type, fd);
    }

    private static Body createBody(PhysicsWorld w, float cx, float cy, Shape shape, BodyType type, FixtureDef fd) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(cx / 32, cy / 32);
        Body body = w.createBody(def);
        fd.shape = shape;
        body.createFixture(fd);
        fd.shape = null;
        shape.dispose();
        return body;
    }
}
