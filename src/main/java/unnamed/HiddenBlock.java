package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An invisible bonus block outside tileGrid. Its one body is switched off while hidden (loadLevel
 * does it through hitBody) and on when a hit from below reveals the block (physicsBody), which
 * then joins tileGrid and the merged rows.
 */
public final class HiddenBlock extends Block {
    public final Body hitBody, physicsBody;

    public HiddenBlock(float x, float y, int row, int column, FixtureDef fixture, LevelScene scene, PhysicsWorld world,
            TMXObject object, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(scene, x, y, region, vbom, fixture, property(object, 0));
        this.row = row;
        this.column = column;
        hitBody = physicsBody = body;
        // Its own body is physicsBody: a reveal's merge then finds the neighbour run's body first.
        body = null;
    }

    @Override
    protected void onHit(Player player) {
        // Only the first hit reveals it; later hits act as on a normal block.
        if (!isVisible()) {
            setVisible(true);
            physicsBody.setActive(true);
            // Fills the 2×2 cells it covers, so row + 1 and column + 1 must lie inside tileGrid.
            scene.tileGrid[row][column] = scene.tileGrid[row][column + 1] = this;
            scene.tileGrid[row + 1][column] = scene.tileGrid[row + 1][column + 1] = this;
            // Merged after all four cells hold the block.
            scene.updateBlockPhysics(this, true);
        }
        // The revealing hit also counts as a normal block hit.
        super.onHit(player);
    }
}
