// Stand-in for AndEngine's AnimatedSprite: steps tile frames (durations in ms).
package org.andengine.entity.sprite;

import java.util.Arrays;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] durations;
    private int[] frames;
    private int frame;
    private float ms;
    private boolean loop, running;

    public AnimatedSprite(float x, float y, ITiledTextureRegion r, VertexBufferObjectManager vbom) { super(x, y, r, vbom); }
    public AnimatedSprite(float x, float y, float w, float h, ITiledTextureRegion r, VertexBufferObjectManager vbom) { super(x, y, w, h, r, vbom); }

    public void animate(long each) { animate(each, true); }

    public void animate(long each, boolean loop) {
        long[] d = new long[getTileCount()];
        Arrays.fill(d, each);
        animate(d, loop);
    }

    public void animate(long[] d) { animate(d, true); }
    public void animate(long[] d, boolean loop) { animate(d, 0, d.length - 1, loop); }

    public void animate(long[] d, int first, int last, boolean loop) {
        int[] f = new int[last - first + 1];
        for (int i = 0; i < f.length; i++) f[i] = first + i;
        animate(d, f, loop);
    }

    /**
     * Durations and frames are not checked against each other, so a shorter durations array fails
     * with an index error during updates; AndEngine rejects unequal lengths when animate is
     * called.
     */
    public void animate(long[] d, int[] f, boolean loop) {
        durations = d; frames = f; this.loop = loop; frame = 0; ms = 0; running = true;
        setCurrentTileIndex(f[0]);
    }

    public void stopAnimation() { running = false; }
    public void stopAnimation(int tile) { running = false; setCurrentTileIndex(tile); }
    public boolean isAnimationRunning() { return running; }

    @Override
    protected void onManagedUpdate(float s) {
        super.onManagedUpdate(s);
        if (running) ms += s * 1000;
        while (running && durations[frame] > 0 && ms >= durations[frame]) {
            ms -= durations[frame];
            if (++frame < frames.length) setCurrentTileIndex(frames[frame]);
            else if (loop) setCurrentTileIndex(frames[frame = 0]);
            else { frame--; running = false; }
        }
    }
}
