/*
 * Drives a platform from whether it carries the player. While carrying it, the platform sinks at 2
 * per second. Once left, it rises at 2 until back near its start.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sinks while the player stands on it and rises back to its place when left. */
public final class GravityPlatform extends Platform {
    public GravityPlatform(float x, float y, int levelIndex, BodyType type, FixtureDef fixture, Player player, LevelScene scene,
            BoundCamera camera, PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), type, fixture, world, region, vbom);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        // vy is set before Platform's update so it applies this frame. The 0.05 margin stops it at
        // rest just under startY: at startY - 0.03 it stays still.
        vy = carries(scene.player) ? -2 : body.getPosition().y < startY - 0.05f ? 2 : 0;
        super.onManagedUpdate(dt);
    }
}
