package unnamed;

/** A trigger the bonus button starts while it is shown. */
public interface LevelTrigger {
    /**
     * Called on a bonus-button press while this trigger is the active one.
     */
    void activate();
}
