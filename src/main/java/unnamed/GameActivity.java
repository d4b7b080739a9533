package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/** The launcher: makes the engine and camera, prepares the resources and has SceneManager load the saved level. */
public class GameActivity extends BaseGameActivity {
    public BoundCamera camera;
    public SceneManager sceneManager;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The maps are 704 px tall.
        camera = new BoundCamera(0, 0, 1280, 704);
        return new EngineOptions(camera);
    }

    @Override
    public void onCreateResources() {
        // BaseGameActivity calls this before onCreateScene, so resources exist when SceneManager
        // is made.
        ResourcesManager.prepareManager(this, getEngine(), camera, getVertexBufferObjectManager());
    }

    @Override
    public Scene onCreateScene() {
        sceneManager = new SceneManager(this, getEngine());
        // Starts at the level saved in "currentLevel", or level 1 when none is stored.
        sceneManager.loadLevel(getSharedPreferences("levels", MODE_PRIVATE).getInt("currentLevel", 1), 0);
        // Shown until the level is built.
        return new Scene();
    }

    /** Called by LevelAssetLoader once the new level is the engine's scene. */
    public void onSceneLoaded() {
        ((LevelScene) sceneManager.currentScene).deathCount = sceneManager.deaths;
        Debug.d("level loaded: " + ((LevelScene) sceneManager.currentScene).levelIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the current scene once one exists; until then the activity handles them.
        return sceneManager != null && sceneManager.currentScene != null
                ? sceneManager.currentScene.onKeyEvent(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return sceneManager != null && sceneManager.currentScene != null
                ? sceneManager.currentScene.onKeyEvent(keyCode, event) : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen pixels (y down) become camera coordinates (y up), scaled by the view size when it is known.
        View view = getWindow().getDecorView();
        // e.g. a 1920-wide view gives sx = 1280 / 1920, about 0.667. A view not yet laid out
        // (width 0) uses 1 instead of dividing by zero.
        float sx = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1;
        float sy = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1;
        // A touch at the top of the screen (y 0) becomes y 704.
        return getEngine().onTouchEvent(new TouchEvent(event.getX() * sx,
                camera.getHeight() - event.getY() * sy, event.getActionMasked()));
    }
}
