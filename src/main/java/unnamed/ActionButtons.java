/*
 * Turns touches on a 480x450 area into fire or jump actions. A down touch left of the midpoint
 * between the two button sprites sends a Z key press to the scene; one right of it makes the
 * player jump. Each press resets that button's 0.2 s timer, which drives the control built around
 * this object.
 */
package unnamed;

import android.view.KeyEvent;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Bottom-right touch area: its left part (the fire button) shoots like the Z key, its right part (the
 * jump arrow) jumps. The border is halfway between the two buttons.
 */
public final class ActionButtons extends Rectangle {
    public final LevelScene scene;
    public boolean cooldown;
    private boolean lastFire;
    private final TimerHandler jumpTimer, fireTimer;

    public ActionButtons(LevelScene scene, float x, VertexBufferObjectManager vbom) {
        super(x, 0, 480, 450, vbom);
        this.scene = scene;
        scene.registerUpdateHandler(jumpTimer = new TimerHandler(0.2f, new CallbackDispatcher(new JumpControl(this), 18)));
        scene.registerUpdateHandler(fireTimer = new TimerHandler(0.2f, new CallbackDispatcher(new FireControl(this), 19)));
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (scene.isIgnoreUpdate() || scene.player == null) {
            return true;
        }
        // Any other event is consumed. Only up or cancel also resets the jump sprite's tile.
        if (!event.isActionDown()) {
            if (event.isActionUp() || event.isActionCancel()) {
                scene.jumpButtonSprite.setCurrentTileIndex(0);
            }
            return true;
        }
        // Example: a fire sprite at x 100 and a jump sprite at x 300 put the border at 200, so a
        // touch at 150 fires.
        final boolean fire = x < (scene.fireButtonSprite.getX() + scene.jumpButtonSprite.getX()) / 2;
        // While cooldown is set, a repeat press of the same button is dropped, but a press of the
        // other button still goes through.
        if (cooldown && fire == lastFire) {
            return true;
        }
        cooldown = true;
        lastFire = fire;
        if (fire) {
            fireTimer.reset();
            scene.onKeyEvent(KeyEvent.KEYCODE_Z, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
        } else {
            jumpTimer.reset();
            scene.jumpButtonSprite.setCurrentTileIndex(1);
            scene.player.jump();
        }
        return true;
    }
}
