// Stand-in for AndEngine's Engine: scene, camera, handlers; ticks every 16 ms on the main Looper.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, which updates on its own thread with measured elapsed time and renders through
 * OpenGL, this stub ticks on the main Looper every 16 ms with a fixed 1/60 second step and draws
 * nothing; touches are offset by the camera corner without surface scaling.
 */
public class Engine {
    private final Camera camera;
    private final ArrayList<IUpdateHandler> handlers = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final Handler looper = new Handler(Looper.getMainLooper());
    private Scene scene;
    private boolean running;
    private final Runnable tick = () -> {
        if (!running) return;
        onUpdate(1 / 60f);
        if (running) looper.postDelayed(this.tick, 16);
    };

    public Engine(EngineOptions options) { camera = options.getCamera(); }

    public void registerUpdateHandler(IUpdateHandler h) { handlers.add(h); }
    public void unregisterUpdateHandler(IUpdateHandler h) { handlers.remove(h); }
    public void setScene(Scene scene) { this.scene = scene; }
    public Scene getScene() { return scene; }
    public Camera getCamera() { return camera; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return vbom; }
    public TextureManager getTextureManager() { return textureManager; }
    public FontManager getFontManager() { return fontManager; }
    public boolean isRunning() { return running; }

    public void start() {
        if (!running) looper.postDelayed(tick, 16);
        running = true;
    }

    public void stop() { running = false; looper.removeCallbacks(tick); }

    public void runOnUpdateThread(Runnable r) { pending.add(r); }

    public void onUpdate(float seconds) {
        ArrayList<Runnable> runs = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : runs) r.run();
        for (IUpdateHandler h : new ArrayList<>(handlers)) if (handlers.contains(h)) h.onUpdate(seconds);
        if (scene != null) scene.onUpdate(seconds);
        if (camera.getHUD() != null) camera.getHUD().onUpdate(seconds);
        camera.onUpdate(seconds);
    }

    public boolean onTouchEvent(TouchEvent e) {
        if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(e)) return true;
        return scene != null && scene.onSceneTouchEvent(
                new TouchEvent(e.getX() + camera.getXMin(), e.getY() + camera.getYMin(), e.getAction()));
    }
}
