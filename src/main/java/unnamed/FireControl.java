package unnamed;

/** Cooldown target of CallbackDispatcher type 19: the timer frees its button for the next press. */
public final class FireControl {
    /**
     * The buttons whose cooldown the type-19 timer ends.
     */
    public final ActionButtons owner;

    public FireControl(ActionButtons owner) {
        this.owner = owner;
    }
}
