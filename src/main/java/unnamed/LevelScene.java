/*
 * Runs one playable level. The constructor builds the HUD, a fixed-step Box2D world with its
 * contact dispatcher, and then calls loadLevel, which reads tmx/level<N>.tmx and turns each named
 * object group into sprites, static bodies, enemies, blocks and the player. Blocks are recorded in
 * tileGrid, where each block fills a 2x2 square of cells. Neighbouring blocks in a row share one
 * merged ground body, which the constructor builds and updateBlockPhysics rebuilds when blocks
 * appear or vanish. Score, coins, the fire button icon and the player's power state are shared
 * fields that handleCollision, the key handler, the HUD updaters and the timer callbacks all read
 * and write. Order matters in the constructor: loadLevel must create tileGrid and the player
 * before the row merge, the bullet pool and applyPurchases run, and sortChildren runs only after
 * those children are attached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTileSet;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public final class LevelScene extends BaseScene {
    /**
     * Every definition here uses AndEngine's createFixtureDef(density, elasticity, friction,
     * sensor, category bits, mask bits, group index), and Box2D lets two fixtures touch only when
     * each one's mask holds the other's category bit. The ground mask 1006 has the bits 2, 4, 8,
     * 32, 64, 128, 256 and 512. It therefore meets the player (2), monsters (8) and the pooled
     * bullets (32), but not enemy obstacle posts (16) or OCTOPUS_FIXTURE bodies (1024).
     */
    public static final FixtureDef GROUND_FIXTURE = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 1, (short) 1006, (short) 0);
    /**
     * Platform mask 418 is 256 + 128 + 32 + 2. MONSTER_FIXTURE's category 8 is not in it, so
     * bodies built with MONSTER_FIXTURE pass through platforms, while the player's category 2
     * collides with them.
     */
    public static final FixtureDef PLATFORM_FIXTURE = PhysicsFactory.createFixtureDef(0F, 0F, 0   , false, (short) 1, (short) 418, (short) 0);
    /**
     * Same filter as PLATFORM_FIXTURE, but with density 0.1. It is the only platform definition
     * with nonzero density, and loadLevel pairs it with a DynamicBody for "platform_motor"
     * objects.
     */
    public static final FixtureDef MOTOR_PLATFORM_FIXTURE = PhysicsFactory.createFixtureDef(0.1F, 0F, 0F, false, (short) 1, (short) 418, (short) 0);
    public static final FixtureDef PHYSICS_WALL_FIXTURE = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 1, (short) 1006, (short) 0);
    /**
     * Player mask 1995 has the bits 1, 2, 8, 64, 128, 256, 512 and 1024, but not 16 or 32. The
     * player therefore walks through the "enemy_obstacle" posts that stop monsters and never
     * collides with ENEMY_FIXTURE fixtures. Friction 1 is the highest of all these definitions.
     */
    public static final FixtureDef PLAYER_FIXTURE   = PhysicsFactory.createFixtureDef(0F, 0F, 1F, false, (short) 2, (short) 1995, (short) 0);
    /**
     * Mask 130 is 128 + 2, so this second player fixture meets only category 2 and the trigger
     * category 128. Because 130 & 1 is 0, it is never stopped by ground or platforms, which are
     * category 1.
     */
    public static final FixtureDef PLAYER_BODY_FIXTURE   = PhysicsFactory.createFixtureDef(0F, 0F,0F, false, (short) 2, (short) 130, (short) 0);
    /**
     * Monster mask 411 is 256 + 128 + 16 + 8 + 2 + 1. Bit 16 is the obstacle category, so MONSTER
     * bodies are blocked by the "enemy_obstacle" posts placed at row ends and around physics
     * objects.
     */
    public static final FixtureDef MONSTER_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 8, (short) 411, (short) 0);
    /**
     * Frog mask 459 is 256 + 128 + 64 + 8 + 2 + 1. Compared with MONSTER_FIXTURE it drops 16 and
     * adds 64, so frogs pass the obstacle posts but collide with FLYING_ENEMY_FIXTURE bodies.
     */
    public static final FixtureDef FROG_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 8, (short) 459, (short) 0);
    /**
     * Category 1024 with mask 131 (128 + 2 + 1). The ground mask 1006 lacks bit 1024, so under
     * Box2D's two-sided test an octopus does not collide with ground, even though its own mask
     * includes 1.
     */
    public static final FixtureDef OCTOPUS_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 1024, (short) 131, (short) 0);
    /**
     * Obstacle posts have elasticity 1, category 16 and mask 172 (128 + 32 + 8 + 4). Of the masks
     * in this class, only MONSTER_FIXTURE's 411 contains 16, so the posts stop MONSTER bodies and
     * nothing else defined here.
     */
    public static final FixtureDef OBSTACLE_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 1F, 0F, false, (short) 16, (short) 172, (short) 0);
    /**
     * In this class it is given to the pooled player bullets. Category 32 and mask 393 (256 + 128
     * + 8 + 1) let bullets bounce, with elasticity 1, off category 1 ground and hit category 8
     * monsters.
     */
    public static final FixtureDef ENEMY_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 1F, 0F, false, (short) 32, (short) 393, (short) 0);
    public static final FixtureDef FLYING_ENEMY_FIXTURE  = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 64, (short) 395, (short) 0);
    /**
     * Category 512 with mask 139 (128 + 8 + 2 + 1). Ground's mask 1006 includes 512, so bodies
     * using it rest on ground.
     */
    public static final FixtureDef BONUS_FIXTURE    = PhysicsFactory.createFixtureDef(0F, 0F, 0F, false, (short) 512, (short) 139, (short) 0);

    /**
     * A sensor with category 128 and mask 1. It reports contacts with category 1 fixtures such as
     * ground and platforms but produces no physical response.
     */
    public static final FixtureDef PLAYER_TRIGGER_FIXTURE = PhysicsFactory.
            createFixtureDef(0F, 0F, 0F, true, (short) 128, (short) 1, (short) 0);
    /**
     * Fixed at 1. The body pool below uses playerSize * 3 - 1, which is 2, as the rock sprites'
     * tile index.
     */
    public final int playerSize;
    public boolean hiddenBlocksShown = false;
    /**
     * Persistent total loaded from the "play_games" pref "coinsCollectedGP", not a per-level
     * count. Once it reaches coinsForBonus (30) while the power state is below 2, the fire button
     * shows tile 3.
     */
    public int coins = 0;
    public int hitCount = 0;
    public Entity staticLayer;
    public Entity backgroundLayer;
    public int stompCount = 0;
    public int enemyCount = 0;
    public boolean musicEnabled = true;
    public boolean isPaused;
    public boolean isLoaded;
    public boolean isTransitioning;
    public float spawnX,spawnY;
    public float fallX;
    /**
     * Set by loadLevel to the camera's maximum x bound. When the map has an "isHiddenBonus"
     * object, it is then cut back to that object's x, and the value is mirrored into
     * resourcesManager.levelWidth.
     */
    public float levelWidth;
    public LevelTrigger activeTrigger;
    public boolean finishReached;
    public boolean levelCompleted = false;

    public boolean canStomp;
    /**
     * Loaded from the "levels" pref "bullets" at the end of loadLevel. The Z key fires only while
     * it is above 0.
     */
    public int bullets;
    public int score;
    public boolean hasWater = false;
    public boolean isHiddenBonus;
    public float hiddenBonusX = 0;
    public float cloudsEnterX = 0;
    public float cloudsFinishX = 0;

    public final SharedPreferences playPrefs;

    public TMXTiledMap tiledMap;
    public Player player;
    /**
     * Indexed [row][column] with the map's tile counts. Each block object writes itself into four
     * cells, [row][col], [row][col+1], [row+1][col] and [row+1][col+1], where row = y / 32 - 1 and
     * col = x / 32 - 1. Code that scans a row therefore steps two columns at a time. A block's
     * body field holds either its own body or the merged row body shared by its whole run.
     */
    public Block[][] tileGrid;

    public final float gravityScale = 0.4f;

    public boolean isCheckpointReached = false;
    public boolean isGameWon = false;
    /**
     * Starts at 1000. spawnEnemy and loadLevel add the value of every enemy, coin, content block
     * and finish they read from the map, including objects skipped because they lie before a
     * restored checkpoint.
     */
    public int totalPoints = 1000;

    /**
     * Shown in timeText. loadLevel resets it to 400 when a checkpoint is restored.
     */
    public int timeLeft = 400;
    /**
     * Four arrays of four dynamic rock bodies, built by the constructor. Each body's user data is
     * its sprite.
     */
    public final ArrayList<Body[]> bodyGroups = new ArrayList<Body[]>();
    /**
     * hiddenBlocks, hiddenBlockRows and hiddenBlockCols are appended together in loadLevel, so
     * index n of each refers to the same block. applyPurchases relies on that alignment.
     */
    public final ArrayList<HiddenBlock> hiddenBlocks = new ArrayList<HiddenBlock>();
    public final ArrayList<Integer> hiddenBlockRows = new ArrayList<Integer>();
    public final ArrayList<Integer> hiddenBlockCols = new ArrayList<Integer>();
    /**
     * -1 until loadLevel sees an "isHiddenBonus" object. It then becomes 0 for "under", 1 for
     * "cloud" or 2 for "water". The music swap in loadLevel tests only 0 and 2.
     */
    public int bonusType = -1;

    public final int coinsForBonus = 30;

    public boolean hasHiddenBonus;

    public int bonusIndex = 0;

    public int lastAction = 0;

    public final SharedPreferences billingPrefs;

    public final int levelIndex;

    public final SharedPreferences levelPrefs;
    public Music currentMusic;
    public HUD hud;
    public TiledSprite rightButtonSprite;
    public TiledSprite leftButtonSprite;
    public BonusButton bonusButton;
    public TiledSprite jumpButtonSprite;
    public TiledSprite fireButtonSprite;
    public Text scoreText;
    public Text levelText;
    public Text timeText;
    public Text coinsText;
    public UiLayer uiLayer;
    public EffectLayer effectsLayer;

    public FixedStepPhysicsWorld physicsWorld;
    public ArrayList<Projectile> bulletPool;

    // Black overlay used for fade effects
    public final Rectangle blackOverlay;
    // Read by the contact listener, the level end and the timers.
    public boolean grounded;
    public int groundContactCount;
    public boolean touchingEnemy;
    public boolean touchingTrap;
    public final GameActivity gameActivity = ResourcesManager.instance.activity;
    public final ResultPanel levelCompleteScreen = new ResultPanel(this, false);
    public final ResultPanel trainingCompleteScreen = new ResultPanel(this, true);
    public int elapsedTime;
    public int starCount;
    public int deathCount;
    public Sound effectSound;


    public LevelScene(int levelIndex) {
        super(0);
        playerSize = 1;

        this.isPaused = false;
        this.isLoaded = false;
        this.isTransitioning = false;
        this.canStomp = false;
        this.bullets = 0;
        this.score = 0;
        this.isHiddenBonus = false;

        // Holds one-shot purchase flags. applyPurchases reads each flag and clears it again.
        this.billingPrefs = resourcesManager.activity.getSharedPreferences(
                "in_app_billing_prefs", Context.MODE_PRIVATE);

        this.levelIndex = levelIndex;
        Log.d("current level", "current level: " + levelIndex + "," + resourcesManager.levelState);
        final ResourcesManager resources = ResourcesManager.instance;
        this.playPrefs = resources.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        levelPrefs = resources.activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
        resources.levelScene = this;
        // The coin total is read before the HUD texts are built, so coinsText starts with the
        // persistent total.
        this.coins = playPrefs
                .getInt("coinsCollectedGP", 0);
        // commit() writes synchronously, so "currentLevel" is stored before loading starts.
        levelPrefs.edit().putInt("currentLevel", levelIndex).commit();
        resourcesManager.levelCompleted = false;

        // For example, level 20 takes the first branch. Level 125 passes 125 % 5 == 0 and 125 >
        // 120, so it also gets bossMusic. Level 115 is a multiple of 5 but not above 120, so it
        // gets levelMusic.
        if(levelIndex % 10 == 0){
            // Every 10th level, and every 5th level above 120, uses a different track.
            resources.currentMusic = currentMusic = resourcesManager.bossMusic;
        }else if (levelIndex % 5 == 0 && levelIndex>120){
            resources.currentMusic = currentMusic = resourcesManager.bossMusic;
        } else{
            resources.currentMusic = currentMusic = resourcesManager.levelMusic;
        }
        // Restarts the chosen track from the beginning. The call is skipped when no track was
        // loaded.
        if(currentMusic != null)
        currentMusic.seekTo(0);

        hud = new HUD();
        // moveButtons is the registered touch area. The left and right sprites are attached to it
        // further down, so their coordinates are relative to the container.
        final Entity moveButtons = new LeftRightButtons(this, vbom);
        moveButtons.setPosition(50 + moveButtons.getWidth() / 2 - 180, moveButtons.getHeight() / 2 + 15 - 160);
        moveButtons.setColor(Color.TRANSPARENT);


        rightButtonSprite = new TiledSprite(moveButtons.getWidth() / 6 * 5 + 10, moveButtons.getHeight() / 2,
                resourcesManager.dpadButtonRegion, vbom);

        rightButtonSprite.setScale(1.1f);
        rightButtonSprite.setAlpha(0.4f);

        leftButtonSprite = new TiledSprite(moveButtons.getWidth() / 2 - 10, moveButtons.getHeight() / 2,
                resourcesManager.dpadButtonRegion, vbom);

        // The left button reuses the right button's d-pad region, mirrored.
        leftButtonSprite.setFlippedHorizontal(true);
        leftButtonSprite.setAlpha(0.4f);
        leftButtonSprite.setScale(1.1f);

        // The bonus button sits at moveButtons' y in the camera's horizontal centre. It starts
        // invisible and excluded from updates, but its touch area is still registered below.
        bonusButton = new BonusButton(this, resources.cameraWidth / 2, moveButtons.getY(),
                resourcesManager.downButtonRegion, vbom);

        bonusButton.setScale(1.1f);
        bonusButton.setAlpha(0.4f);
        bonusButton.setIgnoreUpdate(true);
        bonusButton.setVisible(false);

        final Entity actionButtons = new ActionButtons(this, resources.cameraWidth - 180, vbom);
        actionButtons.setPosition(resources.cameraWidth - actionButtons.getWidth() / 2 - 50 + 180, actionButtons.getHeight() / 2 + 15 - 160);
        actionButtons.setColor(Color.TRANSPARENT);

        // Like the d-pad sprites, jump and fire are children of actionButtons, placed at 3/6 and
        // 1/6 of its width plus or minus 10.
        jumpButtonSprite = new TiledSprite(
                actionButtons.getWidth() / 6 * 3 + 10, actionButtons.getHeight() / 2, resourcesManager.jumpArrowRegion, vbom
        );
        jumpButtonSprite.setAlpha(0.4f);
        jumpButtonSprite.setScale(1.1f);

        fireButtonSprite = new TiledSprite(
                 actionButtons.getWidth() / 6 - 10, actionButtons.getHeight() / 2,
                resourcesManager.shotButtonRegion, vbom
        );

        fireButtonSprite.setAlpha(0.4f);
        fireButtonSprite.setScale(1.1f);

        final Entity settingsButton = new SettingsButton(this, resources.cameraWidth - 55,
                resourcesManager.pauseButtonRegion, vbom);
        settingsButton.setScale(0.9f);
        settingsButton.setAlpha(1);

        final Entity storeButton = new StoreButton(this, resourcesManager.storeButtonRegion, vbom);
        storeButton.setScale(0.9f);
        storeButton.setAlpha(1);

        // Until the "storeClicked" pref is true, the store button pulses forever between scale 0.9
        // and 1.0, one second each way.
        if (!levelPrefs.getBoolean("storeClicked", false)) {
            storeButton.registerEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(
                            new ScaleModifier(1.0f, 0.9f, 1.0f),
                            new ScaleModifier(1.0f, 1.0f, 0.9f))));
        }

        // An AndEngine Text sizes its character buffer from its initial string, and setText with a
        // longer string fails. The placeholder "Score:\n0123456789" therefore reserves 17
        // characters for the label and value. Anchoring at (centre x, 0) fixes the bottom edge at
        // y 622, so the two-line text grows upward.
        scoreText = new Text(resourcesManager.cameraWidth / 2.0f - 100, 622, resourcesManager.hudFont,
                "Score:\n0123456789", new TextOptions(HorizontalAlign.CENTER),
                vbom);
        scoreText.setAnchorCenter(scoreText.getOffsetCenterX(), 0);
        scoreText.setText(resourcesManager.activity.getString(R.string.score)
                + "\n" + this.score);
        scoreText.setScale(0.7f);
        scoreText.setAlpha(1);

        hud.attachChild(scoreText);

        // Positioned 200 px left of the score text. The placeholder again sets the buffer size
        // before the real world title and level number are written.
        levelText = new Text(scoreText.getX() - 200, 622, resourcesManager.hudFont,
                "LEVEL\n0123456789", new TextOptions(HorizontalAlign.CENTER),
                vbom);
        levelText.setAnchorCenter(levelText.getOffsetCenterX(), 0);
        levelText.setText(resourcesManager.activity.getString(R.string.world_title)
                + levelIndex);
        levelText.setScale(0.7f);
        levelText.setAlpha(1);

        hud.attachChild(levelText);

        // No placeholder is used here. The buffer is exactly the localized time label, a newline
        // and "400", so later time strings must not be longer than that.
        timeText = new Text(resourcesManager.cameraWidth / 2.0f + 100, 622, resourcesManager.hudFont,
                resourcesManager.activity.getString(R.string.time) + "\n" + this.timeLeft,
                new TextOptions(HorizontalAlign.CENTER), vbom);
        timeText.setAnchorCenter(timeText.getOffsetCenterX(), 0);
        timeText.setScale(0.7f);
        timeText.setAlpha(1);

        hud.attachChild(timeText);

        // Twenty X characters plus the current total reserve the room that later coin counts need.
        // The text is replaced at once with the real label.
        coinsText =new Text(timeText.getX() + 200, 622, resourcesManager.hudFont,
                "Coins:\n"+ "XXXXXXXXXXXXXXXXXXXX"+ this.coins,
                new TextOptions(HorizontalAlign.CENTER), vbom);
        coinsText.setText(resourcesManager.activity.getString(R.string.coins)
                + "\n"
                + this.coins);
        coinsText.setAnchorCenter(coinsText.getOffsetCenterX(), 0);
        coinsText.setScale(0.7f);
        coinsText.setAlpha(1);

        hud.attachChild(coinsText);

        // With binding on ACTION_DOWN, the HUD keeps sending move and up events to the area that
        // received the down. A held d-pad or jump button therefore keeps getting events even after
        // the finger slides off it.
        hud.setTouchAreaBindingOnActionDownEnabled(true);

        hud.registerTouchArea(settingsButton);
        hud.registerTouchArea(actionButtons);
        hud.registerTouchArea(moveButtons);
        hud.registerTouchArea(bonusButton);
        hud.registerTouchArea(storeButton);

        moveButtons.attachChild(leftButtonSprite);
        moveButtons.attachChild(rightButtonSprite);
        hud.attachChild(bonusButton);
        actionButtons.attachChild(jumpButtonSprite);
        actionButtons.attachChild(fireButtonSprite);
        hud.attachChild(storeButton);
        hud.attachChild(settingsButton);
        hud.attachChild(actionButtons);
        hud.attachChild(moveButtons);

        camera.setHUD(hud);

        uiLayer = new UiLayer(vbom);
        effectsLayer = new EffectLayer(vbom);

        // Negative y pulls down in the physics world. At 35 m/s² a falling body passes the -8 m/s
        // stomp threshold used in handleCollision after about 8 / 35 ≈ 0.23 s.
        final Vector2 gravity = new Vector2(0, -35f);

        // 60 steps per second, 8 velocity and 3 position iterations.
        physicsWorld = new FixedStepPhysicsWorld(60, gravity,
                false, 8, 3);

        // The dispatcher is built with this scene and receives every contact of the world.
        final CallbackDispatcher contactDispatcher = new CallbackDispatcher(this, 15);
        physicsWorld.setContactListener(contactDispatcher);
        // Registering the world on the scene makes it step on each scene update. Bodies created
        // afterwards in loadLevel belong to this world.
        this.registerUpdateHandler(physicsWorld);

        // Errors thrown by loadLevel are sent to the crash reporter and construction continues.
        // The code below still reads tileGrid and player.
        try {
            this.loadLevel(levelIndex);
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }


        // The merge pass joins horizontally adjacent blocks into one static ground body per run.
        // It also puts an obstacle post just outside each end of a run.
        final int lastRow = this.tileGrid.length;
        final int lastCol = this.tileGrid[0].length;

        // A cell starts a run only when it is occupied and the cell directly above is empty, which
        // picks out the top row of each 2x2 block. The scan starts at row 2, so rows 0 and 1 never
        // start a run.
        for (int row = 2; row < lastRow; ++row) {

            for (int col = 0, colDiff = 0; col < lastCol;) {

                if (this.tileGrid[row][col] != null
                        && this.tileGrid[row - 1][col] == null) {

                    colDiff = col; // Starting index.

                    // The walk looks only at this row. A later block in the run joins it even when
                    // something sits above that block.
                    while (colDiff < lastCol && this.tileGrid[row][colDiff] != null) {
                        colDiff += 2; // Each time increase by every other tile.
                    }

                    // For example, blocks at columns 4, 6 and 8 in row 10, with row 9 empty:
                    // colDiff goes 4, 6, 8, 10 and stops at the empty cell, and 10 - 4 = 6 > 2
                    // gives one body for columns 4 to 10. A single block gives 6 - 4 = 2 and keeps
                    // its own body.
                    if (colDiff - col > 2) {
                        final Body rowBody = PhysicsHelper.createRowBody(row, col,
                                colDiff, physicsWorld, this.GROUND_FIXTURE);
                        // For that example, startXOffset is 128, endXOffset is 320 and yOffset is
                        // 704 - 320 + 16 = 400. The 4 x 32 posts are centred at x 126 and 322,
                        // just outside the run, and their "enemy_obstacle" tag plus the category
                        // 16 filter stop MONSTER bodies there.
                        final float startXOffset = col * 32;
                        final float yOffset = 704 - row * 32 + 16;
                        final float endXOffset = colDiff * 32;
                        Body boxBody = PhysicsFactory.createBoxBody(physicsWorld,
                                startXOffset - 2, yOffset, 4,
                                32, BodyDef.BodyType.StaticBody, OBSTACLE_FIXTURE);
                        boxBody.setUserData("enemy_obstacle");

                        boxBody = PhysicsFactory.createBoxBody(physicsWorld,
                                endXOffset + 2, yOffset, 4,
                                32, BodyDef.BodyType.StaticBody, OBSTACLE_FIXTURE);
                        boxBody.setUserData("enemy_obstacle");

                        for (int n = col; n < colDiff; n += 2) {
                            this.tileGrid[row][n].body = rowBody;
                        }
                    }

                    // Jumping to colDiff resumes the scan at the first empty column, so blocks
                    // already merged are not scanned again.
                    col = colDiff;

                } else {
                    col += 1;
                }
            }
        }



        // Initialize projectile pool for reuse
        bulletPool = new ArrayList<Projectile>();
        // Ten bullets are created up front and attached at z 3. The Z key reuses the first one
        // whose body is inactive, so at most ten can be in flight.
        for (int i = 0; i < 10; i++) {
            Projectile bullet = new PlayerBullet(this, resourcesManager.flameBulletRegion, vbom, physicsWorld, ENEMY_FIXTURE);
            bullet.setScale(0.8f);
            bullet.setZIndex(3);
            attachChild(bullet);
            bulletPool.add(bullet);
        }

        // Initialize body pool
        for (int i = 0; i < 4; i++) {
            // Each rock uses a fixture with category 0 and mask 0, so it collides with nothing.
            // The sprite starts off-screen at (-100, -100) at scale 0.3.
            final Body[] bodies = new Body[4];

            for (int j = 0; j < 4; j++) {
                final TiledSprite rockSprite = new TiledSprite(-100, -100, resourcesManager.destroyBlockRegion, vbom);
                rockSprite.setCurrentTileIndex(playerSize * 3 - 1);
                rockSprite.setZIndex(3);
                rockSprite.setScale(0.3f);
                attachChild(rockSprite);

                final FixtureDef rockFixture = PhysicsFactory
                        .createFixtureDef(0, 0, 0, false, (short) 0, (short) 0, (short) 0);

                // The box body takes its size and position from the sprite. The connector then
                // moves the sprite with the body, and the sprite is stored as user data so holders
                // of the body can reach it.
                final Body rockBody = PhysicsFactory.createBoxBody(physicsWorld, rockSprite,
                        BodyDef.BodyType.DynamicBody, rockFixture);

                physicsWorld.registerPhysicsConnector(new PhysicsConnector(rockSprite, rockBody));
                rockBody.setUserData(rockSprite);

                bodies[j] = rockBody;
            }
            this.bodyGroups.add(bodies);
        }

        // Apply pending purchases to the newly loaded level
        this.applyPurchases();

        // Moves the whole HUD 2000 px down, out of view. The only other place in this class that
        // sets its y is onPlayerDeath, which uses -1000.
        ResourcesManager.instance.camera.getHUD().setY(-2000);

        // A 30000 x 704 black rectangle that starts off-screen at (-1000, -1000). fadeInOverlay
        // moves it in front of the camera. z 10 puts it above the player and bullets (3) and
        // blocks (2) once children are sorted.
        blackOverlay = new Rectangle(-1000, -1000, 30000, 704, vbom);
        blackOverlay.setCullingEnabled(true);
        blackOverlay.setZIndex(10);
        blackOverlay.setColor(Color.BLACK);
        this.attachChild(blackOverlay);

        // Applies the z indexes set above and in loadLevel. Anything attached after this needs
        // another sort to take its place.
        sortChildren();

        OverlayManager overlays = OverlayManager.instance;
        // Lines the overlay scene up with the camera's left bound before it becomes this scene's
        // child scene.
        overlays.overlayScene.setX(camera.getBoundsXMin());
        setChildScene(overlays.overlayScene);

        // One-shot timer that fires 0.2 s after construction, with the level index and mode 0.
        registerUpdateHandler(new TimerHandler(0.2f,new SceneTimerCallback(this, levelIndex,0)));
    }

    /**
     * Resolves one player-enemy overlap and returns a code. 3 means no overlap, null input, a dead
     * enemy, or an enemy killed outright. 4 means the contact is ignored. 2 means an enemy that
     * survives a stomp, or a resting shell that was kicked. 1 means the player lost a power state
     * or died.
     */
    public static int handleCollision(LevelScene scene, Player player, Enemy enemy, boolean reversed, boolean checkStomp) {
        if (enemy == null || player == null || !player.collidesWith(enemy) || enemy.isDead) {
            return 3;
        }
        // Every later branch, including harm to the player, runs only while scene.canStomp is
        // true. A successful jump-on sets it to false.
        if (!scene.canStomp || reversed || enemy.isDying || player.isDead || player.isFinished()) {
            return 4;
        }

        boolean jumpOn = false;
        if (checkStomp) {
            // playerBottom is the centre y minus half the height, since sprites are placed by
            // their centre. The test passes when the player's bottom is above the enemy's bottom
            // edge minus 5. For an enemy at y 100 with height 32, playerBottom must exceed 79.
            float playerBottom = player.getY() - player.getHeight() / 2;
            float halfHeight = enemy.getHeight() / 2;
            if (halfHeight + playerBottom + 5 > enemy.getY()) {
                Body playerBody = player.body;
                // The second condition is that the player falls faster than 8 m/s. A player moving
                // up or falling slowly is treated as a side hit even when the geometry test
                // passes.
                if (playerBody.getLinearVelocity().y < -8) {
                    jumpOn = true;
                }
            }
        }
        // A star kills with kill(-1), and a jump-on calls stomp and bounces the player. Either way
        // 100 points are added. A shelled enemy gets direction -1 when the player is left of it
        // and 1 otherwise.
        if (player.hasStar || jumpOn) {
            if (jumpOn) {
                player.bounce();
                scene.canStomp = false;
            }
            if (enemy.hasShell) {
                if (player.getX() < enemy.getX()) {
                    enemy.direction = -1;
                } else {
                    enemy.direction = 1;
                }
            }
            if (player.hasStar) {
                enemy.kill(-1);
            } else {
                enemy.stomp();
            }
            scene.addScore(100);
            if (!enemy.survivesStomp) {
                return 3;
            }
            return 2;
        }
        // A shelled enemy shown at its last tile and not moving is kicked instead of hurting the
        // player. The direction is chosen from the player's side as above, and no bounce or score
        // follows.
        if (enemy.hasShell && enemy.getCurrentTileIndex() == enemy.getTileCount() - 1 && !enemy.isShellMoving) {
            if (player.getX() < enemy.getX()) {
                enemy.direction = -1;
            } else {
                enemy.direction = 1;
            }
            enemy.stomp();
            return 2;
        }
        if (enemy.isHarmless) {
            return 4;
        }
        if (player.isDying) {
            return 4;
        }
        // Power state 0 means the player dies on this hit. Any higher state drops one power state
        // (the fire icon as loadLevel sets it), then blinks.
        if (player.getPowerState() == 0) {
            if (scene.currentMusic != null) {
                scene.currentMusic.pause();
            }
            scene.onPlayerDeath(true, false);
        } else {
            // For example, power state 2 drops to 1. Since 1 < 2, the fire icon becomes tile 3 if
            // coins is at least 30 and tile 2 otherwise. Both powerState and state get the new
            // value before blinking starts.
            player.powerState = player.state = player.powerState - 1;
            scene.fireButtonSprite.setCurrentTileIndex(player.powerState >= 2 ? 0 : scene.coins >= scene.coinsForBonus ? 3 : 2);
            player.startBlinking(10);

        }
        return 1;
    }

    /**
     * Empty, so the back key has no effect during a level.
     */
    @Override
    public final void onBackKeyPressed() {
    }

    @Override
    public final int getSceneType() {
        // Scene type 3 identifies this scene to code that asks BaseScene for its type.
        return 3;
    }

    @Override
    public final void disposeScene() {

    }

    /**
     * Always returns true, so every key event is reported as handled, whether or not it matches a
     * case.
     */
    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        // A moves left, D moves right, C does nothing, and Z fires.
        if(keyCode == KeyEvent.KEYCODE_A){
            // A cancelled event stops movement, and the switch still runs afterwards. A cancelled
            // ACTION_DOWN would therefore start movement again.
            if(event.isCanceled()){
                player.stopMoving();
            }
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    player.movingRight = false;
                    player.isMoving = true;
                    player.startMoving();
                    break;
                default:
                    player.stopMoving();
                    break;
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_D){
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    break;
                case KeyEvent.ACTION_DOWN:
                    player.movingRight = true;
                    player.isMoving = true;
                    player.startMoving();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    player.stopMoving();

                    break;
            }
        }
        else if(keyCode == KeyEvent.KEYCODE_C){
            event.getAction();
        }
        else if ((keyCode == KeyEvent.KEYCODE_Z) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Firing scans the pool in order and takes the first bullet with an inactive body. If
            // all ten are active, the key press does nothing.
            if (bullets > 0) {
                int i = 0;
                while (i < bulletPool.size()) {
                    Body b = bulletPool.get(i).body;
                    // find the first inactive projectile
                    if (!b.isActive()) {
                        // fire this projectile
                        if (resourcesManager.shootSound != null) resourcesManager.shootSound.play();
                        bulletPool.get(i).setVisible(true);
                        b.setActive(true);
                        bulletPool.get(i).setFlippedHorizontal(false);
                        // The same value x is the spawn offset in pixels and the horizontal speed
                        // in m/s. Facing left gives x = -15, so the body is placed at ((playerX -
                        // 15) / 32, playerY / 32) metres and launched at (-15, 3) m/s. velocityX
                        // keeps -15 for the bullet.
                        float x = player.isFlippedHorizontal() ? -15 : 15;
                        b.setTransform((player.getX() + x) / 32, player.getY() / 32, 0);
                        bulletPool.get(i).isFlying = true;
                        bulletPool.get(i).velocityX = x;
                        bulletPool.get(i).stopAnimation();
                        bulletPool.get(i).setCurrentTileIndex(0);
                        b.setLinearVelocity(x, 3);
                        break;
                    }
                    i++;
                }
            }

        }
        return true;
    }

    /**
     * Rewrites the coin label and plays a 0.5 s scale pulse from 0.7 to 0.8. CoinsScaleListener
     * receives the modifier's events.
     */
    public final void updateCoinsText(){
        coinsText.setText(resourcesManager.activity.getString(R.string.coins)
                + "\n"
                + coins);

        coinsText.registerEntityModifier(new ScaleModifier(0.5f, 0.7f, 0.8f, new CoinsScaleListener(this)));
    }

    /**
     * Only raises the fire icon to tile 3 when the power state is below 2 and coins are at least
     * 30. It never lowers the icon; handleCollision and loadLevel set tiles 0 and 2.
     */
    public final void updateCoinsDisplay() {
        final boolean showBonusIcon = player.powerState < 2 && coins >= coinsForBonus;
        if (showBonusIcon) {
            fireButtonSprite.setCurrentTileIndex(3);
        }

        coinsText.setText(resourcesManager.activity.getString(R.string.coins)
                + "\n"
                + coins);
    }

    /**
     * Adds to the running score and rewrites the label. The 0.5 s pulse from 0.7 to 0.8 is handed
     * to ScoreScaleListener, as with the coin text.
     */
    public final void addScore(final int score) {
        this.score += score;
        scoreText.setText(resourcesManager.activity.getString(R.string.score)
                + "\n" + this.score);
        scoreText.registerEntityModifier(new ScaleModifier(0.5f, 0.7f, 0.8f, new ScoreScaleListener(this)));
    }

    /**
     * Builds the parallax background from every region in resourcesManager.backgroundRegions. Its
     * width is tile columns * 2 * 32, for example 12800 px for a 200-column map. Any failure is
     * reported and the level continues without a background.
     */
    public final void addBackground() {
        try {
            final ParallaxLayer background = new ParallaxLayer(camera, this.tiledMap.getTileColumns() * 2 * 32);

            // Regions are read from last to first while n counts up, giving a factor of -4 + n *
            // 0.5. With three regions, region 2 gets -4, region 1 gets -3.5 and region 0 gets -3.
            for (int i = resourcesManager.backgroundRegions.size()-1, n = 0; i >=0 ; --i, ++n) {
                final ResourcesManager resources = ResourcesManager.instance;
                final Sprite backgroundSprite = new Sprite(resources.cameraWidth / 2.0f, 352, resources.cameraWidth, 704,
                        resources.backgroundRegions.get(i), this.vbom);
                final ParallaxEntity backgroundParallax = new ParallaxEntity(-4 + (n * 0.5f), backgroundSprite);

                background.layers.add(backgroundParallax);
                background.layerCount++;

            }
            this.attachChild(background);
            // backgroundLayer starts empty and hidden. loadLevel calls this method before reading
            // object groups, so the "hidden_bonus_level" branch can attach its bonus backgrounds
            // here and later make them visible.
            this.backgroundLayer = new Entity(0,0);
            backgroundLayer.setVisible(false);
            this.attachChild(backgroundLayer);
        } catch (final Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Each call adds 100 to totalPoints before anything else, even for objects skipped because
     * they lie before a restored checkpoint. A skipped enemy is never created.
     */
    public final void spawnEnemy(TMXObject object, String key){
        if (resourcesManager.isRestoringCheckpoint && object.getX() < resourcesManager.checkpointX) {
            this.totalPoints += 100;
            return;
        }
        this.totalPoints += 100;
        // The keys "fblock", "chain", "chain2", "fireball" and "saw" subtract the 100 again, so
        // they add nothing in total. An unknown key still adds 100 and spawns nothing.
        switch (key){
            case "worm":
                // Every map position below is flipped with 704 - y, because TMX y grows downward
                // while scene y grows upward.
                final Worm worm = new Worm(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera, this.physicsWorld,
                        this.resourcesManager.beetleRegion, this.vbom);
                worm.setZIndex(2);
                this.attachChild(worm);
                break;
            case "gai":
                final Gai gai = new Gai(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.gaiRegion, this.vbom);
                gai.setZIndex(2);
                this.attachChild(gai);
                break;
            case "ghost":
                final Ghost ghost = new Ghost(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.ghostRegion, this.vbom);
                ghost.setZIndex(2);
                this.attachChild(ghost);
                break;
            case "snail":
                final Snail snail = new Snail(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.snailRegion, this.vbom);
                snail.setZIndex(2);
                this.attachChild(snail);
                break;

            case "turtle":
                final Turtle turtle = new Turtle(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.turtleRegion, this.vbom);
                turtle.setZIndex(2);
                this.attachChild(turtle);
                break;
            case "hedgehog":
                final Hedgehog hedgehog = new Hedgehog(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.hedgehogRegion, this.vbom);
                hedgehog.setZIndex(2);
                this.attachChild(hedgehog);
                break;
            case "fblock":
                this.totalPoints -= 100;
                final FallingBlock fallingBlock = new FallingBlock(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.fallBlockEnemyRegion, this.vbom);
                fallingBlock.setZIndex(2);
                this.attachChild(fallingBlock);
                break;
            case "ffish":
                final FlyingFish flyingFish = new FlyingFish(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.flyingFishRegion, this.vbom);
                flyingFish.setZIndex(2);
                this.attachChild(flyingFish);
                break;
            case "sea_bomb":
                final SeaBomb seaBomb = new SeaBomb(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.seaBombRegion, this.vbom);
                seaBomb.setZIndex(2);
                this.attachChild(seaBomb);
                break;
            case "sea_fish":
                final SeaFish seaFish = new SeaFish(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.seaFishRegion, this.vbom);
                seaFish.setZIndex(2);
                this.attachChild(seaFish);
                break;
            case "sea_fish2":
                final SeaFish2 seaFish2 = new SeaFish2(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.seaFish2Region, this.vbom);
                seaFish2.setZIndex(2);
                this.attachChild(seaFish2);
                break;
            case "crab":
                final Crab crab = new Crab(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.MONSTER_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.crabRegion, this.vbom);
                crab.setZIndex(2);
                this.attachChild(crab);
                break;
            case "octopus":
                final Octopus octopus = new Octopus(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.DynamicBody,
                        this.OCTOPUS_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.octopusRegion, this.vbom);
                octopus.setZIndex(2);
                this.attachChild(octopus);
                break;
            case "spider":
                final Spider spider = new Spider(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        this.resourcesManager.spiderRegion, this.vbom,
                        this.physicsWorld, BodyDef.BodyType.KinematicBody,
                        this.MONSTER_FIXTURE,
                        this.camera);
                spider.setZIndex(2);
                this.attachChild(spider);
                break;
            case "spider_white":
                final WhiteSpider whiteSpider = new WhiteSpider(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        this.resourcesManager.spiderRegion, this.vbom,
                        this.physicsWorld, BodyDef.BodyType.KinematicBody,
                        this.MONSTER_FIXTURE,
                        this.camera);
                whiteSpider.setZIndex(2);
                this.attachChild(whiteSpider);
                break;
            case "bird":
                // The bird is the only enemy here placed without TmxHelper. It is offset by half
                // of this scene's width and height, and it has a repeating 4 s timer that runs
                // BirdTimerCallback.
                final Bird bird = new Bird(object.getX() - this.getWidth() / 2,
                        704 - object.getY() - this.getHeight() / 2,
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera, this.physicsWorld,
                        this.resourcesManager.birdRegion, this.vbom);
                final BirdTimerCallback birdCallback = new BirdTimerCallback(this, bird);
                bird.registerUpdateHandler(new TimerHandler(4.0f, true, birdCallback));
                bird.setZIndex(2);
                this.attachChild(bird);
                break;
            case "vbird":
                final VerticalBird verticalBird = new VerticalBird(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE, this, this.camera,this.physicsWorld,
                        this.resourcesManager.verticalBirdRegion, this.vbom);
                verticalBird.setZIndex(2);
                this.attachChild(verticalBird);
                break;

            case "bee":
                final Bee bee = new Bee(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        this.resourcesManager.beeRegion, this.vbom,
                        this.physicsWorld, BodyDef.BodyType.KinematicBody,
                        this.FLYING_ENEMY_FIXTURE,
                        this.camera, this);
                bee.setZIndex(2);
                this.attachChild(bee);
                break;

            case "frog":
                final Frog frog = new Frog(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        this.resourcesManager.frogRegion, this.vbom,
                        this.physicsWorld, BodyDef.BodyType.DynamicBody,
                        this.FROG_FIXTURE,
                        this.camera,
                        this);
                frog.setZIndex(2);
                this.attachChild(frog);
                break;

            case "chain":
                this.totalPoints -= 100;
                final Chain chain = new Chain(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        resourcesManager.chainRegion, this.vbom, this.camera);
                chain.setZIndex(2);
                this.attachChild(chain);
                break;

            case "chain2":
                this.totalPoints -= 100;
                final Chain2 chain2 = new Chain2(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        resourcesManager.chain2Region, this.vbom, this.camera);
                chain2.setZIndex(2);
                this.attachChild(chain2);
                break;

            case "fireball":
                this.totalPoints -= 100;
                final Fireball fireball = new Fireball(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        resourcesManager.castleFireballRegion, this.vbom, this.camera);
                fireball.setZIndex(2);
                this.attachChild(fireball);
                break;

            // The saw and the three cactus types use static bodies and are attached to staticLayer
            // rather than to the scene. loadLevel attached staticLayer before the tiled map.
            case "saw":
                this.totalPoints -= 100;
                final Saw saw = new Saw(TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        BodyDef.BodyType.StaticBody, this.MONSTER_FIXTURE, this,
                        this.camera,this.physicsWorld,
                        this.resourcesManager.sawRegion, this.vbom);
                saw.setZIndex(2);
                this.staticLayer.attachChild(saw);
                break;

            case "cactus":
                final Cactus cactus = new Cactus(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()), resourcesManager.cactusRegion,
                        this.vbom, this.physicsWorld, BodyDef.BodyType.StaticBody,
                        this.MONSTER_FIXTURE,
                        this.camera, this);
                cactus.canMove = false;
                this.staticLayer.attachChild(cactus);
                break;

            case "cactus2":
                final Cactus2 cactus2 = new Cactus2(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()), resourcesManager.cactus2Region,
                        this.vbom, this.physicsWorld, BodyDef.BodyType.StaticBody,
                        this.MONSTER_FIXTURE,
                        this.camera, this);
                cactus2.canMove = false;
                this.staticLayer.attachChild(cactus2);
                break;

            case "cactusL":
                final CactusL cactusL = new CactusL(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()), resourcesManager.cactus3Region,
                        this.vbom, this.physicsWorld, BodyDef.BodyType.StaticBody,
                        this.MONSTER_FIXTURE,
                        this.camera, this);
                cactusL.canMove = false;
                this.staticLayer.attachChild(cactusL);
                break;

            case "skeleton":
                this.totalPoints += 7000;
                // Property index 1 is parsed as an int and passed to the Skeleton. A missing
                // property or a non-numeric value throws out of spawnEnemy, and the constructor's
                // try around loadLevel catches it, so loading stops there.
                int respawnDelay = Integer.parseInt(object.getTMXObjectProperties().get(1).getValue());
                final Skeleton skeleton = new Skeleton(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        resourcesManager.bossRegion, this.vbom, this.physicsWorld,
                        BodyDef.BodyType.DynamicBody, this.MONSTER_FIXTURE,
                        this.camera, respawnDelay, this.player, this);
                skeleton.setZIndex(2);
                this.attachChild(skeleton);
                break;

            case "snowman":
                // Together with the 100 above, a snowman adds 200 to totalPoints. Its static body
                // uses GROUND_FIXTURE.
                this.totalPoints += 100;
                final Snowman snowman = new Snowman(this, TmxHelper.centerX(object, 2, object.getX()),
                        TmxHelper.centerY(object, 2, 704 - object.getY()),
                        resourcesManager.cannonRegion, this.vbom, this.physicsWorld,
                        BodyDef.BodyType.StaticBody, this.GROUND_FIXTURE,
                        this.camera, this.player, this);
                snowman.setZIndex(2);
                this.attachChild(snowman);
                break;
            default:
                break;

        }
    }

    /**
     * Rebuilds the merged row bodies around a block that was added (true) or removed (false).
     */
    public final void updateBlockPhysics(Block block, boolean added) {
        // When adding, the block's four cells must already be in tileGrid, because every edge
        // search below starts at block.column itself. A new block with no occupied neighbour two
        // columns away keeps its own body.
        if (added) {
            if ((block.column < this.tileGrid[0].length - 2 && this.tileGrid[block.row][block.column + 2] != null)
                    || (block.column >= 2 && this.tileGrid[block.row][block.column - 2] != null)) {
                // In this case the left side is empty and a run continues to the right. For
                // example, adding at column 4 with column 2 empty, blocks at 6 and 8, and column
                // 10 empty: the right edge is 10, and 10 - 4 = 6 > 2 gives one body for columns 4
                // to 10.
                if (block.column >= 2 && this.tileGrid[block.row][block.column - 2] == null) {
                    if (this.tileGrid[block.row][block.column + 2] != null) {
                        final int colDiff = this.findBlockEdge(
                                block.column, block.row, false);

                        if (Math.abs(colDiff - block.column) > 2) {
                            final Body rowBody = PhysicsHelper.createRowBody(
                                    block.row, block.column, colDiff, this.physicsWorld, this.GROUND_FIXTURE);
                            boolean deactivated = false;
                            // Only the first non-null body found while walking right from
                            // block.column is deactivated. Every block in the span is then pointed
                            // at the new row body.
                            for (int i = block.column; i < colDiff; i += 2) {
                                if (!deactivated) {
                                    Body oldBody = this.tileGrid[block.row][i].body;
                                    if (oldBody != null) {
                                        oldBody.setActive(false);
                                        deactivated = true;
                                    }
                                }
                                this.tileGrid[block.row][i].body = rowBody;
                            }
                        } else {
                            final Body originalBody = this.tileGrid[block.row][block.column + 2].body;
                            if (originalBody != null) {
                                originalBody.setActive(false);
                            }
                        }
                    }
                } else if (block.column < this.tileGrid[0].length - 2
                        && this.tileGrid[block.row][block.column + 2] == null) {
                    if (this.tileGrid[block.row][block.column - 2] != null) {
                        final int colDiff = this.findBlockEdge(
                                block.column, block.row, true);

                        if (Math.abs(colDiff - (block.column + 2)) > 2) {
                            final Body rowBody = PhysicsHelper.createRowBody(
                                    block.row, colDiff, block.column + 2, this.physicsWorld, this.GROUND_FIXTURE);
                            if (this.tileGrid[block.row][block.column - 2].body != null) {
                                this.tileGrid[block.row][block.column - 2].body.setActive(false);
                            }

                            for (int n = colDiff; n <= block.column; n += 2) {
                                this.tileGrid[block.row][n].body = rowBody;
                            }
                        } else {
                            if (this.tileGrid[block.row][block.column - 2].body != null) {
                                this.tileGrid[block.row][block.column - 2].body.setActive(false);
                            }
                        }
                    }
                } else {

                    int leftEdge = this.findBlockEdge(block.column,
                            block.row, true);
                    final int rightEdge = this.findBlockEdge(block.column,
                            block.row, false);

                    final Body rowBody = PhysicsHelper.createRowBody(
                            block.row, leftEdge, rightEdge, this.physicsWorld, this.GROUND_FIXTURE);

                    while (leftEdge < rightEdge) {
                        if (leftEdge != block.column) {
                            final Body leftBody = this.tileGrid[block.row][leftEdge].body;
                            if (leftBody != null) {
                                leftBody.setActive(false);
                            }
                        }
                        this.tileGrid[block.row][leftEdge].body = rowBody;
                        leftEdge += 2;
                    }
                }
            }
        } else {
            // Removal acts on physics only when the block still has an active body. The four grid
            // cells are cleared in every case.
            Body previousBody = block.body;
            if (previousBody != null && previousBody.isActive()) {
                // An isolated block has neither neighbour two columns away, so its body is simply
                // deactivated.
                if ((block.column >= this.tileGrid[0].length - 2 || this.tileGrid[block.row][block.column + 2] == null)
                        && (block.column < 2 || this.tileGrid[block.row][block.column - 2] == null)) {
                    block.body.setActive(false);

                } else if (block.column >= 2
                        && this.tileGrid[block.row][block.column - 2] == null) {
                    final int col = this.findBlockEdge(
                            block.column + 2, block.row, false); // Searching right edge.

                    // A remaining piece only one block wide (span 2) gets no new body. For
                    // example, in a run at 4, 6 and 8 with column 2 empty, removing 4 searches
                    // right from 6 and finds 10, and 10 - 6 = 4 > 2 builds a body for 6 and 8.
                    if (Math.abs(col - (block.column + 2)) > 2) {
                        final Body rowBody = PhysicsHelper.createRowBody(
                                block.row, block.column + 2, col, this.physicsWorld, this.GROUND_FIXTURE);
                        for (int n = block.column + 2; n < col; n += 2) {
                            this.tileGrid[block.row][n].body = rowBody;
                        }
                    }
                    block.body.setActive(false);

                } else if (block.column < this.tileGrid[0].length - 2
                        && this.tileGrid[block.row][block.column + 2] == null) {
                    int col = this.findBlockEdge(
                            block.column - 2, block.row, true); // Searching left edge.

                    if (Math.abs(block.column - col) > 2) {
                        final Body rowBody = PhysicsHelper.createRowBody(
                                block.row, col, block.column, this.physicsWorld, this.GROUND_FIXTURE);
                        while (col < block.column) {
                            this.tileGrid[block.row][col].body = rowBody;
                            col += 2;
                        }
                    }
                    block.body.setActive(false);

                } else {
                    // Removing from the middle splits the run, and each side is rebuilt
                    // separately. For example, with a run at 2, 4, 6 and 8 and columns 0 and 10
                    // empty, removing 4 gives a body for 6 to 10. The left search from 2 returns 2
                    // and |4 - 2| = 2, so block 2 gets no new body.
                    int col = this.findBlockEdge(block.column + 2,
                            block.row, false);
                    if (Math.abs(col - (block.column + 2)) > 2) {
                        final Body rowBody = PhysicsHelper.createRowBody(
                                block.row, block.column + 2, col, this.physicsWorld, this.GROUND_FIXTURE);
                        for (int n = block.column + 2; n < col; n += 2) {
                            this.tileGrid[block.row][n].body = rowBody;
                        }
                    }
                    col = this.findBlockEdge(
                            block.column - 2, block.row, true); // Searching left edge.

                    if (Math.abs(block.column - col) > 2) {
                        final Body rowBody = PhysicsHelper.createRowBody(
                                block.row, col, block.column, this.physicsWorld, this.GROUND_FIXTURE);
                        while (col < block.column) {
                            this.tileGrid[block.row][col].body = rowBody;
                            col += 2;
                        }
                    }
                    block.body.setActive(false);
                }
            }
            // Clears the same four cells the loader filled. row + 1 and column + 1 must be inside
            // the grid.
            this.tileGrid[block.row][block.column] = null;
            this.tileGrid[block.row][block.column + 1] = null;
            this.tileGrid[block.row + 1][block.column] = null;
            this.tileGrid[block.row + 1][block.column + 1] = null;
        }
    }

    /**
     * Searches for the tile's left or right edge of a block.
     *
     * @param column
     *            the column to start with (offset).
     * @param row
     *            the row.
     * @param left
     *            whether searching on left or right side. Left: true, right:
     *            false.
     * @return the destination column (offset).
     */
    public final int findBlockEdge(int column, final int row, final boolean left) {
        // The left search returns the leftmost occupied column of the run; the right search
        // returns the first empty column after it, or the grid width. For example, with 2, 4 and 6
        // occupied and 0 empty, a left search from 6 goes 6, 4, 2, stops at 0 and returns 2. If
        // the starting cell is empty, the left search returns column + 2 and the right search
        // returns column unchanged.
        if (left) { // Searching on the left side.

            while (column >= 0) {
                if (this.tileGrid[row][column] == null) {
                    break;
                }
                column -= 2; // Each time decrease by every other tile.
            }
            column += 2;

        } else { // Searching on the right side.
            while (column < this.tileGrid[0].length) {
                if (this.tileGrid[row][column] == null) {
                    break;
                }
                column += 2; // Each time increase by every other tile.
            }
        }
        return column;
    }

    /**
     * Objects are created in the order their groups appear in the map file. The player is attached
     * last and the bullet count is read at the end. The map must contain a "player" group, because
     * the last lines use this.player.
     */
    public final void loadLevel(final int levelID) {
        final String levelName = "level" + levelID;
        this.staticLayer = new Entity();

        try {
            AssetManager mng = ResourcesManager.getInstance().activity.getAssets();
            TextureManager textureManager = ResourcesManager.getInstance().activity.getTextureManager();
            // TileCreatedListener receives each tile as the loader creates it. If loading fails,
            // the error is reported and loading continues.
            final TMXLoader tmxLoader = new TMXLoader(mng, textureManager,
                    TextureOptions.BILINEAR, this.vbom, new TileCreatedListener(this));
            this.tiledMap = tmxLoader.loadFromAsset("tmx/" + levelName + ".tmx");
            this.tiledMap.setOffsetCenter(0, 0);
        } catch (final TMXLoadException tmxle) {
            CrashReporter.getInstance().report(tmxle);
        }
        // addBackground runs first so that backgroundLayer exists before the hidden bonus branch
        // attaches to it.
        this.addBackground();
        this.attachChild(this.staticLayer);
        this.attachChild(this.tiledMap);
        this.tiledMap.setZIndex(0);
        // Initialize the matrix.
        this.tileGrid = new Block[this.tiledMap.getTileRows()][this.tiledMap.getTileColumns()];

        // Both branches set the camera bounds to the map's full pixel size. After this, tileGrid
        // has one cell per map tile.
        if (resourcesManager.startCameraX >= 0) {
            this.camera.setBounds(
                    0,
                    0,
                    (this.tiledMap.getTileColumns() * this.tiledMap.getTileWidth()),
                    (this.tiledMap.getTileRows() * this.tiledMap.getTileHeight())
            );
        } else {
            this.camera.setBounds(
                    0,
                    0,
                    (this.tiledMap.getTileColumns() * this.tiledMap.getTileWidth()),
                    (this.tiledMap.getTileRows() * this.tiledMap.getTileHeight())
            );
        }
        // The right camera bound becomes the level width unless a hidden bonus object cuts it back
        // further down.
        resourcesManager.levelWidth = levelWidth = this.camera.getBoundsXMax();
        this.camera.setBoundsEnabled(true);

        // Loading static level geometry.
        final ArrayList<TMXObjectGroup> objectGroups = this.tiledMap.getTMXObjectGroups();
        // Default filter, friction 0.5. Only the "trap" sensors use it.
        final FixtureDef LEVEL_FIXTURE = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.5f);

        // Groups are matched by name, and a group with any other name is skipped. this.player
        // stays null until the "player" group has been handled, and several branches read it or
        // pass it to constructors, so those groups must come after the player group in the file.
        for (final TMXObjectGroup objectGroup : objectGroups) {
            final ArrayList<TMXObject> objects = objectGroup.getTMXObjects();

            if (objectGroup.getName().equals("physics")) {
                for (final TMXObject object : objects) {
                    // Around each physics object, a 4 x 32 obstacle post is placed 2 px outside
                    // both sides, centred 16 px above the object's top. For an object at x 0, y
                    // 600 with width 320, the posts sit at x -2 and 322 with centre y 704 - 600 +
                    // 16 = 120.
                    PhysicsHelper.createGroundBodies(object, this.physicsWorld, this.GROUND_FIXTURE, this.PHYSICS_WALL_FIXTURE);

                    Body boxBody = PhysicsFactory.createBoxBody(this.physicsWorld,
                            object.getX() + object.getWidth() + 2, 704 - object.getY() + 16, 4, 32,
                            BodyDef.BodyType.StaticBody, this.OBSTACLE_FIXTURE);
                    boxBody.setUserData("enemy_obstacle");

                    boxBody = PhysicsFactory.createBoxBody(this.physicsWorld,
                            object.getX() - 2, 704 - object.getY() + 16, 4, 32,
                            BodyDef.BodyType.StaticBody, this.OBSTACLE_FIXTURE);
                    boxBody.setUserData("enemy_obstacle");
                }
            }else if (objectGroup.getName().equals("tut")) {
                for (final TMXObject object : objects) {
                    TMXProperties<TMXObjectProperty> pro = object.getTMXObjectProperties();
                    // Tutorial triggers are chosen by property 0 ("move", "jump" or "shoot").
                    // Objects with another value or no properties create nothing.
                    if (pro.size() != 0) {
                        if (pro.get(0).getValue().equals("move")) {
                            Entity a = new MoveTutorialTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                            a.setVisible(false);
                            this.attachChild(a);
                        }
                        else if (pro.get(0).getValue().equals("jump")) {
                            Entity a = new JumpTutorialTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                            a.setVisible(false);
                            this.attachChild(a);
                        }
                        else if (pro.get(0).getValue().equals("shoot")) {
                            Entity a = new ShootTutorialTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                            a.setVisible(false);
                            this.attachChild(a);
                        }
                    }
                }
            }
            else if (objectGroup.getName().equals("arrow")) {
                for (final TMXObject object : objects) {
                    final ArrowSign arrowSign = new ArrowSign(
                            object.getX() + 0,
                            704 - object.getY(),
                            this.resourcesManager.arrowRegion, this.vbom);

                    this.attachChild(arrowSign);
                }
            } else if (objectGroup.getName().equals("coins")) {
                // Each coin adds 50 to totalPoints even if it is skipped because it lies before a
                // restored checkpoint.
                for (final TMXObject object : objects) {
                    // A coin object is skipped, not attached, when a checkpoint is being restored
                    // and the coin lies left of checkpointX.
                    this.totalPoints += 50;
                    // Attach the coin
                    final Coin coin2 = new Coin(this,
                            object.getX() + 0,
                            704 - object.getY(),
                            this.resourcesManager.coinRegion, this.vbom);
                    coin2.setZIndex(2);
                    if (resourcesManager.isRestoringCheckpoint && coin2.getX() < resourcesManager.checkpointX) {


                    } else {
                        this.attachChild(coin2);
                    }
                }
            }  else if (objectGroup.getName().equals("hidden_bonus_level")) {
                    for (final TMXObject object : objects) {
                        TMXProperties<TMXObjectProperty> pro = object.getTMXObjectProperties();
                        // Any object in this group with more than two properties sets
                        // hasHiddenBonus. This check is separate from the value tests below.
                        if (pro.size() > 2) {
                            hasHiddenBonus = true;
                        }
                        if (pro.size() != 0) {
                            // The "isHiddenBonus" object marks where the bonus area starts.
                            // hiddenBonusX becomes the right camera bound minus 32, property 1
                            // chooses the kind of bonus, and at the end levelWidth is cut back to
                            // the object's x.
                            if (pro.get(0).getValue().equals("isHiddenBonus")) {
                                hiddenBonusX = this.camera.getBoundsXMax() - 32;
                                if (resourcesManager.checkpointX >= 0) {
                                    if (player.getX() > object.getX()) {
                                        this.camera.setBounds(0, 0,
                                                this.camera.getBoundsXMax(),
                                                this.camera.getBoundsYMax());
                                    } else {
                                        this.camera.setBounds(0, 0,
                                                this.camera.getBoundsXMax(),
                                                this.camera.getBoundsYMax());
                                    }
                                } else {
                                    this.camera.setBounds(0, 0,
                                            this.camera.getBoundsXMax(),
                                            this.camera.getBoundsYMax());
                                }
                                if (pro.get(1).getValue().equals("under")) {
                                    bonusType = 0;
                                    // The underground backdrop spans from the object to the map's
                                    // right edge. For a 6400 px wide map and an object at x 5000,
                                    // o = 1400. Its sprite is shifted right by the object's x.
                                    int o = tiledMap.getTileColumns() * 32 - (int)object.getX();
                                    ParallaxLayer underGround = new ParallaxLayer(this.camera, o);
                                    Sprite sp = new Sprite(ResourcesManager.getInstance().cameraWidth / 2.0f, 352, ResourcesManager.getInstance().cameraWidth, 704,
                                            ResourcesManager.getInstance().bonusBackgroundRegion, this.vbom);
                                    sp.setX(ResourcesManager.getInstance().cameraWidth / 2.0f + object.getX());
                                    final ParallaxEntity mbg = new ParallaxEntity(-2, sp);
                                    underGround.layers.add(mbg);
                                    underGround.layerCount++;
                                    backgroundLayer.attachChild(underGround);
                                    // This is true only when the player already starts past the
                                    // bonus entrance, as after a checkpoint restore. The layer is
                                    // then shown at once, the current track is saved in
                                    // player.savedMusic, and the bonus track is restarted. It
                                    // plays only if the player is neither dead nor finished.
                                    if (player.getX() > object.getX()) {
                                        backgroundLayer.setVisible(true);
                                        this.resourcesManager.levelScene.player.savedMusic = ResourcesManager.getInstance().levelScene.currentMusic;
                                        if (ResourcesManager.getInstance().levelScene.currentMusic != null)
                                            ResourcesManager.getInstance().levelScene.currentMusic.pause();
                                        if (this.resourcesManager.levelScene.bonusType == 0) {
                                            ResourcesManager.getInstance().levelScene.currentMusic = ResourcesManager.getInstance().undergroundMusic;
                                            ResourcesManager.getInstance().currentMusic = ResourcesManager.getInstance().undergroundMusic;
                                        } else if (this.resourcesManager.levelScene.bonusType == 2) {
                                            ResourcesManager.getInstance().levelScene.currentMusic = ResourcesManager.getInstance().waterMusic;
                                            ResourcesManager.getInstance().currentMusic = ResourcesManager.getInstance().waterMusic;
                                        }
                                        if (ResourcesManager.getInstance().levelScene.currentMusic != null)
                                        ResourcesManager.getInstance().levelScene.currentMusic.seekTo(0);
                                        if (!this.resourcesManager.levelScene.player.isDead && !this.resourcesManager.levelScene.player.isFinished() && ResourcesManager.getInstance().levelScene.currentMusic != null)
                                            ResourcesManager.getInstance().levelScene.currentMusic.play();
                                    }
                                }
                                else if (pro.get(1).getValue().equals("cloud")) {
                                    bonusType = 1;

                                    // A sky-blue rectangle, 800 tall and centred at y 350, covers
                                    // the span from the object to levelWidth.
                                    Rectangle bg1 = new Rectangle(object.getX() + (levelWidth - object.getX()) / 2, 350, levelWidth - object.getX(), 800, this.vbom);
                                    backgroundLayer.attachChild(bg1);
                                    bg1.setCullingEnabled(true);
                                    bg1.setColor(0.20392157f, 0.7372549f, 0.93333334f
                                    );
                                    // One cloud per full 500 px of that span, truncated: a 1400 px
                                    // span gives 2 clouds at object x + 500 and + 1000. Each cloud
                                    // gets a random y from 400 to 599 and a random tile, 0 or 1.
                                    int o = (int)((levelWidth - object.getX()) / 500);
                                    Random random = new Random();
                                    for (int i = 0; i < o; i++) {
                                        TiledSprite clouds = new TiledSprite(object.getX() + 500 * (i+1), random.nextInt(200) + 400, this.resourcesManager.bonusCloudsRegion, this.vbom);
                                        backgroundLayer.attachChild(clouds);
                                        clouds.setCurrentTileIndex(random.nextInt(2));
                                        clouds.setCullingEnabled(true);
                                    }
                                }
                                // For water, hasWater is set, and the player starts swimming when
                                // already right of the object. The sea texture is stretched to the
                                // span width by 512, and the music swap below matches the
                                // underground branch.
                                if (pro.get(1).getValue().equals("water")) {
                                    bonusType = 2;
                                    this.hasWater = true;
                                    if (this.player.getX() < object.getX()) {
                                        this.player.isSwimming = false;
                                    } else {
                                        this.player.isSwimming = true;
                                    }

                                    this.resourcesManager.seaBackgroundRegion.setTextureSize(levelWidth - object.getX(), 512);
                                    Sprite bg2 = new Sprite(object.getX() + (levelWidth - object.getX()) / 2, 350, levelWidth - object.getX(), 720, this.resourcesManager.seaBackgroundRegion, this.vbom);
                                    backgroundLayer.attachChild(bg2);
                                    Random rand = new Random();
                                    if (player.getX() > object.getX()) {
                                        backgroundLayer.setVisible(true);
                                        this.resourcesManager.levelScene.player.savedMusic = ResourcesManager.getInstance().levelScene.currentMusic;
                                        if (ResourcesManager.getInstance().levelScene.currentMusic != null)
                                            ResourcesManager.getInstance().levelScene.currentMusic.pause();
                                        if (this.resourcesManager.levelScene.bonusType == 0) {
                                            ResourcesManager.getInstance().levelScene.currentMusic = ResourcesManager.getInstance().undergroundMusic;
                                            ResourcesManager.getInstance().currentMusic = ResourcesManager.getInstance().undergroundMusic;

                                        } else if (this.resourcesManager.levelScene.bonusType == 2) {
                                            ResourcesManager.getInstance().levelScene.currentMusic = ResourcesManager.getInstance().waterMusic;
                                            ResourcesManager.getInstance().currentMusic = ResourcesManager.getInstance().waterMusic;
                                        }
                                        if (ResourcesManager.getInstance().levelScene.currentMusic != null)
                                            ResourcesManager.getInstance().levelScene.currentMusic.seekTo(0);
                                        if (!this.resourcesManager.levelScene.player.isDead && !this.resourcesManager.levelScene.player.isFinished() && ResourcesManager.getInstance().levelScene.currentMusic != null)
                                            ResourcesManager.getInstance().levelScene.currentMusic.play();
                                    }
                                }
                                // From here on levelWidth ends at the bonus entrance, so the bonus
                                // area lies past the normal level width.
                                this.resourcesManager.levelWidth = levelWidth = object.getX();
                            }
                            else if (pro.get(0).getValue().equals("enter")) {
                                Entity a = new PipeEnterTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                                a.setVisible(false);
                                this.attachChild(a);
                            }
                            else if (pro.get(0).getValue().equals("enter_auto")) {
                                Entity a = new AutoEnterTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                                a.setVisible(false);
                                this.attachChild(a);
                            }
                            else if (pro.get(0).getValue().equals("spawn")) {
                                // The spawn point is stored as raw TMX coordinates, without the
                                // 704 - y flip the triggers get.
                                this.spawnX = object.getX();
                                this.spawnY = object.getY();
                            }
                            else if (pro.get(0).getValue().equals("fall")) {
                                this.fallX = object.getX();
                            }
                            else if (pro.get(0).getValue().equals("clouds_finish")) {
                                this.cloudsFinishX = object.getX();
                            }
                            else if (pro.get(0).getValue().equals("exit")) {
                                Entity a = new PipeExitTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                                a.setVisible(false);
                                this.attachChild(a);
                            }
                            else if (pro.get(0).getValue().equals("exit_auto")) {
                                Entity a = new AutoExitTrigger(this, object.getX(), 704 - object.getY(), this.vbom);
                                a.setVisible(false);
                                this.attachChild(a);
                            }
                            else if (pro.get(0).getValue().equals("clouds_exit")) {
                                Entity a = new CloudsExitTrigger(this, TmxHelper.centerX(object,2,object.getX()), 704 - object.getY(), object.getWidth(), this.vbom);
                                a.setVisible(false);
                                this.attachChild(a);
                            }
                            else if (pro.get(0).getValue().equals("clouds_enter")) {
                                this.cloudsEnterX = object.getX();
                            }
                        }
                    }
                }
            else if (objectGroup.getName().equals("checkpoint")) {
                for (final TMXObject obj : objects) {

                    // Each checkpoint is an invisible 10 x 800 rectangle at the camera's vertical
                    // centre, with its own CheckpointUpdateHandler. Rectangles left of a restored
                    // checkpoint are never attached, so their handlers never run.
                    Rectangle rc = new Rectangle(obj.getX(), this.camera.getHeight()
                            / 2.0f, 10, 800, this.vbom);
                    rc.registerUpdateHandler(new CheckpointUpdateHandler(this, rc, obj));
                    rc.setVisible(false);
                    if (resourcesManager.isRestoringCheckpoint && rc.getX() < resourcesManager.checkpointX) {

                    } else {
                        this.attachChild(rc);
                    }
                }
            } else if (objectGroup.getName().equals("stand_destroy_blocks")) {
                for (final TMXObject object : objects) {
                    // For an object at x 128, y 320: column = 3 and row = 9, so the block fills
                    // [9][3], [9][4], [10][3] and [10][4].
                    final int row = (int) (object.getY() / 32.0f - 1.0f);
                    final int column = (int) (object.getX() / 32.0f - 1.0f);
                    final StandDestroyBlock standBlock = new StandDestroyBlock(
                            this, object.getX() + 0, 704 - object.getY(),
                            this.resourcesManager.standDestroyBlockRegion, this.vbom, this.physicsWorld, this.GROUND_FIXTURE);

                    this.tileGrid[row][column] = standBlock;
                    this.tileGrid[row][column + 1] = standBlock;
                    this.tileGrid[row + 1][column] = standBlock;
                    this.tileGrid[row + 1][column + 1] = standBlock;

                    standBlock.row = row;
                    standBlock.column = column;
                    this.attachChild(standBlock);
                }
            } else if (objectGroup.getName().equals("destroyable_blocks")) {
                for (final TMXObject object : objects) {
                    final int row = (int) (object.getY() / 32.0f - 1.0f);
                    final int column = (int) (object.getX() / 32.0f - 1.0f);
                    final TMXProperties<TMXObjectProperty> properties = object
                            .getTMXObjectProperties();

                    final DestroyableBlock destroyableBlock = new DestroyableBlock(object.getX() + 0, 704 - object.getY(), row, column,
                            this.GROUND_FIXTURE, this, this.physicsWorld, object, this.resourcesManager.destroyBlockRegion, this.vbom);

                    // Property 0 is parsed as the block type, defaulting to 0. Property 1, when
                    // present, names the contents. Contents raise the z index to 2 and add points:
                    // 500 for a coin, 250 for a star, 350 for a diamond, 100 for a mushroom.
                    if (properties.size() > 0) {
                        destroyableBlock.blockType = Integer.parseInt(properties
                                .get(0).getValue());
                    } else {
                        destroyableBlock.blockType = 0;
                    }

                    if (properties.size() > 1) {

                        destroyableBlock.setZIndex(2);

                        if(properties.get(1).getValue().equals("coin")){
                            this.totalPoints += 500;
                        }else if(properties.get(1).getValue().equals("star")){
                            this.totalPoints += 250;
                        }
                        else if(properties.get(1).getValue().equals("diamond")){
                            this.totalPoints += 350;
                        }
                        else if(properties.get(1).getValue().equals("mush")){
                            this.totalPoints += 100;
                        }
                    } else { // Blocks without content sit on a lower layer.

                        destroyableBlock.setZIndex(1);
                    }
                    // The unused tile is 3 * type, for example 6 for type 2. A restored block
                    // shows 3 * type + 1, which is 7.
                    destroyableBlock.setCurrentTileIndex(3 * (destroyableBlock.blockType + 1) - 3);
                    this.tileGrid[row][column] = destroyableBlock;
                    this.tileGrid[row][column + 1] = destroyableBlock;
                    this.tileGrid[row + 1][column] = destroyableBlock;
                    this.tileGrid[row + 1][column + 1] = destroyableBlock;
                    destroyableBlock.row = row;
                    destroyableBlock.column = column;
                    this.attachChild(destroyableBlock);

                    // When restoring a checkpoint, blocks left of it that have contents are marked
                    // used, switched to the used tile and excluded from updates. Blocks without
                    // contents are left as they are.
                    if (resourcesManager.isRestoringCheckpoint && destroyableBlock.getX() < resourcesManager.checkpointX && properties.size()>1) {
                        destroyableBlock.setUsed();

                        destroyableBlock.setCurrentTileIndex( 3 * destroyableBlock.blockType + 1);

                        destroyableBlock.setIgnoreUpdate(true);

                    }
                }
            } else if (objectGroup.getName().equals("bonus_blocks")) {
                for (final TMXObject object : objects) {
                    final int row = (int) (object.getY() / 32.0f - 1.0f);
                    final int col = (int) (object.getX() / 32.0f - 1.0f);

                    final BonusBlock bonusBlock = new BonusBlock(this, object.getX() + 0,
                            704 - object.getY(), resourcesManager.bonusBlockRegion, this.vbom,
                            this.physicsWorld, this.GROUND_FIXTURE, object);


                    TMXProperties<TMXObjectProperty> properties = object
                            .getTMXObjectProperties();

                        // Bonus block contents come from property 0. A coin is worth 50 here,
                        // unlike 500 in a destroyable block.
                        if(properties.size() != 0){
                            if(properties.get(0).getValue().equals("coin")){
                                this.totalPoints += 50;
                            }else if(properties.get(0).getValue().equals("star")){
                                this.totalPoints += 250;
                            }
                            else if(properties.get(0).getValue().equals("diamond")){
                                this.totalPoints += 350;
                            }
                            else if(properties.get(0).getValue().equals("mush")){
                                this.totalPoints += 100;
                            }
                        }


                    bonusBlock.setZIndex(2);
                    this.tileGrid[row][col] = bonusBlock;
                    this.tileGrid[row][col + 1] = bonusBlock;
                    this.tileGrid[row + 1][col] = bonusBlock;
                    this.tileGrid[row + 1][col + 1] = bonusBlock;
                    bonusBlock.row = row;
                    bonusBlock.column = col;
                    this.attachChild(bonusBlock);

                    // A bonus block left of a restored checkpoint is marked used, whatever its
                    // contents.
                    if (resourcesManager.isRestoringCheckpoint && bonusBlock.getX() < resourcesManager.checkpointX) {
                        bonusBlock.setUsed();
                    }
                }
            } else if (objectGroup.getName().equals("hidden_blocks")) {
                for (final TMXObject object : objects) {
                    // Hidden blocks are not written into tileGrid. Their cells are recorded in the
                    // parallel lists instead, so applyPurchases can insert them later.
                    final int row = (int) (object.getY() / 32.0f - 1.0f);
                    final int col = (int) (object.getX() / 32.0f - 1.0f);
                    hiddenBlockCols.add(col);
                    hiddenBlockRows.add(row);

                    final HiddenBlock hiddenBlock = new HiddenBlock(
                            0 + object.getX(),
                            704 - object.getY(),
                            row, col, this.GROUND_FIXTURE, this,
                            this.physicsWorld, object, this.resourcesManager.bonusBlockRegion, this.vbom
                    );

                    TMXProperties<TMXObjectProperty> properties = object
                            .getTMXObjectProperties();

                    if(properties.size() != 0){
                        if(properties.get(0).getValue().equals("coin")){
                            this.totalPoints += 50;
                        }else if(properties.get(0).getValue().equals("star")){
                            this.totalPoints += 250;
                        }
                        else if(properties.get(0).getValue().equals("diamond")){
                            this.totalPoints += 350;
                        }
                        else if(properties.get(0).getValue().equals("mush")){
                            this.totalPoints += 100;
                        }
                    }

                    hiddenBlocks.add(hiddenBlock);

                    hiddenBlock.setZIndex(2);
                    hiddenBlock.setVisible(false);
                    // The block starts invisible with its hitBody inactive. It lives in
                    // hiddenBlocks apart from the grid.
                    hiddenBlock.hitBody.setActive(false);

                    hiddenBlock.row = row;
                    hiddenBlock.column = col;

                    this.attachChild(hiddenBlock);

                    if (resourcesManager.isRestoringCheckpoint && hiddenBlock.getX() < resourcesManager.checkpointX) {
                        hiddenBlock.setUsed();
                    }
                }
            } else if (objectGroup.getName().equals("finish")) {
                // Only the first finish object is used, and it adds 2500 to totalPoints. The pole
                // sprite is raised by half its height so its bottom rests at the object's y.
                if (objects.size() > 0) {
                    this.totalPoints += 2500;
                    final TMXObject obj = objects.get(0);

                    Sprite flag = new Sprite(obj.getX(), 704.0f - obj.getY(), this.resourcesManager.flagStandRegion, this.vbom);
                    flag.setY(flag.getY() + flag.getHeight() / 2.0f);

                    AnimatedSprite animation = new AnimatedSprite(obj.getX(), 0, this.resourcesManager.flagWavingRegion, this.vbom);
                    animation.setX(animation.getX() - animation.getWidth() / 2);
                    animation.setFlippedHorizontal(true);
                    float flagY = flag.getY();
                    // The waving flag is placed 125 px below the pole's top, mirrored, and
                    // animated at 180 ms per frame. FlagUpdateHandler receives both sprites and
                    // the pole's y.
                    animation.setY(flag.getY() + flag.getHeight() / 2.0f - animation.getHeight() / 2.0f - 125);
                    animation.animate(180);

                    flag.registerUpdateHandler(new FlagUpdateHandler(this, flag, animation, flagY));

                    // A 64 x 32 static ground body centred 16 px above the object's y, tagged
                    // "ground". The castle sprite is placed 400 px to the right with its bottom at
                    // the same height.
                    final Body groundBody = PhysicsFactory.createBoxBody(
                            this.physicsWorld, obj.getX(), 704 - obj.getY() + 16, 64, 32, BodyDef.BodyType.StaticBody, this.GROUND_FIXTURE);
                    groundBody.setUserData("ground");
                    flag.setCullingEnabled(true);
                    animation.setCullingEnabled(true);

                    final Sprite finishSprite = new Sprite(
                            obj.getX() + 400,
                            704 - obj.getY() + this.resourcesManager.castleFinishRegion.getHeight() / 2.0f,
                            this.resourcesManager.castleFinishRegion, this.vbom
                    );

                    finishSprite.setCullingEnabled(true);
                    this.attachChild(finishSprite);
                    this.attachChild(flag);
                    this.attachChild(animation);

                }
            } else if (objectGroup.getName().equals("enemies_obstacles")) {
                for (final TMXObject object : objects) {

                    final Body boxBody = PhysicsFactory.createBoxBody(this.physicsWorld,
                            TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()),
                            object.getWidth(), object.getHeight(),
                            BodyDef.BodyType.StaticBody, this.OBSTACLE_FIXTURE);
                    boxBody.setUserData("enemy_obstacle");
                }
            } else if (objectGroup.getName().equals("enemies")) {
                // Property 0 is the enemy key passed to spawnEnemy. Objects without properties add
                // no points and spawn nothing.
                for (final TMXObject object : objects) {
                    TMXProperties<TMXObjectProperty> pro = object.getTMXObjectProperties();
                    if (pro.size() != 0)
                    spawnEnemy(object, pro.get(0).getValue());
                }
            } else if (objectGroup.getName().equals("player")) {

                // Only the group's first object is used.
                final TMXObject obj = objects.get(0);
                int playerState;
                playerState = this.levelPrefs
                        .getInt("playerState", 0);

                // The saved power state is dropped unless the player reached this level right
                // after the saved one. For example, a "playerStateInLevel" of 5 keeps the state on
                // level 6 but resets it to 0 on level 7, because 6 < 7. A checkpoint restore
                // overrides both with checkpointPlayerState.
                if (this.levelPrefs
                        .getInt("playerStateInLevel", 0) + 1 < levelIndex) {
                    if (!resourcesManager.isRestoringCheckpoint) {
                        playerState = 0;

                    }
                }
                if (resourcesManager.isRestoringCheckpoint) {
                    playerState = resourcesManager.checkpointPlayerState;

                }

                // The fire icon follows the same rule as handleCollision: tile 0 from power state
                // 2 upward, otherwise tile 3 with at least 30 coins, otherwise tile 2.
                if (playerState >= 2) {
                    fireButtonSprite.setCurrentTileIndex(0);
                } else if (this.coins >= coinsForBonus) {
                    fireButtonSprite.setCurrentTileIndex(3);
                } else {
                    fireButtonSprite.setCurrentTileIndex(2);
                }

                this.player = new Player(this,
                        obj.getX(),
                        704 - obj.getY(),
                        this.vbom, this.camera, this.physicsWorld,
                        this.PLAYER_FIXTURE, this.PLAYER_BODY_FIXTURE, this.PLAYER_TRIGGER_FIXTURE, playerState
                );

                ResourcesManager.getInstance().cameraAnchor.setX(camera.getBoundsXMin());
                if (resourcesManager.isRestoringCheckpoint) {
                    player.startBlinking(24);
                    this.player.prepareRespawn();
                    // Checkpoint body coordinates are in metres. The sprite is then placed at the
                    // body position times 32 px per metre, and the camera anchor is centred on the
                    // player.
                    this.player.getBody().setTransform(new Vector2(resourcesManager.checkpointBodyX, resourcesManager.checkpointBodyY), 0);

                    this.player.setPosition(this.player.getBody().getPosition().x * 32, this.player.getBody().getPosition().y * 32);
                    this.player.updateCamera();
                    // A restored checkpoint restarts the clock at 400, takes its score, reloads
                    // the persistent coin total and restores the power state.
                    this.timeLeft = 400;
                    timeText.setText(
                            resourcesManager.activity.getString(R.string.time)
                                    + "\n" + timeLeft);
                    this.score = resourcesManager.checkpointScore;
                    scoreText.setText(
                            resourcesManager.activity.getString(R.string.score)
                                    + "\n" + score);
                    coins = playPrefs
                            .getInt("coinsCollectedGP", 0);
                    this.player.powerState = resourcesManager.checkpointPlayerState;
                    ResourcesManager.getInstance().cameraAnchor.setX(this.player.getX() - ResourcesManager.getInstance().cameraWidth / 2.0f);
                }
            } else if (objectGroup.getName().equals("trampoline")) {
                for (final TMXObject object : objects) {
                    final float positionX = object.getX();
                    final float positionY = 704 - object.getY() - 32;
                    final Trampoline trampoline = new Trampoline(this, positionX,
                            positionY, this.resourcesManager.trampolineRegion, this.vbom);
                    // The static body sits 10 px above the sprite's centre and is 3/5 of its
                    // height, for example 38.4 px for a 64 px sprite. It is tagged "physics" and
                    // stored on the trampoline.
                    final Body trampolineBody = PhysicsFactory.createBoxBody(
                            this.physicsWorld, trampoline.getX(), trampoline.getY() + 10,
                            trampoline.getWidth(), trampoline.getHeight() / 5 * 3,
                            BodyDef.BodyType.StaticBody, this.GROUND_FIXTURE);
                    trampolineBody.setUserData("physics");

                    trampoline.body = trampolineBody;
                    this.attachChild(trampoline);
                }

            } else if (objectGroup.getName().equals("trap")) {
                for (final TMXObject object : objects) {
                    final Body boxBody = PhysicsFactory.createBoxBody(
                            this.physicsWorld, TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()),
                            object.getWidth(), object.getHeight(),
                            BodyDef.BodyType.StaticBody, LEVEL_FIXTURE);
                    boxBody.setUserData("trap");

                    // Traps are sensors tagged "trap", so they report contacts without blocking
                    // anything.
                    boxBody.getFixtureList().get(0)
                            .setSensor(true);
                }

            } else if (objectGroup.getName().equals("platform_horizontal")) {
                for (final TMXObject object : objects) {
                    // Horizontal platforms default to speed 12.5 and vertical ones to 18. A
                    // property 0 value is parsed as a float and replaces the default.
                    float speed = 12.5f;
                    final TMXProperties<TMXObjectProperty> properties = object.getTMXObjectProperties();
                    if(properties.size() != 0){
                        speed = Float.parseFloat(
                                properties.get(0).getValue());
                    }
                    final HorizontalPlatform lp = new HorizontalPlatform(
                            TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()),
                            speed, this.levelIndex, BodyDef.BodyType.KinematicBody,
                            this.PLATFORM_FIXTURE, this.player, this, this.camera,
                            this.physicsWorld, this.resourcesManager.platformsRegion, this.vbom
                    );
                    lp.setZIndex(2);
                    this.attachChild(lp);
                }
            } else if (objectGroup.getName().equals("platform_vertical")) {
                for (final TMXObject object : objects) {
                    float speed = 18;
                    final TMXProperties<TMXObjectProperty> properties = object
                            .getTMXObjectProperties();
                    if (properties.size() != 0) {
                        speed = Float
                                .parseFloat(properties.get(0).getValue());
                    }

                    final VerticalPlatform lp = new VerticalPlatform(TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()), speed,
                            this.levelIndex, BodyDef.BodyType.KinematicBody,
                            this.PLATFORM_FIXTURE, this.player, this, this.camera,
                            this.physicsWorld, this.resourcesManager.platformsRegion, this.vbom);
                    lp.setZIndex(2);
                    this.attachChild(lp);
                }
            } else if (objectGroup.getName().equals(
                    "platform_vertical_multiple")) {
                for (final TMXObject object : objects) { // Each group creates five platforms.
                    final PlatformGroupFactory objectFactory = new PlatformGroupFactory();
                    final MultiPlatform[] platforms = objectFactory.create(object,
                            this.resourcesManager.platformsRegion, this.vbom,
                            this.physicsWorld, this.PLATFORM_FIXTURE,
                            this.camera, this.player, this.levelIndex);
                    for (int n = 0; n < 5; n++) {
                        platforms[n].setZIndex(2);
                        this.attachChild(platforms[n]);
                    }
                }
            } else if (objectGroup.getName().equals("platform_zigzag")) {
                for (final TMXObject object : objects) {
                    final ZigzagPlatform lp = new ZigzagPlatform(
                            TmxHelper.centerX(object, 2, object.getX()),
                            this.levelIndex, BodyDef.BodyType.KinematicBody,
                            this.PLATFORM_FIXTURE, this.player, this, this.camera,
                            this.physicsWorld, this.resourcesManager.platformsRegion, this.vbom);
                    lp.setZIndex(2);
                    this.attachChild(lp);
                }
            } else if (objectGroup.getName().equals("platform_gravity")) {
                for (final TMXObject object : objects) {
                    final GravityPlatform lp = new GravityPlatform(
                            TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()),
                            this.levelIndex, BodyDef.BodyType.KinematicBody,
                            this.PLATFORM_FIXTURE, this.player, this, this.camera,
                            this.physicsWorld, this.resourcesManager.platformsRegion, this.vbom);
                    lp.setZIndex(2);
                    this.attachChild(lp);
                }
            } else if (objectGroup.getName().equals("platform_motor")) {
                for (final TMXObject object : objects) {
                    final MotorPlatform lp = new MotorPlatform(
                            TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()),
                            this.levelIndex, BodyDef.BodyType.DynamicBody,
                            this.MOTOR_PLATFORM_FIXTURE, this.player, this, this.physicsWorld,
                            this.resourcesManager.platformsRegion, this.vbom);
                    lp.setZIndex(2);
                    this.attachChild(lp);
                }
            } else if (objectGroup.getName().equals("platform_motor_big")) {
                for (final TMXObject object : objects) {
                    final BigMotorPlatform lp = new BigMotorPlatform(this, TmxHelper.centerX(object, 2, object.getX()),
                            TmxHelper.centerY(object, 2, 704 - object.getY()), this.resourcesManager.platformsRegion, this.vbom,
                            this.physicsWorld, BodyDef.BodyType.KinematicBody,
                            this.PLATFORM_FIXTURE, this.camera, this.player,
                            this, this.levelIndex);
                    this.attachChild(lp);
                }
            }
        }
        // The player is attached last, at z 3. sortChildren in the constructor puts it above
        // blocks and enemies at z 2.
        player.setZIndex(3);
        this.attachChild(this.player);
        // The bullet count is read after the player exists, from the same "levels" prefs as the
        // player state.
        this.bullets = this.levelPrefs.getInt("bullets", 0);
    }

    /**
     * Resets the overlay to transparent and full width, centred on the camera's y, with its left
     * edge at x 0. It fades in over 0.3 s, holds 0.1 s and fades out over 0.3 s, 0.7 s in total,
     * and OverlayFadeListener receives the final fade's events.
     */
    public final void fadeInOverlay() {
        blackOverlay.setAlpha(0);
        blackOverlay.setScaleX(1.0f);
        blackOverlay.setPosition(blackOverlay.getWidth() / 2,camera.getCenterY());
        this.blackOverlay.registerEntityModifier(
                new SequenceEntityModifier(
                        new AlphaModifier(0.3f, 0.0f, 1.0f),
                        new DelayModifier(0.1f),
                        new AlphaModifier(0.3f, 1.0f, 0.0f,
                                new OverlayFadeListener(this))
                )
        );
    }

    /**
     * The isDead guard makes repeated calls from contacts or timers harmless after the first.
     * applyFadeOut chooses between two timer sequences, and timeOut is passed through to
     * DeathTimerCallback.
     */
    public final void onPlayerDeath(boolean applyFadeOut, boolean timeOut) {
        if (player.isDead) return;

        if (this.resourcesManager.loopSound != null)
        this.resourcesManager.loopSound.pause();

        player.isSwimming = false;
        player.jumpState = 0;
        player.isDead = true;

        resourcesManager.camera.setChaseEntity(null);
        if (currentMusic != null)
        currentMusic.pause();

        // The constructor stored this scene in ResourcesManager.instance.levelScene, so this reads
        // the same player's star state.
        if (ResourcesManager.instance.levelScene.player.hasStar) {
            if (ResourcesManager.instance.starMusic != null)
            ResourcesManager.instance.starMusic.pause();
        }

        if (this.resourcesManager.deathSound != null)
        this.resourcesManager.deathSound.play();

        // Moves the HUD out of view so no controls can be pressed during the death sequence.
        hud.setY(-1000);
        player.body.setLinearVelocity(0f, 0f);

        int direction = 1;
        if (player.isFlippedHorizontal()) {
            direction = -1;
        }
        player.isDying = true;
        // Every player fixture becomes a sensor and the body is deactivated, so the dying player
        // no longer collides with anything. Frame 23 is used for power state 2 and frame 22
        // otherwise.
        for (int i = 0; i < player.body.getFixtureList().size; i++) {
            this.player.body.getFixtureList().get(i).setSensor(true);
        }
        player.body.setActive(false);
        if (this.player.powerState == 2) {
            player.stopAnimation(23);
        } else {
            player.stopAnimation(22);
        }
        // With fade-out, SceneTimerCallback runs after 0.8 s with the facing direction (-1 when
        // flipped), and DeathTimerCallback in mode 0 runs after 2.5 s. Without it, only
        // DeathTimerCallback in mode 1 runs after 1.5 s.
        if (applyFadeOut) {
            registerUpdateHandler(new TimerHandler(0.8f, new SceneTimerCallback(this, direction, 1)));
            registerUpdateHandler(new TimerHandler(2.5f, new DeathTimerCallback(this,timeOut,0)));
        } else {
            registerUpdateHandler(new TimerHandler(1.5f, new DeathTimerCallback(this,timeOut,1)));
        }
    }

    /**
     * Unloads the tile set textures, detaches the scene, and hands the physics world to a
     * UI-thread task. runOnUiThread queues that task to run on the Android UI thread.
     */
    public final void disposeLevel() {
        try {
            for (TMXTileSet tileSet : this.tiledMap.getTMXTileSets()) {
                tileSet.getTexture().unload();
            }
            resourcesManager.detachScene(this);
            resourcesManager.activity.runOnUiThread(new UiThreadTask(14, resourcesManager, physicsWorld));
            uiLayer.detachChildren();
            uiLayer.detachSelf();
            uiLayer = null;
            effectsLayer.detachChildren();
            effectsLayer.detachSelf();
            effectsLayer = null;
            // Any exception ends the sequence silently, so every step after the failing one is
            // skipped.
            bulletPool.clear();
        }catch (Exception ignored){
        }
    }

    /**
     * Reloads the persistent coin total and rewrites its label without the pulse. The fire icon is
     * not updated here.
     */
    public final void refreshCoins() {
        this.coins = this.playPrefs
                .getInt("coinsCollectedGP", 0);
        this.coinsText.setText(resourcesManager.activity.getString(R.string.coins)
                + "\n" + this.coins);
    }

    /**
     * Each billing flag is applied once and then cleared with commit, so a purchase takes effect
     * in the next level built only if it is still pending. player must already exist, so this runs
     * after loadLevel.
     */
    public final void applyPurchases() {
        if (this.billingPrefs.getBoolean("mushroom", false)) {

            this.player.powerUp(1);
            this.billingPrefs.edit().putBoolean("mushroom", false).commit();
        }

        // A flower calls powerUp(1) and then powerUp(2), so the player passes through both power
        // levels in order.
        if (this.billingPrefs.getBoolean("flower", false)) {
            this.player.powerUp(1);
            this.player.powerUp(2);
            this.billingPrefs.edit().putBoolean("flower", false).commit();

        }
        if (this.billingPrefs.getBoolean("star", false)) {
            this.player.startStar();
            this.billingPrefs.edit().putBoolean("star", false).commit();

        }

        // Shows every hidden block and puts it into its four grid cells. The cells must be set
        // before updateBlockPhysics is called, because its edge searches start at the block's own
        // column.
        if (this.billingPrefs.getBoolean("hidden_block", false)) {

            this.hiddenBlocksShown = true;

            for (int n = 0; n < hiddenBlocks.size(); n++) {

                hiddenBlocks.get(n).setVisible(true);
                hiddenBlocks.get(n).physicsBody.setActive(true);
                this.tileGrid[hiddenBlockRows.get(n)][hiddenBlockCols
                        .get(n)] = hiddenBlocks.get(n);
                this.tileGrid[hiddenBlockRows.get(n)][hiddenBlockCols
                        .get(n) + 1] = hiddenBlocks.get(n);
                this.tileGrid[hiddenBlockRows.get(n) + 1][hiddenBlockCols
                        .get(n)] = hiddenBlocks.get(n);
                this.tileGrid[hiddenBlockRows.get(n) + 1][hiddenBlockCols
                        .get(n) + 1] = hiddenBlocks.get(n);

                updateBlockPhysics(hiddenBlocks.get(n), true);
            }

            // The flag is cleared once, after every hidden block has been merged into the grid.
            this.billingPrefs.edit().putBoolean("hidden_block", false)
                    .commit();
        }
    }
}
