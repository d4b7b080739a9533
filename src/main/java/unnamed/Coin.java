package unnamed;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A spinning coin that the player collects by touching it. */
public final class Coin extends AnimatedSprite {
    private final LevelScene scene;

    public Coin(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.scene = scene;
        // 150 ms per frame, looping.
        animate(150);
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        // ignoreUpdate stops later checks, so each coin counts only once.
        if (scene.player != null && !scene.player.isDead && scene.player.collidesWith(this)) {
            collect(scene, 100);
            setVisible(false);
            setIgnoreUpdate(true);
        }
    }

    /** Counts one coin (kept over all levels in "coinsCollectedGP"), scores it and shows it in the HUD. */
    public static void collect(LevelScene scene, int score) {
        scene.coins++;
        // The running total is saved on every collect. apply writes it in the background.
        scene.playPrefs.edit().putInt("coinsCollectedGP", scene.coins).apply();
        scene.addScore(score);
        scene.updateCoinsText();
        scene.updateCoinsDisplay();
        // With no sound loaded, the coin is collected silently.
        if (ResourcesManager.instance.coinSound != null) {
            ResourcesManager.instance.coinSound.play();
        }
    }
}
