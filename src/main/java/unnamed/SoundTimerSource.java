package unnamed;

/** Target of the type-13 timer (plays holder.scene.effectSound). */
public final class SoundTimerSource {
    /**
     * The sound is reached through holder, not kept here.
     */
    public final SceneHolder holder;

    public SoundTimerSource(SceneHolder holder) {
        this.holder = holder;
    }
}
