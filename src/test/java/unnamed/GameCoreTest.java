/*
 * Robolectric tests that start a level, drive it with activity key events, engine touches at HUD
 * positions and waits, then check movement, shots, score and coin texts, the overlay, pause,
 * preferences and the speed timer. tearDown resets the static Player.speed so that a boost cannot
 * leak into the next test.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.StartTest.idle;

import android.view.KeyEvent;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCoreTest {
    LevelScene s;
    Player p;

    @Before
    public void setUp() {
        s = StartTest.start();
        idle(1000);
        p = s.player;
    }

    @After
    public void tearDown() {
        Player.speed = Player.normalSpeed;
    }

    /**
     * Goes through GameActivity's key handlers, the same path a hardware key takes.
     */
    void key(int code, boolean down) {
        GameActivity a = s.gameActivity;
        if (down) a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        else a.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    void touch(float x, float y, int action) {
        s.engine.onTouchEvent(new TouchEvent(x, y, action));
    }

    /**
     * Action 0 presses and 1 releases, and y 80 is the bottom row of controls.
     */
    void tap(float x) {
        touch(x, 80, 0);
        touch(x, 80, 1);
    }

    /**
     * Counts only pool entries whose body is active and that are marked flying, so reused entries
     * that are idle are left out.
     */
    int flying() {
        int n = 0;
        for (Projectile b : s.bulletPool) if (b.body.isActive() && b.isFlying) n++;
        return n;
    }

    @Test
    public void keysMoveAndAReleaseStops() {
        float x = p.getX();
        key(KeyEvent.KEYCODE_D, true);
        idle(500);
        assertTrue(p.getX() > x + 60);
        x = p.getX();
        // Moving left must also flip the sprite, and then releasing A on its own has to stop the
        // player.
        key(KeyEvent.KEYCODE_A, true);
        idle(500);
        assertTrue(p.getX() < x - 60 && p.isFlippedHorizontal());
        key(KeyEvent.KEYCODE_A, false);
        assertStaysPut();
    }

    /**
     * The first 100 ms let the stop settle, and then the player must stay within 0.5 px for 300
     * ms.
     */
    void assertStaysPut() {
        idle(100);
        float x = p.getX();
        idle(300);
        assertFalse(p.isMoving);
        assertEquals(x, p.getX(), 0.5);
    }

    @Test
    public void hudArrowsMoveAndReleaseStops() {
        // x 100 is the left arrow and 300 the right one, and the split at 200 decides which way
        // the player must move by more than 40 px.
        for (float tx : new float[] {100, 300}) {
            float x = p.getX();
            touch(tx, 80, 0);
            idle(400);
            assertEquals(tx > 200, p.getX() > x + 40);
            assertEquals(tx < 200, p.getX() < x - 40);
            touch(tx, 80, 1);
            assertStaysPut();
        }
    }

    @Test
    public void jumpButtonLeavesGroundAndLands() {
        float y = p.getY();
        // x 1200 is the jump button. Y grows upward, so after 150 ms the player is over 30 px
        // higher with no ground contact, and it later lands back within 2 px.
        touch(1200, 80, 0);
        idle(150);
        assertFalse(p.landed);
        assertEquals(0, s.groundContactCount);
        assertTrue(p.getY() > y + 30);
        idle(1500);
        assertTrue(p.landed && s.groundContactCount > 0);
        assertEquals(y, p.getY(), 2);
    }

    @Test
    public void zAndFireButtonShootOnlyWithBullets() {
        // With no bullets, neither Z nor the fire button at x 1000 launches a shot, but with
        // bullets at 1 both of them do.
        key(KeyEvent.KEYCODE_Z, true);
        tap(1000);
        assertEquals(0, flying());
        s.bullets = 1;
        key(KeyEvent.KEYCODE_Z, true);
        assertEquals(1, flying());
        Projectile b = s.bulletPool.get(0);
        idle(300);
        assertTrue(b.isVisible() && b.getX() > p.getX() + 100);
        tap(1000);
        assertEquals(2, flying());
    }

    @Test
    public void bulletHurtsEnemyAndScoresItsKill() {
        Enemy e = null;
        for (int i = 0; i < s.getChildCount(); i++) {
            IEntity c = s.getChildByIndex(i);
            if (c instanceof Enemy && (e == null || c.getX() < e.getX())) e = (Enemy) c;
        }
        s.bullets = 1;
        // The first shot hits while the enemy is invulnerable, so health stays at 2. Each later
        // shot takes 1, and only the third, which kills at 0, scores 100.
        e.invulnerable = true;
        e.health = 2;
        for (int shot = 0; shot < 3; shot++) {
            assertFalse(e.isDead);
            key(KeyEvent.KEYCODE_Z, true);
            idle(2500);
            assertEquals(0, flying());
            assertEquals(2 - shot, e.health);
            assertEquals(shot == 2 ? 100 : 0, s.score);
            e.invulnerable = false;
        }
        assertTrue(e.isDead);
        assertEquals("Score\n100", s.scoreText.getText());
    }

    @Test
    public void controlCooldownsBlockSecondPressFor02s() {
        s.bullets = 1;
        // For the left arrow, right arrow, jump and fire, a tap is followed by 250 ms, and then
        // two presses 16 ms apart must show that only the first one acted.
        for (float x : new float[] {100, 300, 1200, 1000}) {
            tap(x);
            idle(250);
            int n = flying();
            for (int i = 0; i < 2; i++) {
                touch(x, 80, 0);
                // Each control shows that it acted in its own way: isMoving, tile 1 on the jump
                // button, or a rise in the flying count n.
                boolean acted = x < 1000 ? p.isMoving : x > 1000 ? s.jumpButtonSprite.getCurrentTileIndex() == 1 : flying() > n;
                assertEquals(i == 0, acted);
                touch(x, 80, 1);
                idle(16);
                n = flying();
            }
            idle(250);
        }
    }

    @Test
    public void scoreAndCoinTexts() {
        s.addScore(100);
        s.addScore(50);
        assertEquals("Score\n150", s.scoreText.getText());
        s.coins = 5;
        s.updateCoinsText();
        assertEquals("Coins\n5", s.coinsText.getText());
        // Each row holds coins, powerState and the expected fire tile, and of these rows only 30
        // coins at power 0 gives tile 3.
        int[][] cases = {{29, 0, 0}, {30, 2, 0}, {30, 0, 3}};
        for (int[] c : cases) {
            s.coins = c[0];
            p.powerState = c[1];
            s.fireButtonSprite.setCurrentTileIndex(0);
            s.updateCoinsDisplay();
            assertEquals(c[2], s.fireButtonSprite.getCurrentTileIndex());
            assertEquals("Coins\n" + c[0], s.coinsText.getText());
        }
        s.playPrefs.edit().putInt("coinsCollectedGP", 42).commit();
        s.refreshCoins();
        assertEquals(42, s.coins);
        assertEquals("Coins\n42", s.coinsText.getText());
        idle(600);
        assertEquals(0.7f, s.scoreText.getScaleX(), 0.001);
    }

    @Test
    public void backgroundScrollsSlowerThanCamera() {
        ParallaxLayer bg = null;
        for (int i = 0; i < s.getChildCount(); i++) if (s.getChildByIndex(i) instanceof ParallaxLayer) bg = (ParallaxLayer) s.getChildByIndex(i);
        // Body positions are in 32 px units, so this puts the player at x 1600. The layer must
        // move right, but by less than the camera's move of over 900 px.
        float sx = bg.layers.get(0).sprite.getX(), cx = s.camera.getXMin();
        p.body.setTransform(1600 / 32f, 3, 0);
        idle(100);
        float dc = s.camera.getXMin() - cx, db = bg.layers.get(0).sprite.getX() - sx;
        assertTrue(dc > 900);
        assertTrue(db > 0 && db < dc);
    }

    @Test
    public void fadeInOverlayRisesThenReturns() {
        // Alpha is between 0.2 and 0.8 at 150 ms and reaches 1 by 340 ms. By 840 ms it is 0 and
        // the overlay is parked at x -1000.
        s.fadeInOverlay();
        idle(150);
        float mid = s.blackOverlay.getAlpha();
        assertTrue(mid > 0.2f && mid < 0.8f);
        idle(190);
        assertEquals(1, s.blackOverlay.getAlpha(), 0.01);
        idle(500);
        assertEquals(0, s.blackOverlay.getAlpha(), 0);
        assertEquals(-1000, s.blackOverlay.getX(), 0);
    }

    @Test
    public void pauseButtonPausesAndResumes() {
        assertTrue(s.currentMusic.isPlaying());
        // (1225, 649) is the pause button, and a press alone there resumes both the clock and the
        // music.
        touch(1225, 649, 0);
        touch(1225, 649, 1);
        int t = s.timeLeft;
        idle(1500);
        assertTrue(s.isPaused);
        assertEquals(t, s.timeLeft);
        assertFalse(s.currentMusic.isPlaying());
        touch(1225, 649, 0);
        idle(1100);
        assertFalse(s.isPaused);
        assertTrue(s.timeLeft < t && s.currentMusic.isPlaying());
    }

    @Test
    public void storeButtonRecordsClick() {
        assertFalse(s.levelPrefs.getBoolean("storeClicked", false));
        touch(70, 649, 0);
        assertTrue(s.levelPrefs.getBoolean("storeClicked", false));
    }

    @Test
    public void speedBoostEndsThroughTimer() {
        p.startStar();
        assertEquals(Player.runSpeed, Player.speed);
        idle(9000);
        assertEquals(Player.runSpeed, Player.speed);
        idle(1000);
        assertEquals(Player.normalSpeed, Player.speed);
        // With speedLocked set, runSpeed still holds 300 ms after a 0.2 s speedUp. When unlocked,
        // a speed set to 0 by hand stays 0 after one.
        p.speedLocked = true;
        p.speedUp(0.2f);
        idle(300);
        assertEquals(Player.runSpeed, Player.speed);
        p.speedLocked = false;
        p.speedUp(0.2f);
        Player.speed = 0;
        idle(300);
        assertEquals(0, Player.speed);
    }
}
