/*
 * Makes a kinematic lift that rises at vy 2 m/s. Once its sprite is above top, its body is moved
 * back to bottom, so a column of these lifts loops upward.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** One of a column of lifts: rises at 2 m/s and starts again at the bottom once past the top. */
public final class MultiPlatform extends Platform {
    private final float bottom, top;

    public MultiPlatform(float x, float y, float bottom, float top, FixtureDef fixture, PhysicsWorld world,
            ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), BodyType.KinematicBody, fixture, world, region, vbom);
        this.bottom = bottom;
        this.top = top;
        vy = 2;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        if (getY() > top) {
            // bottom is in pixels and the body works in metres at 32 pixels each, hence the
            // division; x is kept and the angle is reset to 0.
            body.setTransform(body.getPosition().x, bottom / 32, 0);
        }
        // Runs after the move, so Platform's velocity and sprite update use the new position.
        super.onManagedUpdate(dt);
    }
}
