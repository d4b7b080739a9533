package unnamed;

/** Cooldown target of CallbackDispatcher type 18: the timer frees its button for the next press. */
public final class JumpControl {
    /**
     * The arrow buttons whose cooldown the type-18 timer ends; fixed at construction.
     */
    public final ActionButtons owner;

    public JumpControl(ActionButtons owner) {
        this.owner = owner;
    }
}
