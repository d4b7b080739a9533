// Stand-in for AndEngine's Music: keeps play state, position, looping, volume; no audio.
package org.andengine.audio.music;

/**
 * Plays no audio, so the position moves only through seekTo and stop.
 */
public class Music {
    private boolean playing, paused, looping;
    private float volume = 1;
    private int position;

    public void play() { playing = true; paused = false; }
    public void pause() { if (playing) { playing = false; paused = true; } }
    public void resume() { if (paused) play(); }
    public void stop() { playing = paused = false; position = 0; }
    public void seekTo(int ms) { position = ms; }
    public boolean isPlaying() { return playing; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public boolean isLooping() { return looping; }
    public void setVolume(float volume) { this.volume = volume; }
    public int getPosition() { return position; }
}
