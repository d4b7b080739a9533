package unnamed;

/** Target of the type-7 timer that switches a defeated enemy's body off outside the physics step. */
public final class BodyDeactivator {
    /**
     * The enemy whose body the timer switches off; fixed at construction.
     */
    public final Enemy entity;

    public BodyDeactivator(Enemy entity) {
        this.entity = entity;
    }
}
