/*
 * A Block that crumbles once the player stands on it, showing tiles 0 to 2 over 0.9 s, and then
 * removes itself.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Crumbles through its three tiles once the player stands on it, then drops out of its row. */
public final class StandDestroyBlock extends Block {
    private float crumble;

    public StandDestroyBlock(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            PhysicsWorld world, FixtureDef fixture) {
        super(scene, x, y, region, vbom, fixture, null);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        final Player player = scene.player;
        // This check only holds while crumble is 0; once any time has built up, the crumbling goes
        // on whether the player stays or not.
        if (crumble == 0 && (player == null || !standsOn(player, getY() + 32, getX(), 40))) {
            return;
        }
        crumble += dt;
        // crumble / 0.3 picks the tile: 0.2 s gives 0, 0.45 s gives 1, and from 0.6 s the min caps
        // it at 2.
        setCurrentTileIndex(Math.min(2, (int) (crumble / 0.3f)));
        if (crumble > 0.9f) {
            remove();
        }
    }
}
