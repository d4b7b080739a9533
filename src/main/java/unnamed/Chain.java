package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A fire chain turning about its centre. Its art is a plain region, so it is no Enemy: its body is
 * a turning "trap" sensor, and a player it sweeps over dies the way traps kill.
 */
public class Chain extends Sprite {
    private final Body body;

    public Chain(LevelScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager vbom, BoundCamera camera) {
        this(scene, x, y, region, vbom, 1.5f);
    }

    protected Chain(LevelScene scene, float x, float y, ITextureRegion region, VertexBufferObjectManager vbom, float spin) {
        super(x, y, region, vbom);
        // Kinematic, so it turns at a fixed speed whatever it touches. As a sensor it reports
        // contacts without pushing bodies.
        body = PhysicsFactory.createBoxBody(scene.physicsWorld, this, BodyType.KinematicBody,
                PhysicsFactory.createFixtureDef(0, 0, 0, true));
        body.setUserData("trap");
        body.setAngularVelocity(spin);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        // Box2D angles are radians counterclockwise, while sprite rotation is degrees clockwise,
        // hence the minus. 1.5 rad/s is about 86° per second.
        setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
    }
}
