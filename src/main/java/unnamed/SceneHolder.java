package unnamed;

/** The scene whose effectSound the type-13 timer plays. */
public final class SceneHolder {
    public final LevelScene scene;

    /**
     * The field is final, so a holder always refers to the scene it was built with.
     */
    public SceneHolder(LevelScene scene) {
        this.scene = scene;
    }
}
