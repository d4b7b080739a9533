/*
 * Sets a Platform's horizontal speed and range; Platform's own update does the moving.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Moves right and back over 5 m at a fifth of the map's speed value (m/s). */
public final class HorizontalPlatform extends Platform {
    public HorizontalPlatform(float x, float y, float speed, int levelIndex, BodyType type, FixtureDef fixture, Player player,
            LevelScene scene, BoundCamera camera, PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), type, fixture, world, region, vbom);
        // A map speed of 10 gives 2 m/s.
        vx = speed / 5;
        // The range is fixed at 5 whatever the map's values are.
        rangeX = 5;
    }
}
