/*
 * Each live update runs a pending fire, then the rightward-crossing test, then check. While the
 * player is missing or dead none of these run, and an activate waits. enter and leave take turns
 * through scene.isHiddenBonus; both use move for the player's position and play for the scene's
 * music.
 */
package unnamed;

import org.andengine.audio.music.Music;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An invisible map trigger. onPass runs when the player crosses its x going right (a tutorial
 * trigger shows its hint once); fire runs on the update after activate (the bonus button).
 * enter and leave move the player into and out of the hidden bonus area (once each way).
 */
public class Trigger extends Rectangle implements LevelTrigger {
    protected final LevelScene scene;
    private String hint;
    /**
     * wasLeft starts true, so a player already at or past the trigger's x on the first live update
     * counts as crossing.
     */
    private boolean wasLeft = true, requested;

    public Trigger(LevelScene scene, float x, float y, float width, VertexBufferObjectManager vbom, String hint) {
        super(x, y, width, 64, vbom);
        this.scene = scene;
        this.hint = hint;
    }

    @Override
    public void activate() {
        requested = true;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);
        final Player player = scene.player;
        if (player == null || player.isDead) {
            return;
        }
        if (requested) {
            requested = false;
            fire();
        }
        // An equal x counts as past. Walking back and across again calls onPass each time, but the
        // base hint shows only once because it is cleared.
        final boolean left = player.getX() < getX();
        if (wasLeft && !left) {
            onPass();
        }
        wasLeft = left;
        check(player);
    }

    protected void onPass() {
        if (hint != null) {
            final ResourcesManager r = ResourcesManager.instance;
            final Text text = new Text(r.cameraWidth / 2, 450, r.hudFont, hint, scene.vbom);
            text.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3), new AlphaModifier(1, 1, 0)));
            scene.hud.attachChild(text);
            hint = null;
        }
    }

    protected void fire() {
    }

    protected void check(Player player) {
    }

    protected void enter() {
        final ResourcesManager r = ResourcesManager.instance;
        // A second enter stops here, so savedMusic is never overwritten with bonus music.
        if (scene.isHiddenBonus) {
            return;
        }
        scene.player.savedMusic = scene.currentMusic;
        // Type 1 keeps the current track, type 0 plays underground music and any other type water
        // music; only type 2 sets swimming.
        if (scene.bonusType != 1) {
            play(scene.bonusType == 0 ? r.undergroundMusic : r.waterMusic);
        }
        scene.player.isSwimming = scene.bonusType == 2;
        scene.isHiddenBonus = true;
        scene.backgroundLayer.setVisible(true);
        scene.camera.setBounds(scene.levelWidth, 0, scene.tiledMap.getTileColumns() * 32, 704);
        // Map y is flipped against the 704 px height, so spawnY 100 gives 604. With no spawn point
        // the player lands 64 px past levelWidth at y 600.
        move(scene.spawnX > 0 ? scene.spawnX : scene.levelWidth + 64, scene.spawnY > 0 ? 704 - scene.spawnY : 600);
    }

    protected void leave(float x) {
        if (!scene.isHiddenBonus) {
            return;
        }
        scene.player.isSwimming = false;
        // For bonus type 1 the saved track is the one that kept playing, so play restarts it from
        // the beginning.
        if (scene.player.savedMusic != null) {
            play(scene.player.savedMusic);
        }
        scene.isHiddenBonus = false;
        scene.backgroundLayer.setVisible(false);
        scene.camera.setBounds(0, 0, scene.levelWidth, 704);
        move(x, 600);
    }

    private void move(float x, float y) {
        final Player player = scene.player;
        scene.fadeInOverlay();
        // Box2D works in metres at 32 px each, so x 3200 becomes 100; zeroing the velocity drops
        // any speed the player had before the move.
        player.body.setTransform(x / 32, y / 32, 0);
        player.body.setLinearVelocity(0, 0);
        player.setPosition(x, y);
        player.updateCamera();
    }

    private void play(Music music) {
        if (scene.currentMusic != null) {
            scene.currentMusic.pause();
        }
        scene.currentMusic = ResourcesManager.instance.currentMusic = music;
        if (music != null && scene.musicEnabled) {
            music.seekTo(0);
            music.play();
        }
    }
}
