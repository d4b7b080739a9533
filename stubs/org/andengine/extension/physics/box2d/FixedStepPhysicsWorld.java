// Stand-in for AndEngine's FixedStepPhysicsWorld: steps in fixed steps.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float step;
    private float accumulated;

    public FixedStepPhysicsWorld(int stepsPerSecond, Vector2 gravity, boolean allowSleep, int velIter, int posIter) {
        super(gravity, allowSleep, velIter, posIter);
        step = 1f / stepsPerSecond;
    }

    @Override
    public void onUpdate(float seconds) {
        accumulated += seconds;
        // Caps steps at three per update and drops excess time; AndEngine's version here does not.
        for (int n = 0; n < 3 && accumulated >= step; n++) {
            step(step);
            accumulated -= step;
        }
        accumulated = Math.min(accumulated, step);
        syncConnectors();
    }
}
