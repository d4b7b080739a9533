package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A brick: map property 0 is its look (blockType, three tiles each), property 1 its contents (a
 * coin brick gives ten). An empty brick breaks under a powered-up player and bumps otherwise.
 */
public final class DestroyableBlock extends Block {
    public int blockType;

    public DestroyableBlock(float x, float y, int row, int column, FixtureDef fixture, LevelScene scene, PhysicsWorld world,
            TMXObject object, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(scene, x, y, region, vbom, fixture, property(object, 1));
        this.row = row;
        this.column = column;
        if ("coin".equals(contents)) {
            left = 10;
        }
    }

    @Override
    protected void onHit(Player player) {
        // A brick with contents, or one hit by a player at powerState 0, takes the ordinary block
        // hit.
        if (contents != null || player.powerState == 0) {
            super.onHit(player);
            return;
        }
        remove();
        // The debris group thrown longest ago (lowest) flies again from here.
        Body[] rocks = scene.bodyGroups.get(0);
        // bodyGroups must hold at least one group, and each group at least four bodies.
        for (Body[] group : scene.bodyGroups) {
            if (group[0].getPosition().y < rocks[0].getPosition().y) {
                rocks = group;
            }
        }
        // Here side runs -1, 1, -1, 1 and i / 2 is 0, 0, 1, 1. The pieces start 0.5 m left or
        // right of the block centre (32 px per metre), the first pair 0.5 m lower and the second
        // 0.5 m higher. They fly out at 4 m/s, upward at 8 or 12 m/s.
        for (int i = 0; i < 4; i++) {
            final int side = i % 2 * 2 - 1;
            rocks[i].setTransform(getX() / 32 + side * 0.5f, getY() / 32 + i / 2 - 0.5f, 0);
            rocks[i].setLinearVelocity(side * 4, 8 + i / 2 * 4);
        }
        // Cancels the player's vertical speed at the moment of the hit.
        player.body.setLinearVelocity(player.body.getLinearVelocity().x, 0);
        scene.addScore(50);
    }

    @Override
    public void setUsed() {
        left = 0;
        // Shows the second of this brick's three tiles; e.g. blockType 2 shows tile 7.
        setCurrentTileIndex(3 * blockType + 1);
    }
}
