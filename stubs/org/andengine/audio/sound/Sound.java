// Stand-in for AndEngine's Sound: counts plays, keeps play state and volume; no audio.
package org.andengine.audio.sound;

public class Sound {
    private boolean playing, paused;
    private float volume = 1;
    private int playCount;

    public void play() { playCount++; playing = true; paused = false; }
    public void stop() { playing = paused = false; }
    public void pause() { if (playing) { playing = false; paused = true; } }
    public void resume() { if (paused) { playing = true; paused = false; } }
    public void setVolume(float volume) { this.volume = volume; }
    public int getPlayCount() { return playCount; }
}
