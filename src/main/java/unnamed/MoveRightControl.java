package unnamed;

/** Cooldown target of CallbackDispatcher type 17: the timer frees its button for the next press. */
public final class MoveRightControl {
    /**
     * The arrow area whose cooldown the type-17 timer ends.
     */
    public final LeftRightButtons owner;

    public MoveRightControl(LeftRightButtons owner) {
        this.owner = owner;
    }
}
