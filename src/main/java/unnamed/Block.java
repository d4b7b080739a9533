package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A 2x2-cell (64 px) block of tileGrid, centred where LevelScene puts it, with its own static
 * "ground" body; when LevelScene's scan gives it the body of a merged row, its own body is switched
 * off on its first update. A player jumping into it from below hits it: it bumps and gives its
 * contents (coin, star, diamond or mush) until they are used up.
 */
public class Block extends TiledSprite {
    public int row, column;
    public Body body;
    protected final LevelScene scene;
    protected String contents;
    protected int left;
    private final FixtureDef fixture;
    private Body own;
    private float cooldown;

    public Block(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
            FixtureDef fixture, String contents) {
        // Always 64x64 px, whatever the region's size.
        super(x, y, 64, 64, region, vbom);
        this.scene = scene;
        this.fixture = fixture;
        // own keeps this block's body so that it can be switched off once the scan swaps in a
        // merged row body.
        body = own = makeBody();
        this.contents = contents;
        // One hit's worth when there are contents. With none, hits only bump.
        left = contents == null ? 0 : 1;
    }

    /** The value of the object's property at index, or null. */
    static String property(TMXObject object, int index) {
        // An index past the property list gives null, so a map object without properties yields no
        // contents.
        return object.getTMXObjectProperties().size() > index ? object.getTMXObjectProperties().get(index).getValue() : null;
    }

    /** True when the player's feet rest on a top edge at height top, within halfWidth of x. */
    static boolean standsOn(Player player, float top, float x, float halfWidth) {
        // Feet are the centre y minus half the height. "Rests" means within 3 px of top.
        return Math.abs(player.getY() - player.getHeight() / 2 - top) < 3 && Math.abs(player.getX() - x) < halfWidth;
    }

    private Body makeBody() {
        final Body made = PhysicsFactory.createBoxBody(scene.physicsWorld, this, BodyType.StaticBody, fixture);
        made.setUserData("ground");
        return made;
    }

    /** Takes the block out of its row; a neighbour the split leaves alone gets its own body back. */
    protected void remove() {
        scene.updateBlockPhysics(this, false);
        setVisible(false);
        setIgnoreUpdate(true);
        // Only c = column-2 and column+2 are checked, because a block spans two cells. For
        // example, column 6 checks 4 and 8.
        for (int c = column - 2; c <= column + 2; c += 4) {
            final Block next = c >= 0 && c < scene.tileGrid[0].length ? scene.tileGrid[row][c] : null;
            // An inactive body here means the neighbour relied on the row body, so it gets a fresh
            // body of its own.
            if (next != null && !next.body.isActive()) {
                next.body = next.makeBody();
            }
        }
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        // Runs on the first update only, since own is cleared right after. A body handed out later
        // switches nothing off.
        if (own != null && body != null && body != own) {
            own.setActive(false);
        }
        own = null;
        cooldown -= dt;
        final Player player = scene.player;
        if (player == null || player.isDead || cooldown > 0) {
            return;
        }
        // Hit from below: rising, under the block, and the head reaches its bottom within two steps.
        final float vy = player.body.getLinearVelocity().y, top = player.getY() + player.getHeight() / 2, bottom = getY() - 32;
        // vy is in m/s. Times 32 px per metre over 30 gives px per 1/30 s step, e.g. 6 m/s reaches
        // 6.4 px ahead.
        if (vy > 0 && Math.abs(player.getX() - getX()) < 32 && top <= bottom + 2 && top + vy * 32 / 30 >= bottom) {
            // 0.3 s of cooldown so a single jump can't register two hits.
            cooldown = 0.3f;
            onHit(player);
        }
    }

    protected void onHit(Player player) {
        registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, getY(), getY() + 10),
                new MoveYModifier(0.1f, getY() + 10, getY())));
        // The bump always plays; used-up blocks stop after it.
        if (left <= 0) {
            return;
        }
        if (--left == 0) {
            setUsed();
        }
        // contents is non-null here, since left starts above 0 only with contents. "star" spawns a
        // star; any other value spawns a mushroom, 64 px above.
        switch (contents) {
            case "coin":
                Coin.collect(scene, 200);
                break;
            case "diamond":
                scene.addScore(1000);
                break;
            default:
                scene.attachChild(new BonusItem(scene, getX(), getY() + 64, "star".equals(contents)));
        }
    }

    public void setUsed() {
        left = 0;
        // The last tile is the used-up look.
        setCurrentTileIndex(getTileCount() - 1);
    }
}
