/*
 * Base scene that gives every subclass the shared engine objects from the ResourcesManager
 * singleton. It requires back-key, scene type, disposal and key-event handling.
 */
package unnamed;

import android.view.KeyEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
    /**
     * Fields initialise in declaration order, so resourcesManager is set before vbom, camera and
     * engine read from it.
     */
    public final ResourcesManager resourcesManager = ResourcesManager.getInstance();
    public final VertexBufferObjectManager vbom = resourcesManager.vbom;
    public final BoundCamera camera = resourcesManager.camera;
    public final Engine engine = resourcesManager.engine;

    public BaseScene(int sceneId) {
    }

    public abstract void onBackKeyPressed();

    public abstract int getSceneType();

    public abstract void disposeScene();

    public abstract boolean onKeyEvent(int keyCode, KeyEvent event);
}
