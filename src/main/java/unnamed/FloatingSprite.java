package unnamed;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A bodiless hazard that the type-10 timer lifts 105 px from baseY and lowers again every 6 s. */
public class FloatingSprite extends Enemy {
    public float baseY;
    public IEntityModifier bobModifier;

    public FloatingSprite(LevelScene scene, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        // With no world there is no body; the timer moves it and Enemy.onManagedUpdate still
        // checks collisions.
        super(x, y, null, null, scene, null, null, region, vbom);
        // The height each lift starts from and returns to.
        baseY = y;
        // Stomps do nothing to it.
        invulnerable = survivesStomp = true;
        // Repeating, so the 6 s the callback sets comes round again.
        registerUpdateHandler(new TimerHandler(0.1f, true, new CallbackDispatcher(new SpriteHolder(this), 10)));
    }
}
