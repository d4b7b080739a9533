/*
 * A Platform fixed at y 352, half the 704 px map height, that moves on both axes at 2, with a
 * range of 4 across and 2 up and down.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Zigzags at mid height: 4 m to and fro across, 2 m up and down. */
public final class ZigzagPlatform extends Platform {
    public ZigzagPlatform(float x, int levelIndex, BodyType type, FixtureDef fixture, Player player, LevelScene scene,
            BoundCamera camera, PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, 352, region.getWidth(), type, fixture, world, region, vbom);
        vx = vy = 2;
        rangeX = 4;
        rangeY = 2;
    }
}
