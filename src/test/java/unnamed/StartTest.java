/*
 * Boots GameActivity under Robolectric and advances the main looper in 16 ms steps until a scene
 * is current. It then checks the loaded level, its resources and music, the HUD and the player's
 * starting state. The second test writes currentLevel 2 to the levels preferences before starting,
 * so the saved value picks the level.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup alone can leave currentScene null, so the looper keeps advancing until a scene is set;
     * the cast expects a LevelScene.
     */
    static LevelScene start() {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        while (a.sceneManager.currentScene == null) idle(16);
        return (LevelScene) a.sceneManager.currentScene;
    }

    @Test
    public void startLoadsSavedLevelAndShowsHud() {
        LevelScene s = start();
        assertEquals(1, s.levelIndex);
        ResourcesManager r = ResourcesManager.instance;
        assertEquals(1, r.backgroundType);
        assertEquals(10, r.bossRegion.getTileCount());
        assertSame(r.levelMusic, s.currentMusic);
        // The HUD starts 2000 px off screen and must sit at 0, attached to the camera, after two
        // seconds; timeLeft counts down from 400, so timeLeft plus elapsedTime is 400.
        assertEquals(-2000, s.hud.getY(), 0);
        idle(2000);
        assertSame(s.hud, ResourcesManager.instance.camera.getHUD());
        assertEquals(0, s.hud.getY(), 0);
        assertEquals("World 1", s.levelText.getText());
        assertEquals("Score\n0", s.scoreText.getText());
        assertEquals("Coins\n0", s.coinsText.getText());
        assertTrue(s.timeLeft < 400);
        assertEquals(400 - s.timeLeft, s.elapsedTime);
        assertEquals("Time\n" + s.timeLeft, s.timeText.getText());
        Player p = s.player;
        assertTrue(p.landed && s.grounded && s.groundContactCount > 0 && !p.isDead);
        assertEquals(128, p.getX(), 2);
        assertEquals(96, p.getY(), 2);
    }

    @Test
    public void startLoadsOtherSavedLevel() {
        RuntimeEnvironment.getApplication().getSharedPreferences("levels", 0).edit().putInt("currentLevel", 2).commit();
        LevelScene s = start();
        idle(500);
        assertEquals(2, s.levelIndex);
        assertEquals("World 2", s.levelText.getText());
    }
}
