/*
 * Robolectric tests that build a fresh GameActivity for each test, with the starting level written
 * to the levels preferences. They advance the main looper's clock and follow scene replacements
 * through the SceneManager. They cover the level start and clock, restarts after a death with and
 * without a checkpoint, the result panels and their buttons, purchases applied at start, and when
 * an old physics world is disposed.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import com.badlogic.gdx.math.Vector2;
import java.time.Duration;
import org.andengine.entity.Entity;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {
    GameActivity a;

    static SharedPreferences prefs(String n) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(n, 0);
    }

    static void idle(int ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    LevelScene s() {
        return (LevelScene) a.sceneManager.currentScene;
    }

    void start(int level) {
        prefs("levels").edit().putInt("currentLevel", level).commit();
        a = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitNew(null);
    }

    LevelScene awaitNew(LevelScene old) {
        // Polls in 16 ms steps, up to 400 times (6.4 s), until the current scene is a LevelScene
        // other than old. Passing null accepts the first one.
        for (int i = 0; i < 400 && (a.sceneManager.currentScene == old || !(a.sceneManager.currentScene instanceof LevelScene)); i++) idle(16);
        assertNotSame(old, s());
        return s();
    }

    void tp(float x, float y) {
        // Box2D positions here are in units of 32 px.
        s().player.body.setTransform(x / 32, y / 32, 0);
    }

    void tap(Entity b) {
        a.getEngine().onTouchEvent(new TouchEvent(b.getSceneX(), b.getSceneY(), 0));
    }

    ResultPanel finish(float x) {
        LevelScene sc = s();
        // Dropped at the flag's x from height 100, the player completes the level within 1 s. The
        // panel, which is the training one for level 2, joins the HUD 700 ms later with retry
        // still hidden. All six of its items show after another 600 ms, and the clock stays frozen
        // throughout.
        tp(x, 100);
        idle(1000);
        assertTrue(sc.levelCompleted);
        int t = sc.timeLeft;
        ResultPanel p = sc.levelIndex == 2 ? sc.trainingCompleteScreen : sc.levelCompleteScreen;
        assertNull(p.getParent());
        idle(700);
        assertSame(sc.hud, p.getParent());
        assertFalse(p.retryButton.isVisible());
        idle(600);
        for (Entity e : new Entity[]{p.titleText, p.scoreText, p.coinsText, p.menuButton, p.retryButton, p.nextButton})
            assertTrue(e.isVisible());
        assertEquals(t, sc.timeLeft);
        return p;
    }

    @Test
    public void levelStartsAndClockRuns() {
        start(1);
        LevelScene sc = s();
        // The HUD starts 2000 px off screen and reaches 0 within 250 ms, when the music starts.
        // The 400 s clock then loses one each second.
        assertEquals(-2000, sc.hud.getY(), 0);
        assertFalse(sc.currentMusic.isPlaying());
        idle(250);
        assertEquals(0, sc.hud.getY(), 0);
        assertTrue(sc.currentMusic.isPlaying());
        assertEquals(400, sc.timeLeft);
        idle(2000);
        assertEquals(398, sc.timeLeft);
        assertEquals(2, sc.elapsedTime);
        assertEquals("Time\n398", sc.timeText.getText().toString());
    }

    @Test
    public void eachDeathRestartsLevelFromStartCountingDeaths() {
        start(1);
        idle(300);
        LevelScene sc = s();
        // With one second left the clock runs out and kills the player, and the HUD is moved to
        // -1000.
        sc.timeLeft = 1;
        idle(1100);
        assertTrue(sc.player.isDead);
        assertEquals(-1000, sc.hud.getY(), 0);
        sc = checkRestart(sc, 1);
        // the worm, at power 0
        Entity worm = null;
        for (int i = 0; i < sc.getChildCount(); i++)
            if (sc.getChildByIndex(i) instanceof Worm) worm = (Entity) sc.getChildByIndex(i);
        assertEquals(0, sc.player.getPowerState());
        tp(worm.getX() - 40, worm.getY());
        idle(200);
        assertTrue(sc.player.isDead);
        sc = checkRestart(sc, 2);
        // Two more deaths happen at fixed spots, and each restart raises deathCount by one.
        tp(1456, 150);
        idle(1000);
        assertTrue(sc.player.isDead);
        sc = checkRestart(sc, 3);
        tp(1216, 120);
        idle(300);
        assertTrue(sc.player.isDead);
        checkRestart(sc, 4);
    }

    LevelScene checkRestart(LevelScene old, int deaths) {
        // Each restart must be a new level 1 scene with the player alive at the spawn x 128, not
        // at a checkpoint. The 300 ms wait then lets it settle.
        LevelScene n = awaitNew(old);
        assertEquals(1, n.levelIndex);
        assertEquals(deaths, n.deathCount);
        assertFalse(ResourcesManager.instance.isRestoringCheckpoint);
        assertEquals(128, n.player.getX(), 1);
        assertFalse(n.player.isDead);
        idle(300);
        return n;
    }

    @Test
    public void deathAfterCheckpointRestartsThere() {
        start(1);
        idle(300);
        LevelScene sc = s();
        sc.score = 700;
        tp(1700, 100);
        idle(200);
        assertTrue(sc.isCheckpointReached);
        // The score changes after the checkpoint at x 1700, so getting 700 back proves the score
        // saved there is restored, not the one at death.
        sc.score = 900;
        tp(1900, 100);
        idle(100);
        sc.onPlayerDeath(true, false);
        LevelScene n = awaitNew(sc);
        assertTrue(ResourcesManager.instance.isRestoringCheckpoint);
        assertEquals(1, n.deathCount);
        assertEquals(1700, n.player.getX(), 40);
        assertEquals(700, n.score);
        assertFalse(n.player.isDead);
        idle(300);
        n.onPlayerDeath(false, false);
        assertEquals(1700, awaitNew(n).player.getX(), 40);
    }

    @Test
    public void flagCompletesLevelAndButtonsReloadOrAdvance() {
        start(1);
        idle(300);
        LevelScene sc = s();
        sc.score = 600;
        sc.bullets = 3;
        sc.player.powerUp(1);
        ResultPanel p = finish(2640);
        // Finishing level 1 asks for one interstitial and saves the power state and bullets to the
        // levels preferences.
        assertEquals(1, ResourcesManager.instance.adHelper.interstitialRequests);
        SharedPreferences lv = prefs("levels");
        assertEquals(1, lv.getInt("playerState", -1));
        assertEquals(1, lv.getInt("playerStateInLevel", -1));
        assertEquals(3, lv.getInt("bullets", -1));
        assertEquals(600, p.scoreText.target);
        // The score text counts up to its target: it is partway there when the panel appears and
        // shows 600 after another 1.5 s.
        assertTrue(p.scoreText.shown > 0 && p.scoreText.shown < 600);
        idle(1500);
        assertEquals("Score: 600", p.scoreText.getText().toString());
        // Retry reloads level 1 keeping power 1 and 3 bullets. Next moves to level 2, stores it as
        // currentLevel and asks for a second interstitial.
        tap(p.retryButton);
        sc = awaitNew(sc);
        assertEquals(1, sc.levelIndex);
        assertEquals(1, sc.player.getPowerState());
        assertEquals(3, sc.bullets);
        idle(300);
        p = finish(2640);
        tap(p.nextButton);
        assertEquals(2, awaitNew(sc).levelIndex);
        assertEquals(2, lv.getInt("currentLevel", 0));
        assertEquals(2, ResourcesManager.instance.adHelper.interstitialRequests);
    }

    @Test
    public void trainingLevelShowsTrainingScreenWithoutAd() {
        // Level 2 shows its training panel and never attaches the regular one. It asks for no ad,
        // and its next button leads to level 1.
        start(2);
        idle(300);
        LevelScene sc = s();
        ResultPanel p = finish(2000);
        assertNull(sc.levelCompleteScreen.getParent());
        assertEquals(0, ResourcesManager.instance.adHelper.interstitialRequests);
        assertEquals(2, prefs("levels").getInt("playerStateInLevel", -1));
        tap(p.nextButton);
        assertEquals(1, awaitNew(sc).levelIndex);
    }

    @Test
    public void pendingPurchasesApplyOnStartAndClear() {
        SharedPreferences b = prefs("in_app_billing_prefs");
        // Purchase flags set before the start must be applied on the first scene and then all
        // turned false.
        b.edit().putBoolean("mushroom", true).putBoolean("star", true).putBoolean("hidden_block", true).commit();
        start(1);
        LevelScene sc = s();
        assertEquals(1, sc.player.getPowerState());
        assertTrue(sc.player.hasStar);
        assertTrue(sc.hiddenBlocksShown);
        assertTrue(sc.hiddenBlocks.get(0).isVisible());
        assertTrue(sc.hiddenBlocks.get(0).physicsBody.isActive());
        assertTrue(b.getAll().values().stream().noneMatch(Boolean.TRUE::equals));
        // A flower bought later, followed by a reload, gives power 2. The star and the hidden
        // blocks do not carry over, and the flag is cleared.
        b.edit().putBoolean("flower", true).commit();
        a.sceneManager.loadLevel(1, 1);
        sc = awaitNew(sc);
        assertEquals(2, sc.player.getPowerState());
        assertFalse(sc.player.hasStar);
        assertFalse(sc.hiddenBlocks.get(0).isVisible());
        assertFalse(b.getBoolean("flower", true));
    }

    @Test
    public void leavingLevelDisposesItsWorldAfterReplacement() {
        start(1);
        idle(300);
        LevelScene sc = s();
        boolean[] d = {false};
        a.sceneManager.loadLevel(1, 1);
        // The old scene's world is swapped after loadLevel but before the replacement, which lets
        // dispose be observed. Dispose runs only some time after the new scene is current and the
        // old uiLayer is null.
        sc.physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(), false, 8, 3) {
            @Override
            public void dispose() {
                d[0] = true;
                super.dispose();
            }
        };
        LevelScene n = awaitNew(sc);
        assertNull(sc.uiLayer);
        assertFalse(d[0]);
        idle(600);
        assertTrue(d[0]);
        assertSame(n, a.getEngine().getScene());
    }
}
