package unnamed;

/** Body user data of every enemy; the contact listener finds the enemy through it. */
public final class EnemyData {
    /**
     * Links a body back to its sprite; Enemy's constructor sets it.
     */
    public final Enemy enemy;

    public EnemyData(Enemy enemy) {
        this.enemy = enemy;
    }
}
