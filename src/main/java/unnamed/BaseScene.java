package unnamed;

import android.view.KeyEvent;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
    public final ResourcesManager startHudTexture = ResourcesManager.getInstance();
    public final VertexBufferObjectManager vbom = startHudTexture.vbom;
    public final BoundCamera camera = startHudTexture.camera;
    public final Engine engine = startHudTexture.engine;

    public BaseScene(int sceneId) {
    }

    public abstract void onBackKeyPressed();

    public abstract int getSceneType();

    public abstract void disposeScene();

    public abstract boolean onKeyEvent(int keyCode, KeyEvent event);
}
