// Stand-in for AndEngine's BaseGameActivity: runs the engine life cycle.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseGameActivity extends Activity {
    private Engine engine;

    public abstract EngineOptions onCreateEngineOptions();
    public Engine onCreateEngine(EngineOptions options) { return new Engine(options); }
    public abstract void onCreateResources();
    public abstract Scene onCreateScene();
    public void onPopulateScene(Scene scene) { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = onCreateEngine(onCreateEngineOptions());
        // These run synchronously in onCreate here; AndEngine runs them after the GL surface
        // exists.
        onCreateResources();
        Scene scene = onCreateScene();
        onPopulateScene(scene);
        engine.setScene(scene);
    }

    @Override
    protected void onResume() { super.onResume(); engine.start(); }

    @Override
    protected void onPause() { super.onPause(); engine.stop(); }

    public Engine getEngine() { return engine; }
    public TextureManager getTextureManager() { return engine.getTextureManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return engine.getVertexBufferObjectManager(); }
    public FontManager getFontManager() { return engine.getFontManager(); }
    public void runOnUpdateThread(Runnable r) { engine.runOnUpdateThread(r); }
}
