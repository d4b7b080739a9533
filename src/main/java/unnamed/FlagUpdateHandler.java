/*
 * Runs every frame but acts only once. When a living player reaches the pole, it marks the level
 * finished on both the scene and the resources manager and stops the player. It then lowers the
 * flag, saves the coin count, and after 1.5 s hands over through CallbackDispatcher type 8.
 */
package unnamed;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

/** Watches for the player reaching the flag pole, then ends the level through LevelEndTrigger. */
public final class FlagUpdateHandler implements IUpdateHandler {
    public final LevelScene scene;
    public final Sprite flag;
    public final AnimatedSprite anim;
    /** The pole's centre y. */
    public final float flagY;
    /**
     * Set on the first trigger so the end sequence never repeats.
     */
    public boolean reached;

    public FlagUpdateHandler(LevelScene scene, Sprite flag, AnimatedSprite anim, float flagY) {
        this.scene = scene;
        this.flag = flag;
        this.anim = anim;
        this.flagY = flagY;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        Player player = scene.player;
        // A player counts from 16 px before the flag's x; with the flag at 3000, x 2984 triggers.
        // Past levelWidth nothing happens.
        if (reached || player == null || player.isDead || player.getX() < flag.getX() - 16
                || player.getX() > scene.levelWidth) {
            return;
        }
        reached = true;
        scene.finishReached = true;
        scene.levelCompleted = true;
        scene.resourcesManager.levelCompleted = true;
        player.halt();
        // The waving flag slides down to the foot of the pole.
        anim.registerEntityModifier(new MoveYModifier(1f, anim.getY(),
                flagY - flag.getHeight() / 2 + anim.getHeight() / 2));
        // commit writes synchronously, so the coins are stored before the end timer is even
        // registered.
        scene.playPrefs.edit().putInt("coinsCollectedGP", scene.coins).commit();
        // LevelEndTrigger receives this handler, giving it the scene and flag when the 1.5 s
        // elapse.
        scene.registerUpdateHandler(new TimerHandler(1.5f, new CallbackDispatcher(new LevelEndTrigger(this), 8)));
    }

    @Override
    public void reset() {
    }
}
