// Stand-in for AndEngine's PhysicsWorld: wraps a real Box2D World.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.*;
import java.util.ArrayList;
import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static { Box2D.init(); }

    protected final World world;
    protected final int vel, pos;
    private final ArrayList<PhysicsConnector> connectors = new ArrayList<>();
    private final ArrayList<Fixture> solidAfterStep = new ArrayList<>();

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) { this(gravity, allowSleep, 8, 8); }

    public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velIter, int posIter) {
        world = new World(gravity, allowSleep); vel = velIter; pos = posIter;
    }

    public void onUpdate(float seconds) { step(seconds); syncConnectors(); }

    /** A step, then the fixtures held as sensors through it (see setContactListener) turn solid. */
    protected void step(float seconds) {
        world.step(seconds, vel, pos);
        for (Fixture f : solidAfterStep) f.setSensor(false);
        solidAfterStep.clear();
    }
    protected void syncConnectors() { for (PhysicsConnector c : new ArrayList<>(connectors)) c.sync(); }
    public void reset() { }

    /**
     * A fixture that the listener turns from sensor to solid in beginContact stays a sensor until
     * the step ends, as on a device: the contact was made as a sensor's, with no points, and the
     * desktop natives' solver asserts on a solid contact without points.
     */
    public void setContactListener(final ContactListener l) {
        world.setContactListener(new ContactListener() {
            public void beginContact(Contact c) {
                final ArrayList<Fixture> sensors = new ArrayList<>();
                for (Body body : new Body[]{c.getFixtureA().getBody(), c.getFixtureB().getBody()})
                    for (Fixture f : body.getFixtureList()) if (f.isSensor()) sensors.add(f);
                l.beginContact(c);
                for (Fixture f : sensors) if (!f.isSensor()) { f.setSensor(true); solidAfterStep.add(f); }
            }
            public void endContact(Contact c) { l.endContact(c); }
            public void preSolve(Contact c, Manifold m) { l.preSolve(c, m); }
            public void postSolve(Contact c, ContactImpulse i) { l.postSolve(c, i); }
        });
    }
    public Body createBody(BodyDef def) { return world.createBody(def); }
    public void destroyBody(Body body) { world.destroyBody(body); }
    public Joint createJoint(JointDef def) { return world.createJoint(def); }
    public void destroyJoint(Joint joint) { world.destroyJoint(joint); }
    public void registerPhysicsConnector(PhysicsConnector c) { connectors.add(c); }
    public void unregisterPhysicsConnector(PhysicsConnector c) { connectors.remove(c); }
    public void clearPhysicsConnectors() { connectors.clear(); }
    public void setGravity(Vector2 gravity) { world.setGravity(gravity); }
    public Vector2 getGravity() { return world.getGravity(); }
    public World getWorld() { return world; }
    public void dispose() { world.dispose(); }
}
