package unnamed;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Counts the death and restarts the level, from the checkpoint when one was recorded. */
public final class DeathTimerCallback implements ITimerCallback {
    public final LevelScene scene;
    public final boolean timeOut;
    public final int type;

    public DeathTimerCallback(LevelScene scene, boolean timeOut, int type) {
        this.scene = scene;
        this.timeOut = timeOut;
        this.type = type;
    }

    @Override
    public void onTimePassed(TimerHandler handler) {
        SceneManager manager = SceneManager.instance;
        // The scene's count plus this death. GameActivity.onSceneLoaded hands it to the reloaded
        // scene as its deathCount.
        manager.deaths = scene.deathCount + 1;
        // A level restored from a checkpoint keeps restoring from it.
        ResourcesManager.instance.isRestoringCheckpoint |= scene.isCheckpointReached;
        // Reloads the same level index that just ended.
        manager.loadLevel(scene.levelIndex, 1);
    }
}
