/*
 * Process-wide holder of the engine, camera, font, audio, texture regions and level state that the
 * game's scenes share. prepareManager must run before getInstance is used, because until then the
 * static instance is null. It builds a new manager, publishes it, stores the engine references and
 * creates the font, store button region, music, sounds and ad helper itself. The other atlas and
 * region fields, and the level and checkpoint fields that carry progress across scene reloads,
 * start at their defaults and are filled by other code. detachScene freezes a scene by ignoring
 * its updates and dropping its child scene.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class ResourcesManager {
    /**
     * Replaced by every prepareManager call, so a second call swaps in a fresh manager and this
     * reference no longer reaches the earlier one's assets.
     */
    public static ResourcesManager instance;

    public GameActivity activity;
    public Engine engine;
    public BoundCamera camera;
    public VertexBufferObjectManager vbom;
    public float cameraWidth, cameraHeight;
    public Entity cameraAnchor;
    public LevelScene levelScene;
    public int levelState;
    public boolean levelCompleted;
    public float levelWidth;
    public float startCameraX;
    /**
     * When true, a level load keeps checkpointX; otherwise SceneManager.loadLevel resets it to -1.
     */
    public boolean isRestoringCheckpoint;
    public float checkpointX;
    public float checkpointBodyX, checkpointBodyY;
    public int checkpointScore;
    public int checkpointPlayerState;
    public Music levelMusic, bossMusic, undergroundMusic, waterMusic, starMusic, currentMusic;
    public Sound shootSound, deathSound, loopSound, jumpSound, coinSound, stompSound;
    public Font hudFont;
    public AdHelper adHelper;

    public BuildableBitmapTextureAtlas backgroundAtlas, bonusBackgroundAtlas, bonusCoinsAtlas, bossAtlas, bossBoneAtlas,
            controlsAtlas, destroyBlockAtlas, dialogButtonsAtlas, enemiesAtlas, gameOverAtlas, itemsAtlas, trapsAtlas,
            verticalBirdAtlas;
    public final ArrayList<ITextureRegion> backgroundRegions = new ArrayList<ITextureRegion>();
    public int backgroundType;
    public ITextureRegion arrowRegion, balloonRegion, bonusBackgroundRegion, castleFinishRegion, chain2Region, chainRegion,
            circlePlatformRegion, flagStandRegion, mushroomRegion, seaBackgroundRegion, swimBubbleRegion;
    public ITiledTextureRegion arrow150Region, beeRegion, beetleRegion, birdRegion, bonusBlockRegion, bonusCloudsRegion,
            bonusCoinsRegion, bonusStarRegion, bossBoneRegion, bossRegion, cactus2Region, cactus3Region,
            cactusRegion, cannonRegion, castleFireballRegion, coinRegion, crabRegion, destroyBlockRegion,
            diamondRegion, downButtonRegion, dpadButtonRegion, eggRegion, fallBlockEnemyRegion,
            flagWavingRegion, flameBulletRegion, flowerShotRegion, flyingFishRegion, frogRegion, gaiRegion,
            ghostRegion, giveUpButtonRegion, hedgehogRegion, jumpArrowRegion, octopusRegion, pauseButtonRegion,
            platformsRegion, playOn2ButtonRegion, playOnButtonRegion, playerRegion, rateButtonRegion,
            restartButtonRegion, resumeButtonRegion, sawRegion, seaBombRegion, seaFish2Region, seaFishRegion,
            selectLevelButtonRegion, shareButtonRegion, shotButtonRegion, snailRegion, snowballRegion,
            spiderRegion, standDestroyBlockRegion, starRegion, trampolineRegion, turtleRegion,
            verticalBirdRegion, watchButtonRegion, storeButtonRegion;

    public static ResourcesManager getInstance() {
        return instance;
    }

    public static void prepareManager(GameActivity activity, Engine engine, BoundCamera camera, VertexBufferObjectManager vbom) {
        final ResourcesManager r = new ResourcesManager();
        // Published at once, so getInstance already returns this manager while the fields below
        // are still being set.
        instance = r;
        r.activity = activity;
        r.engine = engine;
        r.camera = camera;
        r.vbom = vbom;
        r.cameraWidth = camera.getWidth();
        r.cameraHeight = camera.getHeight();
        r.cameraAnchor = new Entity(0, 0);
        // A 512x512 font texture for the default typeface at size 40; load() hands it to the
        // texture manager so its glyphs can be drawn.
        r.hudFont = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 512, 512, Typeface.DEFAULT, 40f);
        r.hudFont.load();
        // The base path is static and applies to every later asset lookup in the process, so the
        // asset names below are relative to gfx/game/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        final BitmapTextureAtlas storeAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
        // Two columns and one row cut store_button.png into two tiles, addressed as tile indices 0
        // and 1.
        r.storeButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(storeAtlas, activity, "store_button.png", 0, 0, 2, 1);
        storeAtlas.load();
        r.levelMusic = new Music();
        r.bossMusic = new Music();
        r.undergroundMusic = new Music();
        r.waterMusic = new Music();
        r.starMusic = new Music();
        // The four background tracks loop; starMusic and every sound are left non-looping.
        r.levelMusic.setLooping(true);
        r.bossMusic.setLooping(true);
        r.undergroundMusic.setLooping(true);
        r.waterMusic.setLooping(true);
        r.shootSound = new Sound();
        r.deathSound = new Sound();
        r.loopSound = new Sound();
        r.jumpSound = new Sound();
        r.coinSound = new Sound();
        r.stompSound = new Sound();
        r.adHelper = new AdHelper();
    }

    /** Stops a level scene from updating and from taking HUD touches while it is torn down. */
    public void detachScene(Scene scene) {
        // Ignoring updates halts the scene's handlers and its children's updates; clearing the
        // child scene removes any overlay scene, so it stops receiving touches.
        scene.setIgnoreUpdate(true);
        scene.clearChildScene();
    }
}
