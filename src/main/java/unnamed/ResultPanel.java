/*
 * HUD panel for the end of a level that creates its title, counting score text, stats line and
 * three buttons, all hidden. show records the level, sets the score target and stats text, centres
 * the panel on the camera and registers the buttons as HUD touch areas. Half a second later two
 * dispatches fire: type 6 on the panel and type 9 on the score text. A button press hides the
 * panel and picks level + step. It falls back to level 1 when tmx/level<n>.tmx can't be opened,
 * stores the choice as currentLevel, clears deaths and checkpoint restore, and asks SceneManager
 * to load it.
 */
package unnamed;

import java.io.IOException;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/** The level (or training) complete screen on the HUD; CallbackDispatcher type 6 reveals it. */
public final class ResultPanel extends Entity {
    public final Text titleText;
    public final TimedScene scoreText;
    public final Text coinsText;
    public final Entity menuButton;
    public final Entity retryButton;
    public final Entity nextButton;
    public int level;

    // Runs from LevelScene's field initialisers: only the BaseScene fields are set.
    public ResultPanel(LevelScene scene, boolean training) {
        super(0, 0, 600, 400);
        ResourcesManager r = scene.resourcesManager;
        titleText = new Text(300, 350, r.hudFont, training ? "Training complete" : "Level complete", scene.vbom);
        scoreText = new TimedScene(300, 270, r.hudFont, "Score: ", scene.vbom);
        coinsText = new Text(300, 180, r.hudFont, "", scene.vbom);
        menuButton = new Button(120, r.selectLevelButtonRegion, scene, 0);
        retryButton = new Button(300, r.restartButtonRegion, scene, 0);
        nextButton = new Button(480, r.resumeButtonRegion, scene, 1);
        // Each child starts hidden, and a Button ignores touches until it is made visible.
        for (Entity e : new Entity[]{titleText, scoreText, coinsText, menuButton, retryButton, nextButton}) {
            e.setVisible(false);
            attachChild(e);
        }
    }

    public void show(LevelScene scene, GameActivity activity, int level, int score, int elapsedTime,
                     int coins, int stars, int enemies, int deaths) {
        this.level = level;
        scoreText.target = score;
        coinsText.setText("Time: " + elapsedTime + "  Coins: " + coins + "  Stars: " + stars
                + "\nEnemies: " + enemies + "  Deaths: " + deaths);
        setPosition(scene.camera.getWidth() / 2, scene.camera.getHeight() / 2);
        scene.hud.attachChild(this);
        scene.hud.registerTouchArea(menuButton);
        scene.hud.registerTouchArea(retryButton);
        scene.hud.registerTouchArea(nextButton);
        scene.registerUpdateHandler(new TimerHandler(0.5f, new CallbackDispatcher(this, 6)));
        // The score counts up once the texts are shown.
        scene.registerUpdateHandler(new TimerHandler(0.5f, new CallbackDispatcher(scoreText, 9)));
    }

    /** Menu (there is no menu scene) and retry reload this level; next loads the following one, or level 1 after the last map. */
    void press(LevelScene scene, int step) {
        if (!isVisible()) {
            return;
        }
        setVisible(false);
        // Step is 0 for menu and retry and 1 for next; for example, next on level 5 gives target
        // 6.
        int target = level + step;
        try {
            // Opening and closing the map asset only checks that it exists; an IOException means
            // there is no such level.
            scene.resourcesManager.activity.getAssets().open("tmx/level" + target + ".tmx").close();
        } catch (IOException e) {
            target = 1;
        }
        scene.levelPrefs.edit().putInt("currentLevel", target).commit();
        SceneManager.instance.deaths = 0;
        scene.resourcesManager.isRestoringCheckpoint = false;
        // Phase 1 reloads the same level and phase 0 loads another one with its textures; for
        // example, retry on 5 gives (5, 1) and next gives (6, 0).
        SceneManager.instance.loadLevel(target, target == level ? 1 : 0);
    }

    final class Button extends TiledSprite {
        final LevelScene scene;
        final int step;

        Button(float x, ITiledTextureRegion region, LevelScene scene, int step) {
            super(x, 70, region, scene.vbom);
            this.scene = scene;
            this.step = step;
        }

        @Override
        public boolean onAreaTouched(TouchEvent event, float x, float y) {
            if (!isVisible() || !event.isActionDown()) {
                return false;
            }
            // A second touch still reaches press, since the button stays visible, but returns
            // there because the panel is already hidden.
            setCurrentTileIndex(1);
            press(scene, step);
            return true;
        }
    }
}
