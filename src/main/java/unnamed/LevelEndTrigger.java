package unnamed;

/** The target of CallbackDispatcher type 8, which shows the completion screen. */
public final class LevelEndTrigger {
    /**
     * Kept for the type-8 callback; fixed at construction.
     */
    public final FlagUpdateHandler controller;

    public LevelEndTrigger(FlagUpdateHandler controller) {
        this.controller = controller;
    }
}
