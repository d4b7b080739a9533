package unnamed;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public final class UiThreadTask implements Runnable {
    public final int type;
    public final ResourcesManager resources;
    public final Object arg;

    public UiThreadTask(int type, ResourcesManager resources, Object arg) {
        this.type = type;
        this.resources = resources;
        this.arg = arg;
    }

    /**
     * Type 14 disposes a level's physics world. It waits half a second of engine time, until the next
     * level scene has replaced the old one, so nothing touches a body of the freed world.
     */
    @Override
    public void run() {
        if (type == 14) {
            // Other types do nothing. arg must be a PhysicsWorld; a wrong type throws only when
            // the timer fires, not here.
            resources.engine.registerUpdateHandler(new TimerHandler(0.5f, h -> ((PhysicsWorld) arg).dispose()));
        }
    }
}
