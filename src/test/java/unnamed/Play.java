package unnamed;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game: GameActivity in Robolectric, played forward -Dplay.seconds (default 3) while
 * holding the key -Dplay.key names (A, D, Z or none), then prints what the screen shows.
 * Run with: mvn -B test -Dtest=Play -Dplay.key=D -Dplay.seconds=4
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs queued main-looper work for a second so the game has started before the key goes
        // in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String key = System.getProperty("play.key", "");
        // keyCodeFromString returns 0 for names it does not know, so a bad name sends no key.
        int code = key.isEmpty() ? 0 : KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
        if (code != 0) {
            // Only a key-down is sent, so the key stays held for the whole run.
            activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        // Fractional seconds work: 2.5 runs 2500 ms.
        long ms = (long) (Float.parseFloat(System.getProperty("play.seconds", "3")) * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        LevelScene scene = (LevelScene) activity.sceneManager.currentScene;
        System.out.println("scene: " + scene.getClass().getSimpleName() + " level " + scene.levelIndex);
        // HUD texts hold line breaks ("Score\n0"), which are flattened to keep the output on one
        // line.
        System.out.println(("HUD: [" + scene.levelText.getText() + "] [" + scene.scoreText.getText()
                + "] [" + scene.timeText.getText() + "] [" + scene.coinsText.getText() + "]").replace('\n', ' '));
        Player p = scene.player;
        System.out.println("player: x " + p.getX() + " y " + p.getY() + ", "
                + (p.isDead ? "dead" : p.landed ? "standing on the ground" : "in the air")
                + ", power " + p.getPowerState() + ", bullets " + scene.bullets);
    }
}
