// Stand-in for AndEngine's EngineOptions: carries the camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
    private final Camera camera;

    public EngineOptions(Camera camera) { this.camera = camera; }
    public Camera getCamera() { return camera; }
}
