package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;

public final class PhysicsHelper {
    /** One static "ground" box over the 2x2 blocks of columns [colFrom, colTo) whose top row is row. */
    public static Body createRowBody(int row, int colFrom, int colTo, PhysicsWorld world, FixtureDef fixture) {
        // Blocks are 32 px and map y runs down from the top of the 704 px map. For example, row 0
        // with columns 2 to 5 gives a 96 px box centred at (112, 672).
        final Body body = PhysicsFactory.createBoxBody(world, (colFrom + colTo) * 16f, 704 - (row + 1) * 32f,
                (colTo - colFrom) * 32f, 64, BodyDef.BodyType.StaticBody, fixture);
        body.setUserData("ground");
        return body;
    }

    /** A static "ground" box for a map rectangle (map y is measured from the top of the 704 px map). */
    public static void createGroundBodies(TMXObject object, PhysicsWorld world, FixtureDef ground, FixtureDef wall) {
        // Map y is flipped: an object at y 100 with height 50 is centred at 704 - 100 - 25 = 579.
        final Body body = PhysicsFactory.createBoxBody(world, object.getX() + object.getWidth() / 2f,
                704 - object.getY() - object.getHeight() / 2f, object.getWidth(), object.getHeight(),
                BodyDef.BodyType.StaticBody, ground);
        body.setUserData("ground");
    }
}
