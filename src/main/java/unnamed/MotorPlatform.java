/*
 * Builds a platform as wide as its texture and pins it at its body's centre with a revolute joint
 * to a new anchor body. With a dynamic body type, the joint's motor turns the platform in place
 * about that pin.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A dynamic platform pinned at its centre, turned by a joint motor. */
public final class MotorPlatform extends Platform {
    public MotorPlatform(float x, float y, int levelIndex, BodyType type, FixtureDef fixture, Player player, LevelScene scene,
            PhysicsWorld world, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), type, fixture, world, region, vbom);
        final RevoluteJointDef pin = new RevoluteJointDef();
        // A default BodyDef is static, so the anchor body stays still and the platform can only
        // rotate about the pin.
        pin.initialize(world.createBody(new BodyDef()), body, body.getWorldCenter());
        pin.enableMotor = true;
        // Motor speed is in radians per second; the torque cap of 100 limits how hard the motor
        // can push against a load on the platform.
        pin.motorSpeed = 1;
        pin.maxMotorTorque = 100;
        world.createJoint(pin);
    }
}
