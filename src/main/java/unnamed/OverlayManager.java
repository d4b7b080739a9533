/*
 * Keeps one shared child scene with no background, which holds the pause overlay. showPause marks
 * the level paused, stops its updates, pauses any playing music and attaches a half-transparent
 * black rectangle the size of the camera view. Touching that rectangle calls hidePause, which
 * undoes each of these steps and removes the rectangle on the update thread. Each call returns at
 * once if the scene is already in the state it asks for, so repeated calls do nothing.
 */
package unnamed;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/** Holds the level's child scene; the pause overlay (a dark area that resumes when touched) lives on it. */
public final class OverlayManager {
    public static final OverlayManager instance = new OverlayManager();
    public final Scene overlayScene = new Scene();
    private Rectangle pauseArea;
    private boolean musicWasPlaying;

    private OverlayManager() {
        overlayScene.setBackgroundEnabled(false);
    }

    public void showPause(final LevelScene scene) {
        if (scene.isPaused) {
            return;
        }
        scene.isPaused = true;
        scene.setIgnoreUpdate(true);
        // Remembered so hidePause resumes only music that this pause stopped, not a track that was
        // already silent.
        musicWasPlaying = scene.currentMusic != null && scene.currentMusic.isPlaying();
        if (musicWasPlaying) {
            scene.currentMusic.pause();
        }
        // Centred on the camera view; the child scene's own x offset is subtracted so the
        // rectangle lands over the view.
        pauseArea = new Rectangle(scene.camera.getCenterX() - overlayScene.getX(), scene.camera.getCenterY(),
                scene.camera.getWidth(), scene.camera.getHeight(), scene.vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent event, float x, float y) {
                if (event.isActionDown()) {
                    hidePause(scene);
                }
                return true;
            }
        };
        pauseArea.setColor(0, 0, 0);
        pauseArea.setAlpha(0.5f);
        overlayScene.attachChild(pauseArea);
        overlayScene.registerTouchArea(pauseArea);
    }

    public void hidePause(LevelScene scene) {
        if (!scene.isPaused) {
            return;
        }
        scene.isPaused = false;
        scene.setIgnoreUpdate(false);
        if (musicWasPlaying) {
            scene.currentMusic.resume();
        }
        // The field is cleared now, while the deferred task keeps its own reference to the
        // rectangle it must remove.
        final Rectangle area = pauseArea;
        pauseArea = null;
        // Removed on the next update, not while the touch areas are being walked.
        scene.engine.runOnUpdateThread(() -> {
            overlayScene.unregisterTouchArea(area);
            area.detachSelf();
        });
    }
}
