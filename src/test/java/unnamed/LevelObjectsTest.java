/*
 * Robolectric tests on the objects of level 90 and on the resources each level range picks. start
 * loads the level, idles 1 s and stops the engine, so game time only advances when until or step
 * call engine.onUpdate in frames of 1/60 s. Each test places the player with put, finds entities
 * in the scene tree with all and one, runs frames, and checks bodies, the tile grid, score, coins,
 * sounds and scene changes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelObjectsTest {
    LevelScene s;
    Player p;

    @Before
    public void setUp() {
        s = start(90);
        p = s.player;
    }

    static LevelScene start(int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("currentLevel", level).commit();
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getEngine().stop();
        return (LevelScene) a.sceneManager.currentScene;
    }

    static boolean until(BooleanSupplier c, float sec) {
        // Runs at most sec × 60 frames of 1/60 s and stops early once the condition holds,
        // returning its final value; 0.2 s allows 12 frames.
        for (int i = 0; i < sec * 60 && !c.getAsBoolean(); i++) ResourcesManager.instance.engine.onUpdate(1 / 60f);
        return c.getAsBoolean();
    }

    /**
     * The condition never holds, so until runs the full count, for example 30 frames for 0.5 s.
     */
    static void step(float sec) { until(() -> false, sec); }

    void put(float x, float y, float vy) {
        // Body units are 32 px. The sprite and camera are set along with the body, so all three
        // agree before any frame runs.
        p.body.setTransform(x / 32, y / 32, 0);
        p.body.setLinearVelocity(0, vy);
        p.setPosition(x, y);
        p.updateCamera();
    }

    /**
     * Walks every descendant depth-first, so entities nested under other entities are found too.
     */
    static <T> List<T> all(Class<T> c, IEntity e, List<T> out) {
        for (int i = 0; i < e.getChildCount(); i++) {
            IEntity ch = e.getChildByIndex(i);
            if (c.isInstance(ch)) out.add(c.cast(ch));
            all(c, ch, out);
        }
        return out;
    }

    static <T> T one(LevelScene s, Class<T> c) { return all(c, s, new ArrayList<>()).get(0); }

    void jumpUnder(float x) { put(x, 96, 0); step(0.2f); p.jump(); }

    @Test
    public void levelRangePicksCastleBossAndMusicAndNextLevelItsOwn() {
        ResourcesManager r = ResourcesManager.instance;
        // Level 90 loads background type 7, a 16-tile boss region and the boss music. Going on to
        // level 1 must load its own type 1 and 10-tile region.
        assertEquals(7, r.backgroundType);
        assertEquals(16, r.bossRegion.getTileCount());
        assertSame(r.bossMusic, s.currentMusic);
        put(4790, 96, 0);
        ResultPanel panel = s.levelCompleteScreen;
        assertTrue(until(() -> panel.nextButton.isVisible(), 2.5f));
        panel.nextButton.onAreaTouched(new TouchEvent(0, 0, 0), 0, 0);
        assertTrue(until(() -> SceneManager.instance.currentScene != s, 0.5f));
        assertEquals(1, ((LevelScene) SceneManager.instance.currentScene).levelIndex);
        assertEquals(1, r.backgroundType);
        assertEquals(10, r.bossRegion.getTileCount());
    }

    @Test
    public void levelBuildsEveryKindAndTheyMove() {
        p.startBlinking(100);
        put(2700, 96, 0);
        step(0.1f);
        put(4000, 96, 0);
        step(0.1f);
        Set<Class<?>> kinds = new HashSet<>();
        Map<IEntity, String> at = new HashMap<>();
        // Enemies, platforms and chains of 35 distinct classes are found. Position and rotation
        // are recorded for the 33 expected to move, and the space-padded list matches whole class
        // names only.
        for (IEntity e : all(IEntity.class, s, new ArrayList<>()))
            if (e instanceof Enemy || e instanceof Platform || e instanceof Chain) {
                kinds.add(e.getClass());
                // these stand still or wait for the player
                if (!" Cactus Cactus2 CactusL Snowman FallingBlock GravityPlatform ".contains(" " + e.getClass().getSimpleName() + " "))
                    at.put(e, e.getX() + "," + e.getY() + "," + e.getRotation());
            }
        assertEquals(28 + 7, kinds.size());
        assertEquals(33, at.size());
        step(2.5f);
        List<String> still = new ArrayList<>();
        at.forEach((e, q) -> { if (q.equals(e.getX() + "," + e.getY() + "," + e.getRotation())) still.add(e.getClass().getSimpleName()); });
        // After 2.5 s every recorded object must have moved or turned, and comparing with "[]"
        // names any that did not.
        assertEquals("[]", still.toString());
    }

    @Test
    public void trampolineThrowsAndStandBlockCrumbles() {
        put(1300, 140, 0);
        // Dropped at x 1300, the player must be thrown upward at more than 19 within 0.5 s.
        assertTrue(until(() -> p.body.getLinearVelocity().y > 19, 0.5f));
        StandDestroyBlock d = one(s, StandDestroyBlock.class);
        put(d.getX(), 160, 0);
        // Standing on the block for 1.1 s hides it, turns its body off and clears tile grid cell
        // [19][35].
        step(1.1f);
        assertFalse(d.isVisible() || d.body.isActive());
        assertNull(s.tileGrid[19][35]);
    }

    @Test
    public void stompKillsEnemyAndTimerSwitchesItsBodyOff() {
        Worm w = one(s, Worm.class);
        // Falling onto the worm at -12 kills it within 12 frames. Its body stays active at first
        // and is off 0.15 s later.
        put(w.getX(), w.getY() + 70, -12);
        assertTrue(until(() -> w.isDead, 0.2f));
        assertTrue(w.body.isActive());
        assertEquals(1, s.enemyCount);
        assertEquals(100, s.score);
        step(0.15f);
        assertFalse(w.body.isActive());
    }

    @Test
    public void shellIsKickedKillsAnotherEnemyAndDiesInTrap() {
        Turtle t = one(s, Turtle.class);
        Snail n = one(s, Snail.class);
        // The stomp leaves a still shell, and touching it from 40 px left sets it moving with
        // direction -1 and armed. It must kill the snail before the turtle itself dies, leaving an
        // enemy count of 2.
        put(t.getX(), t.getY() + 70, -12);
        assertTrue(until(() -> t.hasShell, 0.2f));
        assertFalse(t.isDead || t.isShellMoving);
        put(t.getX() - 40, t.getY() + 4, 0);
        assertTrue(until(() -> t.isShellMoving, 0.2f));
        assertEquals(-1, t.direction);
        assertTrue(t.armed);
        assertTrue(until(() -> n.isDead, 1.5f));
        assertFalse(t.isDead);
        assertTrue(until(() -> t.isDead, 1.5f));
        assertEquals(2, s.enemyCount);
    }

    @Test
    public void hurtDropsOnePowerStateAndBlinksAndKillsAtZero() {
        Hedgehog h = one(s, Hedgehog.class);
        p.powerUp(2);
        // Each touch from the hedgehog's right drops power by one and starts blinking, with 2.1 s
        // between touches. A touch at power 0 kills the player and stops the music.
        for (int power = 1; power >= 0; power--) {
            put(h.getX() + 40, h.getY() + 4, 0);
            assertTrue(until(() -> p.blinking, 0.2f));
            assertFalse(p.isDead);
            assertEquals(power, p.getPowerState());
            assertEquals(power, p.state);
            assertEquals(2, s.fireButtonSprite.getCurrentTileIndex());
            step(2.1f);
        }
        put(h.getX() + 40, h.getY() + 4, 0);
        assertTrue(until(() -> p.isDead, 0.2f));
        assertFalse(s.currentMusic.isPlaying());
    }

    @Test
    public void coinRaisesCoinsScoreAndText() {
        Coin c = one(s, Coin.class);
        // A coin gives one coin and 100 points, updates the text and persists the count under
        // coinsCollectedGP.
        put(c.getX(), 96, 0);
        step(0.5f);
        assertEquals(1, s.coins);
        assertEquals(100, s.score);
        assertFalse(c.isVisible());
        assertTrue(s.coinsText.getText().toString().endsWith("\n1"));
        assertEquals(1, s.playPrefs.getInt("coinsCollectedGP", 0));
    }

    @Test
    public void bonusBlockGivesItsCoinOnce() {
        BonusBlock b = one(s, BonusBlock.class);
        jumpUnder(b.getX());
        step(1);
        assertEquals(1, s.coins);
        assertEquals(200, s.score);
        // The first hit gives one coin and 200 points and leaves the block on its last frame,
        // while a second hit gives no coin.
        assertEquals(b.getTileCount() - 1, b.getCurrentTileIndex());
        jumpUnder(b.getX());
        step(1);
        assertEquals(1, s.coins);
    }

    @Test
    public void starPassesUpThroughBricksAndLandsOnThem() {
        // The star item is found among the world's bodies by its "star" user data and launched at
        // (3, 16).
        s.attachChild(new BonusItem(s, 700, 190, true));
        Array<Body> bodies = new Array<>();
        s.physicsWorld.getWorld().getBodies(bodies);
        Body star = null;
        for (Body b : bodies) if ("star".equals(b.getUserData())) star = b;
        star.setLinearVelocity(3, 16);
        Body st = star;
        // It must rise above 290 px and fall, then move up again while above 276 px (brick top 256
        // plus 20), on a fixture that is no longer a sensor.
        assertTrue(until(() -> st.getPosition().y * 32 > 290 && st.getLinearVelocity().y < 0, 1));
        assertTrue(until(() -> st.getLinearVelocity().y > 0, 1));
        assertTrue(st.getPosition().y * 32 > 256 + 20);
        assertFalse(st.getFixtureList().get(0).isSensor());
    }

    @Test
    public void poweredPlayerBreaksBrickAndDebrisFlies() {
        p.powerState = 1;
        Block b = s.tileGrid[14][22], l = s.tileGrid[14][20], r = s.tileGrid[14][24];
        Body run = b.body;
        // The bricks at columns 20, 22 and 24 of row 14 share one body. Breaking the middle one
        // turns that body off and gives each neighbour a new body of its own.
        assertTrue(run == l.body && run == r.body);
        jumpUnder(b.getX());
        assertTrue(until(() -> !b.isVisible(), 1));
        assertNull(s.tileGrid[15][23]);
        assertFalse(run.isActive());
        assertTrue(l.body.isActive() && r.body.isActive() && l.body != r.body && l.body != run);
        assertEquals(50, s.score);
        int flying = 0;
        // Debris counts as bodies within 20 px of the brick's x that move up faster than 7, and
        // four of them must be flying.
        for (Body[] g : s.bodyGroups)
            for (Body d : g) if (Math.abs(d.getPosition().x * 32 - b.getX()) < 20 && d.getLinearVelocity().y > 7) flying++;
        assertEquals(4, flying);
    }

    @Test
    public void hiddenBlocksJoinTheRowWhenHitOrBought() {
        // Hitting h from below shows it in cell [15][27] and merges it into a new row body centred
        // at 24 × 32 = 768 px, which replaces the old one.
        HiddenBlock h = s.hiddenBlocks.get(0), g = s.hiddenBlocks.get(1);
        Body run = s.tileGrid[14][20].body;
        assertNull(s.tileGrid[14][26]);
        jumpUnder(h.getX());
        assertTrue(until(h::isVisible, 1));
        assertSame(h, s.tileGrid[15][27]);
        assertSame(h.body, s.tileGrid[14][20].body);
        assertEquals(24 * 32, h.body.getPosition().x * 32, 0.1);
        assertFalse(run.isActive());
        // The hidden_block flag plus applyPurchases shows g, merges columns 18 to 26 into its body
        // centred at 23 × 32 = 736 px, and clears the flag.
        s.billingPrefs.edit().putBoolean("hidden_block", true).commit();
        s.applyPurchases();
        assertTrue(g.isVisible());
        assertSame(g, s.tileGrid[15][19]);
        for (int c = 18; c < 28; c += 2) assertSame(g.body, s.tileGrid[14][c].body);
        assertEquals(23 * 32, g.body.getPosition().x * 32, 0.1);
        assertFalse(s.billingPrefs.getBoolean("hidden_block", true));
    }

    @Test
    public void pipeShowsBonusButtonAndTakesPlayerInAndOut() {
        ResourcesManager r = ResourcesManager.instance;
        // At x 480 the bonus button appears. Pressing it sends the player to x 5000, with the
        // camera bounded from 4800 and the underground music playing.
        put(480, 96, 0);
        step(0.1f);
        assertTrue(s.bonusButton.isVisible());
        s.bonusButton.onAreaTouched(new TouchEvent(0, 0, 0), 0, 0);
        step(0.1f);
        assertTrue(s.isHiddenBonus);
        assertEquals(5000, p.getX(), 1);
        assertFalse(s.levelCompleted);
        assertEquals(4800, s.camera.getBoundsXMin(), 0);
        assertTrue(s.currentMusic == r.undergroundMusic && s.currentMusic.isPlaying());
        assertFalse(s.bonusButton.isVisible());
        // Pressing it again at x 5200 returns the player to x 200, caps the camera at 4800 and
        // brings back the boss music.
        put(5200, 96, 0);
        step(0.1f);
        s.bonusButton.onAreaTouched(new TouchEvent(0, 0, 0), 0, 0);
        step(0.1f);
        assertFalse(s.isHiddenBonus);
        assertEquals(200, p.getX(), 1);
        assertEquals(4800, s.camera.getBoundsXMax(), 0);
        assertTrue(s.currentMusic == r.bossMusic && s.currentMusic.isPlaying());
    }

    @Test
    public void checkpointRecordsProgress() {
        s.addScore(300);
        p.powerState = 1;
        // The checkpoint lies between x 1490 and 1510. It records x 1500, the body position (y 96
        // / 32 = 3), the score and the power state.
        put(1490, 96, 0);
        step(0.05f);
        assertFalse(s.isCheckpointReached);
        put(1510, 96, 0);
        step(0.05f);
        ResourcesManager r = ResourcesManager.instance;
        assertTrue(s.isCheckpointReached);
        assertEquals(1500, r.checkpointX, 0);
        assertEquals(p.body.getPosition().x, r.checkpointBodyX, 0.1);
        assertEquals(3, r.checkpointBodyY, 0.1);
        assertEquals(300, r.checkpointScore);
        assertEquals(1, r.checkpointPlayerState);
    }

    @Test
    public void timersLiftFireballRestartPatrolAndPlayShot() {
        Fireball f = one(s, Fireball.class);
        Skeleton k = one(s, Skeleton.class);
        float base = f.baseY;
        // The fireball rises to 105 px above baseY within 6.5 s and is back at baseY 3.1 s later.
        assertTrue(until(() -> f.getY() > base + 104.9f, 6.5f));
        assertEquals(base + 105, f.getY(), 0.01);
        step(3.1f);
        assertEquals(base, f.getY(), 0.01);
        int shots = s.effectSound.getPlayCount();
        // After the stomp hit with the player 600 px away, the body is off with health 2. It is
        // back on after 1.1 s with one patrol counted, and the shot sound plays once within the
        // next 1.9 s.
        put(k.getX(), k.getY() + 90, -12);
        assertTrue(until(() -> k.hit, 0.3f));
        put(k.getX() - 600, 96, 0);
        step(0.1f);
        assertFalse(k.body.isActive());
        assertEquals(2, k.health);
        step(1.1f);
        assertTrue(k.body.isActive() && !k.hit && k.patrolCount == 1);
        assertEquals(shots, s.effectSound.getPlayCount());
        step(1.9f);
        assertEquals(shots + 1, s.effectSound.getPlayCount());
    }
}
