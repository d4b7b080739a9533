package unnamed;

/** Target of CallbackDispatcher type 14: ends a speed-up of the player unless a newer one replaced it. */
public final class SpeedBoost {
    public final LevelScene scene;
    /**
     * Type 14 ends the speed-up only while this is still true.
     */
    public boolean active = true;

    public SpeedBoost(LevelScene scene) {
        this.scene = scene;
    }
}
