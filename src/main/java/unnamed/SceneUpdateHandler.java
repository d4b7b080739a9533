package unnamed;

import org.andengine.engine.handler.IUpdateHandler;

/** Type 3: each update brings the owner's TimedScene a step closer to its target (about a second in all). */
public final class SceneUpdateHandler implements IUpdateHandler {
    public final CallbackDispatcher owner;
    public final int type;

    public SceneUpdateHandler(CallbackDispatcher owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        TimedScene text = (TimedScene) owner.target;
        if (text.shown < text.target) {
            // Each update adds target/60, but at least 1. A target of 6000 rises by 100 and
            // arrives in 60 updates; 30 rises by 1. min() stops the count past the target.
            text.shown = Math.min(text.target, text.shown + Math.max(1, text.target / 60));
            text.setText(text.label + text.shown);
        }
    }

    @Override
    public void reset() {
    }
}
