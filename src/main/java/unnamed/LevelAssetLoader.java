/*
 * A one-shot engine timer callback that removes its own timer, optionally prepares textures in the
 * shared ResourcesManager singleton, and then creates and shows a LevelScene for the stored level.
 * With phase 0 it creates and packs the game atlases on first use, or loads three existing ones on
 * later runs. It then picks the boss, boss bone and background images for the level and builds
 * those atlases. Atlases, regions, the background list and the background type code persist on the
 * singleton between calls, so the background atlas is rebuilt only when the level's background
 * type differs from the last one built.
 */
package unnamed;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.util.debug.Debug;

/**
 * Timer callback that loads the level assets (phase 0) and then creates the level scene.
 */
public final class LevelAssetLoader implements ITimerCallback {
    /** Loading variant; 0 also loads the textures. */
    public final int phase;
    /** Target scene manager. */
    public final SceneManager scene;
    /** Game engine. */
    public final Engine engine;
    /** Level number to load. */
    public final int level;

    /**
     * Constructor.
     * @param scene  Target scene manager.
     * @param engine Game engine.
     * @param level  Level number.
     * @param step   Loading variant.
     */
    public LevelAssetLoader(SceneManager scene, Engine engine, int level, int step) {
        // Stores the arguments as given with no range check, so any int is accepted for level and
        // step; a step other than 0 makes the timer only create the scene.
        super();
        this.phase = step;
        this.scene = scene;
        this.engine = engine;
        this.level = level;
    }

