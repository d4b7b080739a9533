package unnamed;

/** Cooldown target of CallbackDispatcher type 16: the timer frees its button for the next press. */
public final class MoveLeftControl {
    /**
     * The arrow area whose cooldown the type-16 timer ends.
     */
    public final LeftRightButtons owner;

    public MoveLeftControl(LeftRightButtons owner) {
        this.owner = owner;
    }
}
