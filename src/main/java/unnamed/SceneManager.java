package unnamed;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.TimerHandler;

/** Holds the current scene and loads levels through LevelAssetLoader. */
public final class SceneManager {
    public static SceneManager instance;
    public final GameActivity activity;
    public final Engine engine;
    public BaseScene currentScene;
    /** Deaths in the current level, handed to each reloaded LevelScene. */
    public int deaths;

    public SceneManager(GameActivity activity, Engine engine) {
        this.activity = activity;
        this.engine = engine;
        // The most recently built manager becomes the shared instance.
        instance = this;
    }

    public void setScene(BaseScene scene) {
        currentScene = scene;
        // Keep currentScene in step with the engine; loadLevel relies on it to find the level it
        // is leaving.
        engine.setScene(scene);
    }

    /** Phase 0 also loads the textures (the first load and another level); retry and respawn use 1. */
    public void loadLevel(int level, int phase) {
        if (currentScene instanceof LevelScene) {
            // The left level stops updating now; it is torn down at the start of the next
            // update, so nothing touches its physics world once it is disposed.
            final LevelScene old = (LevelScene) currentScene;
            old.setIgnoreUpdate(true);
            old.hud.setIgnoreUpdate(true);
            engine.runOnUpdateThread(old::disposeLevel);
        }
        ResourcesManager r = ResourcesManager.instance;
        if (!r.isRestoringCheckpoint) {
            // A fresh start: no object lies before the checkpoint.
            r.checkpointX = -1;
        }
        // The loader fires after at least 0.1 s, later than the teardown queued for the next
        // update.
        engine.registerUpdateHandler(new TimerHandler(0.1f, new LevelAssetLoader(this, engine, level, phase)));
    }
}