    /** For timer events. */
    @Override
    public final void onTimePassed(final TimerHandler handler) {
        // phase selects the work: 0 prepares textures before creating the scene, while 1 and every
        // other value go straight to scene creation through identical code.
        switch (phase) {
            case 0:
                // Unregisters the timer before any loading, so this handler is detached from the
                // engine's update loop and this callback is not reached through it again.
                engine.unregisterUpdateHandler(handler);
                // Atlases, regions and the background state all live on this shared singleton, so
                // whatever is set here is still there on the next call.
                ResourcesManager r = ResourcesManager.instance;

                // Reload existing atlases, or create them on first load
                if (r.itemsAtlas != null || r.enemiesAtlas != null || r.controlsAtlas != null) {
                    // On a later phase-0 run these atlases already hold their built regions, so
                    // they are only loaded again; the boss, boss bone and background atlases are
                    // handled by the level-dependent code below, which runs after either branch.
                    r.itemsAtlas.load();
                    r.enemiesAtlas.load();
                    r.controlsAtlas.load();
                } else {
                    // First run: each atlas is created as a buildable atlas with power-of-two
                    // dimensions; regions are only positioned inside an atlas when its build
                    // method is called further down.
                    TextureOptions texOpt = TextureOptions.BILINEAR;
                    r.itemsAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.enemiesAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.controlsAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.backgroundAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.trapsAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.bossAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    // This atlas is 1024 wide by 512 high and receives only the bonus background
                    // image below.
                    r.bonusBackgroundAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 512, texOpt);
                    r.verticalBirdAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 512, 256, texOpt);
                    r.dialogButtonsAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    // Separate ones
                    r.bossBoneAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 128, 128, texOpt);
                    r.bonusCoinsAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 512, 512, texOpt);
                    r.gameOverAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 1024, 1024, texOpt);
                    r.destroyBlockAtlas = new BuildableBitmapTextureAtlas(r.activity.getTextureManager(), 256, 512, TextureOptions.DEFAULT);

                    // Assets base path
                    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

                    // Blocks
                    r.bonusBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "bonusblock.png", 6, 1);
                    // createTiledFromAsset cuts the image into columns by rows, so 3 by 6 here
                    // gives 18 frames, placed on the dedicated destroy block atlas rather than on
                    // itemsAtlas.
                    r.destroyBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.destroyBlockAtlas, r.activity, "destroyblock_new.png", 3, 6);
                    r.standDestroyBlockRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "stand_dest_block.png", 3, 1);
                    // Bonus items
                    r.mushroomRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.itemsAtlas, r.activity, "mushroom.png");
                    r.balloonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.itemsAtlas, r.activity, "baloon.png");
                    r.flowerShotRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "flower_shot.png", 4, 1);
                    r.bonusStarRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "bstar.png", 4, 1);
                    r.coinRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "coin.png", 4, 1);
                    // Diamond
                    r.diamondRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "diamond.png", 2, 1);
                    // Flame
                    r.flameBulletRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "flame_bullet.png", 4, 1);
                    // Background items
                    r.bonusCloudsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "clouds_bonus.png", 2, 1);

                    // Repeating sea background texture
                    BitmapTextureAtlas repeaterAtlas = new BitmapTextureAtlas(r.activity.getTextureManager(), 16, 512, TextureOptions.REPEATING_BILINEAR);
                    // A plain atlas rather than a buildable one: the region is placed explicitly
                    // at 0,0 and the atlas is loaded at once with no build step, and the repeating
                    // option lets the 16-pixel-wide strip tile across a larger area.
                    r.seaBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(repeaterAtlas, r.activity, "sea_back.png", 0, 0);
                    // Only the region is stored in the resources; the atlas is a local variable.
                    repeaterAtlas.load();

                    // Platforms
                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "moving_platform.png", 1, 1);
                    // platforms_2 is cut into 1 column by 5 rows, giving five frames stacked
                    // vertically.
                    r.platformsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "platforms_2.png", 1, 5);
                    // Circle platform
                    r.circlePlatformRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.itemsAtlas, r.activity, "platform_circle.png");
                    // Swim bubble
                    r.swimBubbleRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.itemsAtlas, r.activity, "swim_bubble.png");

                    // Pause dialog buttons
                    r.resumeButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "resume_button.png", 2, 1);
                    r.restartButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "restart_button.png", 2, 1);

                    // Select level button
                    r.selectLevelButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "selectlevel_button.png", 2, 1);
                    // Star icons
                    r.starRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "star.png", 2, 1);
                    // Trampoline
                    r.trampolineRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "trampoline.png", 1, 3);

                    // Enemies
                    r.beetleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "beetle.png", 9, 1);
                    // Several enemy images are placed on atlases other than enemiesAtlas
                    // (game-over, traps, items, vertical bird); each region is positioned by the
                    // build of the atlas it was created on.
                    r.ghostRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.gameOverAtlas, r.activity, "ghost.png", 8, 1);
                    // gai is 6 columns by 3 rows, so the region holds 18 frames.
                    r.gaiRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.gameOverAtlas, r.activity, "gai.png", 6, 3);
                    r.snowballRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "snowball.png", 1, 1);
                    r.eggRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "egg.png", 2, 1);
                    r.frogRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "frog.png", 5, 1);
                    r.spiderRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "spider.png", 3, 1);
                    r.cannonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "cannon.png", 5, 1);
                    r.fallBlockEnemyRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "fall_block_enemy.png", 3, 2);
                    r.flyingFishRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "flying_fish.png", 2, 1);
                    r.snailRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "snail.png", 5, 1);
                    r.verticalBirdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.verticalBirdAtlas, r.activity, "vbird.png", 5, 1);
                    r.seaBombRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "sea_bomb.png", 5, 1);
                    r.seaFishRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "sea_fish.png", 5, 1);
                    r.seaFish2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "sea_fish2.png", 5, 1);
                    r.crabRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "crab.png", 5, 1);
                    r.octopusRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "octopus.png", 3, 1);
                    r.beeRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "bee.png", 7, 1);
                    // Castle finish
                    r.castleFinishRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.enemiesAtlas, r.activity, "castle_finish.png");
                    r.hedgehogRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "hedgehog.png", 4, 1);
                    r.turtleRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "turtle.png", 4, 1);
                    r.birdRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.enemiesAtlas, r.activity, "bird.png", 2, 5);
                    // Jump arrow
                    r.jumpArrowRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "jump_arrow.png", 2, 1);

                    // Buttons + Player sprite
                    r.downButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "down_button.png", 2, 1);
                    r.shotButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.itemsAtlas, r.activity, "shot_button.png", 4, 1);
                    r.dpadButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.controlsAtlas, r.activity, "dpad_button.png", 2, 1);
                    // The player sheet is 9 columns by 4 rows, so the tiled region holds 36
                    // frames.
                    r.playerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.controlsAtlas, r.activity, "player_max.png", 9, 4);
                    r.pauseButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.controlsAtlas, r.activity, "pause_button.png", 2, 1);

                    // Arrow
                    r.arrow150Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.controlsAtlas, r.activity, "arrow_150.png", 2, 1);
                    // Chains
                    r.chainRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.trapsAtlas, r.activity, "chain.png");
                    r.chain2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.trapsAtlas, r.activity, "chain2.png");
                    // Cactus items
                    r.cactusRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "cactus.png", 4, 1);
                    r.cactus2Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "cactus2.png", 4, 1);
                    r.cactus3Region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "cactus3.png", 4, 1);
                    // Saw trap
                    r.sawRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "saw.png", 1, 1);
                    // Flag - stand and waving
                    r.flagStandRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.controlsAtlas, r.activity, "flag_stand.png");
                    // The flag stand sits on controlsAtlas while the waving flag sits on
                    // trapsAtlas.
                    r.flagWavingRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "flag_waving2.png", 2, 1);
                    // Castle fireball item
                    r.castleFireballRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.trapsAtlas, r.activity, "castle_fireball.png", 5, 1);

                    // Background for bonus level
                    r.bonusBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.bonusBackgroundAtlas, r.activity, "background_under_bonus.png");
                    // Arrow
                    r.arrowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.dialogButtonsAtlas, r.activity, "arrow.png");
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.dialogButtonsAtlas, r.activity, "checkpoitn.png");
                    // Rate, share and watch buttons
                    r.rateButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.dialogButtonsAtlas, r.activity, "rate_btn.png", 2, 1);
                    r.shareButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.dialogButtonsAtlas, r.activity, "share_btn_2.png", 2, 1);
                    r.watchButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.dialogButtonsAtlas, r.activity, "watch_btn.png", 2, 1);
                    // Bonus coins
                    r.bonusCoinsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bonusCoinsAtlas, r.activity, "bonusCoins.png", 2, 1);
                    // Play on and give up buttons
                    r.playOnButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.gameOverAtlas, r.activity, "btn_playOn.png", 1, 2);
                    // These buttons are 1 column by 2 rows, so their two frames are stacked
                    // vertically.
                    r.playOn2ButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.gameOverAtlas, r.activity, "btn_playOn2.png", 1, 2);
                    r.giveUpButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.gameOverAtlas, r.activity, "btn_giveUp.png", 1, 2);

                    // Finalize
                    try {
                        // Build packs every region created on the atlas so far (no border, 1-pixel
                        // spacing and 1-pixel padding) and has to come before load, which queues
                        // the texture for upload; all builds share one try, so an exception from
                        // one atlas skips the build and load of every atlas after it.
                        r.itemsAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.itemsAtlas.load();
                        r.enemiesAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.enemiesAtlas.load();
                        r.controlsAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.controlsAtlas.load();
                        r.trapsAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.trapsAtlas.load();
                        // The bonus background atlas is packed with no border, spacing or padding.
                        r.bonusBackgroundAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                        r.bonusBackgroundAtlas.load();
                        r.verticalBirdAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.verticalBirdAtlas.load();
                        r.dialogButtonsAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.dialogButtonsAtlas.load();
                        r.bonusCoinsAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.bonusCoinsAtlas.load();
                        r.gameOverAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.gameOverAtlas.load();
                        r.destroyBlockAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 1));
                        r.destroyBlockAtlas.load();
                    } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                        // A packing failure is only logged, and execution continues to the
                        // level-dependent textures and scene creation.
                        Debug.e(e);
                    }
                }

                // Level-dependent textures
                boolean changeBG;
                // - boss bone
                if (this.level <= 80) {
                    // Boss bone image by level: up to 80 and above 100 use boss_bone, 81 to 100
                    // use boss_bone1; e.g. level 90 picks boss_bone1, level 120 picks boss_bone.
                    // Every int falls into one branch.
                    r.bossBoneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossBoneAtlas, r.activity, "boss_bone.png", 1, 1);
                } else if (this.level > 80 && this.level <= 100) {
                    r.bossBoneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossBoneAtlas, r.activity, "boss_bone1.png", 1, 1);
                } else if (this.level > 100) {
                    r.bossBoneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossBoneAtlas, r.activity, "boss_bone.png", 1, 1);
                }
                // Finalize
                try {
                    // The boss bone atlas is built again on every phase-0 run, after this level's
                    // region has been added, with 1-pixel spacing and no padding.
                    r.bossBoneAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
                    r.bossBoneAtlas.load();
                } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                    Debug.e(e);
                }

                // - boss
                if (this.level <= 20) {
                    // Boss sheet by blocks of 20 levels: up to 20 boss1 (5 by 2, 10 frames), 21-40
                    // boss2 and 41-60 boss3 (4 by 2, 8 frames), 61-80 boss4, 81-100 boss5 and
                    // above 100 boss6 (4 by 4, 16 frames); e.g. level 55 takes boss3.
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss1.png", 5, 2);
                } else if (this.level > 20 && this.level <= 40) {
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss2.png", 4, 2);
                } else if (this.level > 40 && this.level <= 60) {
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss3.png", 4, 2);
                } else if (this.level > 60 && this.level <= 80) {
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss4.png", 4, 4);
                } else if (this.level > 80 && this.level <= 100) {
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss5.png", 4, 4);
                } else if (this.level > 100) {
                    r.bossRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(r.bossAtlas, r.activity, "boss6.png", 4, 4);
                }
                // Finalize
                try {
                    // Built on every phase-0 run so that the region just chosen is positioned
                    // before the atlas is loaded.
                    r.bossAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
                    r.bossAtlas.load();
                } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                    Debug.e(e);
                }

                // Background: the atlas is rebuilt only when the background type changes
                int moduleNumber = this.level % 10;
                // Background region list on the singleton; when the type changes, each branch
                // below clears it and then adds a single region for the level.
                ArrayList bg = r.backgroundRegions;
                // The multiple-of-10 test comes first, so it takes priority over every range
                // below; e.g. level 40 gives 40 % 10 = 0 and gets the castle, while level 41 falls
                // to the 41-60 range. A negative multiple such as -10 also gives 0.
                if (moduleNumber == 0) { // every 10th level gets the castle
                    // backgroundType records the code of the background last built (7 castle, 1
                    // desert, 2, 6 and 8 rainforest, 4 wild west, 5 under bonus); a matching code
                    // leaves the list untouched and only the load below runs.
                    if (r.backgroundType != 7) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_castle.png"));
                        r.backgroundType = 7;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level <= 20) {
                    // Levels up to 20 that are not multiples of 10 take the desert; e.g. level 7
                    // gives 7 % 10 = 7, so code 1.
                    if (r.backgroundType != 1) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_desert1.png"));
                        r.backgroundType = 1;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 20 && this.level <= 40) {
                    if (r.backgroundType != 2) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_rainforest1.png"));
                        // The same rainforest file is used under codes 2, 6 and 8, so moving
                        // between those ranges, e.g. from level 39 to level 81, still clears the
                        // list and rebuilds the atlas.
                        r.backgroundType = 2;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 40 && this.level <= 60) {
                    if (r.backgroundType != 4) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_wildwest1.png"));
                        r.backgroundType = 4;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 60 && this.level <= 80) {
                    if (r.backgroundType != 5) {
                        bg.clear();
                        // Levels 61 to 80 use the same image file as bonusBackgroundRegion, loaded
                        // a second time onto the background atlas.
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_under_bonus.png"));
                        r.backgroundType = 5;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 80 && this.level <= 100) {
                    if (r.backgroundType != 6) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_rainforest1.png"));
                        r.backgroundType = 6;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 100 && this.level <= 120) {
                    if (r.backgroundType != 8) {
                        bg.clear();
                        bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_rainforest1.png"));
                        r.backgroundType = 8;
                        changeBG = true;
                    } else
                        changeBG = false;
                } else if (this.level > 120) {
                    // Above 120, multiples of 5 also get the castle; e.g. level 125 gives 125 % 10
                    // = 5 but 125 % 5 = 0, so it takes code 7.
                    if (this.level%5 == 0 || moduleNumber == 0) { // castles
                        if (r.backgroundType != 7) {
                            bg.clear();
                            bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_castle.png"));
                            r.backgroundType = 7;
                            changeBG = true;
                        } else
                            changeBG = false;
                    } else if (this.level <= 180) { // rainforests
                        // Levels 121 to 180 that are not multiples of 5 share code 8 with levels
                        // 101 to 120, so going from level 119 to 121 keeps the built atlas and
                        // skips the rebuild.
                        if (r.backgroundType != 8) {
                            bg.clear();
                            bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_rainforest1.png"));
                            r.backgroundType = 8;
                            changeBG = true;
                        } else
                            changeBG = false;
                    } else if (this.level == 182 || this.level == 183  // wild west
                            || this.level == 184 || this.level == 186
                            || this.level == 188 || this.level == 194
                            || this.level == 196 || this.level == 201
                            || this.level == 202 || this.level == 214
                            || this.level == 219) {
                        // Above 180, a fixed list of levels takes the wild west; e.g. 186 is not a
                        // multiple of 5 and is in the list, so it gets code 4, while 185 takes the
                        // castle branch first and never reaches this test.
                        if (r.backgroundType != 4) {
                            bg.clear();
                            bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_wildwest1.png"));
                            r.backgroundType = 4;
                            changeBG = true;
                        } else
                            changeBG = false;
                    } else if (this.level == 189 || this.level == 206
                            || this.level == 211 || this.level == 217) {
                        // Four listed levels above 180 take the same under-bonus image as levels
                        // 61 to 80, with code 5.
                        if (r.backgroundType != 5) {
                            bg.clear();
                            bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_under_bonus.png"));
                            r.backgroundType = 5;
                            changeBG = true;
                        } else
                            changeBG = false;
                    } else {
                        // Every other level above 180 falls back to the rainforest with code 8;
                        // e.g. level 187 is not a multiple of 5 and is on neither list.
                        if (r.backgroundType != 8) {
                            bg.clear();
                            bg.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(r.backgroundAtlas, r.activity, "background_rainforest1.png"));
                            r.backgroundType = 8;
                            changeBG = true;
                        } else {
                            changeBG = false;
                        }
                    }
                } else {
                    changeBG = false;
                }

                // Finalize
                if (changeBG) {
                    // Only a changed background is packed again, with no border, spacing or
                    // padding, so the region just added is positioned by this build before the
                    // load.
                    try {
                        r.backgroundAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                        r.backgroundAtlas.load();
                    } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                        Debug.e(e);
                    }
                } else {
                    // If no need, then just load old data
                    r.backgroundAtlas.load();
                }

                // Create the level scene
                this.scene.currentScene = new LevelScene(this.level);
                // currentScene is assigned before setScene, so the manager's field and the scene
                // being shown are the same new LevelScene.
                this.scene.setScene(this.scene.currentScene);
                // The activity is notified only after every texture load call above has been
                // issued and the scene has been set.
                ResourcesManager.instance.activity.onSceneLoaded();
                break;
            case 1:
                // Phase 1 does no texture work and uses whatever atlases and regions are already
                // on ResourcesManager.
                engine.unregisterUpdateHandler(handler);
                this.scene.currentScene = new LevelScene(this.level);
                this.scene.setScene(this.scene.currentScene);
                ResourcesManager.instance.activity.onSceneLoaded();
                break;
            default:
                // Any other phase value behaves exactly like phase 1: unregister, create the
                // scene, set it and notify the activity.
                engine.unregisterUpdateHandler(handler);
                this.scene.currentScene = new LevelScene(this.level);
                this.scene.setScene(this.scene.currentScene);
                ResourcesManager.instance.activity.onSceneLoaded();
        }
    }
}
