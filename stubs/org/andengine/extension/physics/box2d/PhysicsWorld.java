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

    public PhysicsWorld(Vector2 gravity, boolean allowSleep) { this(gravity, allowSleep, 8, 8); }

    public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velIter, int posIter) {
        world = new World(gravity, allowSleep); vel = velIter; pos = posIter;
    }

    public void onUpdate(float seconds) { world.step(seconds, vel, pos); syncConnectors(); }
    protected void syncConnectors() { for (PhysicsConnector c : new ArrayList<>(connectors)) c.sync(); }
    public void reset() { }

    public void setContactListener(ContactListener l) { world.setContactListener(l); }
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
