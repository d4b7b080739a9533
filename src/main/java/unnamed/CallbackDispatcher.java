/*
 * Routes callbacks from several unrelated subsystems through one class, where each instance pairs
 * a target object with an integer selector and every callback casts the target to the class it
 * works on. The Binder path sends a request parcel to a bound service and completes a task source.
 * The Box2D contact callbacks read fixture tags and update flags and a shared ground-contact
 * counter on a level scene: beginContact increments the counter and endContact decrements it.
 * Timer callbacks reveal UI, end levels, revive enemies, end speed boosts and clear control
 * cooldowns. The remaining methods route log calls to diagnostics loggers, store a bundle as a
 * timestamped query string, forward WebView factory calls and turn overlay event codes into named
 * events.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.android.gms.appset.zza;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * The type field is read only by dispatchResult, onTimePassed and the int-only constructor; all
 * other callbacks ignore it and rely only on the runtime class of target, so an instance works
 * only through the callbacks that match its target.
 */
public final class CallbackDispatcher implements RemoteTask, WebViewLoadCallback, ITimerCallback, ContactListener, WebViewFactoryBridge, EntryInspector {
    /**
     * In dispatchResult, 25 selects the request branch and any other value selects the app set
     * branch. In onTimePassed, 6 to 14 and 16 to 18 have their own branches, and any other value
     * reaches the fire-control branch.
     */
    public final int type;
    /**
     * Not final: it is set once by a constructor and is the object every callback acts on, cast
     * without an instanceof check, so a mismatched target throws ClassCastException.
     */
    public Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Sends one Binder transaction on the service interface of the client. Checked failures leave
     * through rethrowUnchecked so the interface method needs no throws clause.
     */
    @Override
    public final void dispatchResult(Object client, Object resultSource) {
        try {
            switch (this.type) {
                case 25: {
                    Parcelable request = (RequestData) this.target;
                    BaseServiceClient serviceClient = (RequestClient) client;
                    TaskCompletionSource source = (TaskCompletionSource) resultSource;
                    BaseBinderProxy service = (RequestServiceProxy) serviceClient.getServiceInterface();
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    // A leading int tells the receiver whether parcelable data follows: 0 means
                    // none, and 1 is followed by the request's own parcel data.
                    if (request == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    }
                    try {
                        // Transaction code 1 with flag 1 (one-way) and a null reply parcel, so the
                        // call returns without waiting for the service to run it.
                        service.remote.transact(1, parcel, null, 1);
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws.
                        parcel.recycle();
                    }
                    // Set right after the one-way send, so a null result only means the
                    // transaction was dispatched, not that the service handled it.
                    source.setResult(null);
                    return;
                }
                default: {
                    BaseServiceClient serviceClient = (AppSetClient) client;
                    TaskCompletionSource source = (TaskCompletionSource) resultSource;
                    AppSetServiceProxy service = (AppSetServiceProxy) serviceClient.getServiceInterface();
                    // Payload built with two null arguments; the 1 written before it marks it as
                    // present.
                    Parcelable parcelable = new zza(null, null);
                    // The task source goes to this callback object, written below as a strong
                    // binder so the service can call back later; this branch never sets a result
                    // itself.
                    AppSetResultCallback callback = new AppSetResultCallback(source);
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
                    parcel.writeInt(1);
                    parcelable.writeToParcel(parcel, 0);
                    parcel.writeStrongBinder(callback);
                    Parcel reply = Parcel.obtain();
                    try {
                        // Flags 0 make this a blocking call with a reply; readException rethrows
                        // any exception the service wrote into the reply.
                        service.remote.transact(1, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw statement is never reached; it only
            // lets the compiler see that the catch block ends.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Only logs success; the value passed in is ignored.
     */
    @Override
    public final void onWebViewReady(Object value) {
        AdLogger.logInfo("Initialized webview successfully for SDKCore.");
    }

    /**
     * Box2D calls this when two fixtures start touching. Box2D does not fix which fixture is A, so
     * most pairings are tested twice with the roles swapped. The chain runs only the first branch
     * that matches, and contacts matching no branch change nothing.
     */
    @Override
    public final void beginContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        // Both bodies must carry user data; contacts involving a body without it are ignored
        // before any tag is read.
        if (fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null) {
            if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "ground")) {
                // Only the player fixture whose user data reads "foot" counts as standing; other
                // player fixtures touching ground change nothing. That fixture's user data must be
                // set, since toString is called on it directly.
                if (fixtureB.getUserData().toString().equals("foot")) {
                    ((LevelScene) this.target).grounded = true;
                    // groundContactCount counts ground fixtures the foot touches at once. Landing
                    // state is reset only when it is 0, so sliding from one ground piece onto an
                    // overlapping one only raises the count and does not restart the landing
                    // logic.
                    if (((LevelScene) this.target).groundContactCount == 0) {
                        Player player = ((LevelScene) this.target).player;
                        // Ground state 1 is what endContact resets to 0 when the last ground
                        // contact ends; the state timer restarts from 0.
                        player.groundState = 1;
                        player.stateTime = 0L;
                        AnimatedCharacter character = ((LevelScene) this.target).player;
                        character.landed = true;
                        character.jumpRequested = false;
                        // Stops the current animation so the stand or run checks below choose what
                        // plays next.
                        character.stopAnimation();
                        // Only an exactly zero horizontal velocity counts as standing still, and
                        // only a player with health above 0 switches to standing.
                        if (fixtureB.getBody().getLinearVelocity().x == 0.0f) {
                            Player standing = ((LevelScene) this.target).player;
                            if (standing.health > 0) {
                                standing.stand();
                            }
                        }
                        AnimatedCharacter animated = ((LevelScene) this.target).player;
                        // After stopAnimation above, a player still flagged as running gets its
                        // run animation restarted, so landing mid-run keeps running.
                        if (animated.running && !animated.isAnimationRunning()) {
                            ((LevelScene) this.target).player.startRunAnimation();
                        }
                    }
                    ((LevelScene) this.target).groundContactCount++;
                }
            } else if (FixtureTags.hasTag(fixtureA, "player") && FixtureTags.hasTag(fixtureB, "ground")) {
                // Same landing logic as above with the player on fixture A.
                if (fixtureA.getUserData().toString().equals("foot")) {
                    ((LevelScene) this.target).grounded = true;
                    if (((LevelScene) this.target).groundContactCount == 0) {
                        Player player = ((LevelScene) this.target).player;
                        player.groundState = 1;
                        player.stateTime = 0L;
                        AnimatedCharacter character = ((LevelScene) this.target).player;
                        character.landed = true;
                        character.jumpRequested = false;
                        character.stopAnimation();
                        if (fixtureA.getBody().getLinearVelocity().x == 0.0f) {
                            Player standing = ((LevelScene) this.target).player;
                            if (standing.health > 0) {
                                standing.stand();
                            }
                        }
                        AnimatedCharacter animated = ((LevelScene) this.target).player;
                        if (animated.running && !animated.isAnimationRunning()) {
                            ((LevelScene) this.target).player.startRunAnimation();
                        }
                    }
                    ((LevelScene) this.target).groundContactCount++;
                }
            } else if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "trap")) {
                ((LevelScene) this.target).touchingTrap = true;
            } else if (FixtureTags.hasTag(fixtureB, "trap") && FixtureTags.hasTag(fixtureA, "player")) {
                ((LevelScene) this.target).touchingTrap = true;
            } else if (FixtureTags.hasTag(fixtureB, "star") && FixtureTags.hasTag(fixtureA, "ground")) {
                // The star body's y is compared with the ground body's y minus both bodies'
                // first-fixture radii. For example, ground at 10 with radius 0.5 and star radius
                // 0.5 give a threshold of 9: a star at 8.5 becomes a sensor and passes through,
                // and one at 9.5 stays solid.
                if (fixtureB.getBody().getPosition().y < (fixtureA.getBody().getPosition().y - fixtureA.getBody().getFixtureList().get(0).getShape().getRadius()) - fixtureB.getBody().getFixtureList().get(0).getShape().getRadius()) {
                    // A sensor fixture still reports contacts but gets no collision response in
                    // Box2D; only the first fixture of the star body is changed.
                    fixtureB.getBody().getFixtureList().get(0).setSensor(true);
                } else {
                    fixtureB.getBody().getFixtureList().get(0).setSensor(false);
                }
            } else if (FixtureTags.hasTag(fixtureB, "ground") && FixtureTags.hasTag(fixtureA, "star")) {
                // Here fixture A is the star, so the same test runs with the roles swapped.
                if (fixtureA.getBody().getPosition().y < (fixtureB.getBody().getPosition().y - fixtureB.getBody().getFixtureList().get(0).getShape().getRadius()) - fixtureA.getBody().getFixtureList().get(0).getShape().getRadius()) {
                    fixtureA.getBody().getFixtureList().get(0).setSensor(true);
                } else {
                    fixtureA.getBody().getFixtureList().get(0).setSensor(false);
                }
            } else if (FixtureTags.hasTag(fixtureB, "bullet") && (FixtureTags.hasTag(fixtureA, "ground") || FixtureTags.hasTag(fixtureA, "physics"))) {
                // A bullet hitting ground or a physics-tagged body keeps its horizontal velocity
                // while its vertical velocity is replaced by a fixed 8, whatever its speed at
                // impact.
                fixtureB.getBody().setLinearVelocity(new Vector2(fixtureB.getBody().getLinearVelocity().x, 8.0f));
            } else if ((FixtureTags.hasTag(fixtureB, "ground") || FixtureTags.hasTag(fixtureB, "physics")) && FixtureTags.hasTag(fixtureA, "bullet")) {
                // Same bullet rule with the bullet on fixture A.
                fixtureA.getBody().setLinearVelocity(new Vector2(fixtureA.getBody().getLinearVelocity().x, 8.0f));
            } else if (FixtureTags.hasTag(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof EnemyData)) {
                ((LevelScene) this.target).touchingEnemy = true;
            } else if ((fixtureB.getBody().getUserData() instanceof EnemyData) && FixtureTags.hasTag(fixtureA, "player")) {
                ((LevelScene) this.target).touchingEnemy = true;
            } else if ((fixtureB.getBody().getUserData() instanceof EnemyData) && FixtureTags.hasTag(fixtureA, "trap")) {
                // A trap damages an armed enemy once; armed is cleared right after, so later trap
                // contacts do nothing until armed is true again.
                Enemy enemy = ((EnemyData) fixtureB.getBody().getUserData()).enemy;
                if (enemy.armed) {
                    enemy.changeHealth(-1);
                    enemy.armed = false;
                }
            } else if ((fixtureA.getBody().getUserData() instanceof EnemyData) && FixtureTags.hasTag(fixtureB, "trap")) {
                Enemy enemy = ((EnemyData) fixtureA.getBody().getUserData()).enemy;
                if (enemy.armed) {
                    enemy.changeHealth(-1);
                    enemy.armed = false;
                }
            } else if ((fixtureB.getBody().getUserData() instanceof EnemyData) && (fixtureA.getBody().getUserData() instanceof EnemyData)) {
                // Enemy against enemy: an armed enemy damages the other, and when both are armed
                // both take damage; invulnerable enemies are never damaged here.
                Enemy enemyA = ((EnemyData) fixtureA.getBody().getUserData()).enemy;
                Enemy enemyB = ((EnemyData) fixtureB.getBody().getUserData()).enemy;
                if (enemyA.armed && enemyB.armed) {
                    if (!enemyA.invulnerable) {
                        enemyA.changeHealth(-1);
                    }
                    if (!enemyB.invulnerable) {
                        enemyB.changeHealth(-1);
                    }
                } else if (enemyA.armed) {
                    if (!enemyB.invulnerable) {
                        enemyB.changeHealth(-1);
                    }
                } else if (enemyB.armed) {
                    if (!enemyA.invulnerable) {
                        enemyA.changeHealth(-1);
                    }
                } else if (!enemyA.invulnerable && !enemyB.invulnerable) {
                    fixtureA.getBody().setLinearVelocity(-fixtureA.getBody().getLinearVelocity().x, fixtureA.getBody().getLinearVelocity().y);
                    fixtureB.getBody().setLinearVelocity(-fixtureB.getBody().getLinearVelocity().x, fixtureB.getBody().getLinearVelocity().y);
                }
            } else if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "ground1")) {
                // "ground1" fixtures get the same landing treatment as "ground" fixtures, foot
                // check and counter included.
                if (fixtureB.getUserData().toString().equals("foot")) {
                    ((LevelScene) this.target).grounded = true;
                    if (((LevelScene) this.target).groundContactCount == 0) {
                        Player player = ((LevelScene) this.target).player;
                        player.groundState = 1;
                        player.stateTime = 0L;
                        AnimatedCharacter character = ((LevelScene) this.target).player;
                        character.landed = true;
                        character.jumpRequested = false;
                        character.stopAnimation();
                        if (fixtureB.getBody().getLinearVelocity().x == 0.0f) {
                            Player standing = ((LevelScene) this.target).player;
                            if (standing.health > 0) {
                                standing.stand();
                            }
                        }
                        AnimatedCharacter animated = ((LevelScene) this.target).player;
                        if (animated.running && !animated.isAnimationRunning()) {
                            ((LevelScene) this.target).player.startRunAnimation();
                        }
                    }
                    ((LevelScene) this.target).groundContactCount++;
                }
            } else if (!FixtureTags.hasTag(fixtureA, "player") || !FixtureTags.hasTag(fixtureB, "ground1")) {
            } else {
                // Landing logic again for a player on fixture A touching "ground1" on fixture B.
                // The empty branch above catches every other contact, so this one runs only for
                // that exact pair.
                if (fixtureA.getUserData().toString().equals("foot")) {
                    ((LevelScene) this.target).grounded = true;
                    if (((LevelScene) this.target).groundContactCount == 0) {
                        Player player = ((LevelScene) this.target).player;
                        player.groundState = 1;
                        player.stateTime = 0L;
                        AnimatedCharacter character = ((LevelScene) this.target).player;
                        character.landed = true;
                        character.jumpRequested = false;
                        character.stopAnimation();
                        if (fixtureA.getBody().getLinearVelocity().x == 0.0f) {
                            Player standing = ((LevelScene) this.target).player;
                            if (standing.health > 0) {
                                standing.stand();
                            }
                        }
                        AnimatedCharacter animated = ((LevelScene) this.target).player;
                        if (animated.running && !animated.isAnimationRunning()) {
                            ((LevelScene) this.target).player.startRunAnimation();
                        }
                    }
                    ((LevelScene) this.target).groundContactCount++;
                }
            }
        }
    }

    /**
     * Chooses a diagnostics logger from level and two flags, then forwards the message. Level 1
     * gives verbose and level 4 gives debug. Levels 2 and 5 give the error and warning families:
     * monitored wins first, then local when service is false, else the plain log. Level 3 or any
     * other value gives info. Target must be a LoggerHost whose service is a MeasurementService.
     */
    public final void logEvent(int level, String message, List args, boolean monitored, boolean service) {
        MessageLogger logger;
        int index = level - 1;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        // checkReady is called on the diagnostics object before any logger field
                        // on it is read, in every branch.
                        Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                        MeasurementService.checkReady(diagnostics);
                        logger = diagnostics.infoLog;
                    } else if (monitored) {
                        Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                        MeasurementService.checkReady(diagnostics);
                        logger = diagnostics.monitoredWarningLog;
                    } else if (!service) {
                        Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                        MeasurementService.checkReady(diagnostics);
                        logger = diagnostics.localWarningLog;
                    } else {
                        Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                        MeasurementService.checkReady(diagnostics);
                        logger = diagnostics.warningLog;
                    }
                } else {
                    Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                    MeasurementService.checkReady(diagnostics);
                    logger = diagnostics.debugLog;
                }
            } else if (monitored) {
                Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                MeasurementService.checkReady(diagnostics);
                logger = diagnostics.monitoredErrorLog;
            } else if (!service) {
                Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                MeasurementService.checkReady(diagnostics);
                logger = diagnostics.localErrorLog;
            } else {
                Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
                MeasurementService.checkReady(diagnostics);
                logger = diagnostics.errorLog;
            }
        } else {
            Diagnostics diagnostics = ((MeasurementService) ((LoggerHost) this.target).service).diagnostics;
            MeasurementService.checkReady(diagnostics);
            logger = diagnostics.verboseLog;
        }
        // The argument count picks the logger overload, with the first argument passed before the
        // message. With 0 or more than 3 arguments only the message is logged and the arguments
        // are dropped; for example, 4 arguments call log(message). The list must not be null.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    logger.log(message);
                    return;
                }
                // For three arguments the order is args[0], message, args[1], args[2].
                logger.logWithThreeArgs(args.get(0), message, args.get(1), args.get(2));
                return;
            }
            logger.logWithTwoArgs(args.get(0), message, args.get(1));
            return;
        }
        logger.logWithArg(args.get(0), message);
    }

    /**
     * Asks the target factory for a provider and passes the result through BoundaryProxies.castTo
     * with the provider boundary interface class before returning it typed as that interface.
     */
    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryProxies.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    /**
     * The entry must be a CodedEntry; its code field is returned as is.
     */
    @Override
    public final int getCode(Object entry) {
        return ((CodedEntry) entry).code;
    }

    /**
     * Passes straight through to the target factory.
     */
    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Box2D calls this when two fixtures stop touching. For "ground" and "ground1" it mirrors
     * beginContact: the foot leaving the last ground fixture makes the player airborne, and the
     * counter is decremented. Trap and enemy contacts clear their flags.
     */
    @Override
    public final void endContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        if (fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null) {
            if (FixtureTags.hasTag(fixtureA, "ground") && FixtureTags.hasTag(fixtureB, "player")) {
                if (fixtureB.getUserData().toString().equals("foot")) {
                    Player player = ((LevelScene) this.target).player;
                    // The guard also covers the decrement, so while health is 0 or the body is
                    // inactive the count is left unchanged; for example, a count of 2 stays 2.
                    if (player.health > 0 && player.body.isActive()) {
                        LevelScene scene = (LevelScene) this.target;
                        // A count of exactly 1 means this contact is the last ground fixture under
                        // the foot; with 2 or more the player stays grounded.
                        if (scene.groundContactCount == 1) {
                            AnimatedCharacter character = scene.player;
                            character.landed = false;
                            character.groundState = 0;
                            character.stopAnimation();
                            Player current = ((LevelScene) this.target).player;
                            if (current.health > 0) {
                                // A jump requested while grounded is performed as the foot leaves
                                // the last ground fixture, and the request is cleared so it runs
                                // only once.
                                if (current.jumpRequested) {
                                    current.jump();
                                    ((LevelScene) this.target).player.jumpRequested = false;
                                } else {
                                    current.fall();
                                    // Outside walk speed, the vertical velocity is replaced by 3.8
                                    // after fall(), keeping the current horizontal velocity.
                                    if (Player.speed != Player.walkSpeed) {
                                        Body body = ((LevelScene) this.target).player.body;
                                        body.setLinearVelocity(body.getLinearVelocity().x, 3.8f);
                                    }
                                }
                            }
                        }
                        LevelScene counted = (LevelScene) this.target;
                        // Decrement and then clamp. A count of 0, where no begin was counted,
                        // would become -1 and is reset to 0, so the next beginContact still sees 0
                        // and runs the landing logic.
                        if (--counted.groundContactCount < 0) {
                            counted.groundContactCount = 0;
                        }
                    }
                }
            } else if (FixtureTags.hasTag(fixtureB, "ground") && FixtureTags.hasTag(fixtureA, "player")) {
                // Same airborne logic with the player on fixture A.
                if (fixtureA.getUserData().toString().equals("foot")) {
                    Player player = ((LevelScene) this.target).player;
                    if (player.health > 0 && player.body.isActive()) {
                        LevelScene scene = (LevelScene) this.target;
                        if (scene.groundContactCount == 1) {
                            AnimatedCharacter character = scene.player;
                            character.landed = false;
                            character.groundState = 0;
                            character.stopAnimation();
                            Player current = ((LevelScene) this.target).player;
                            if (current.health > 0) {
                                if (current.jumpRequested) {
                                    current.jump();
                                    ((LevelScene) this.target).player.jumpRequested = false;
                                } else {
                                    current.fall();
                                    if (Player.speed != Player.walkSpeed) {
                                        Body body = ((LevelScene) this.target).player.body;
                                        body.setLinearVelocity(body.getLinearVelocity().x, 3.8f);
                                    }
                                }
                            }
                        }
                        LevelScene counted = (LevelScene) this.target;
                        if (--counted.groundContactCount < 0) {
                            counted.groundContactCount = 0;
                        }
                    }
                }
            } else if (FixtureTags.hasTag(fixtureB, "player") && FixtureTags.hasTag(fixtureA, "trap")) {
                ((LevelScene) this.target).touchingTrap = false;
            } else if (FixtureTags.hasTag(fixtureB, "trap") && FixtureTags.hasTag(fixtureA, "player")) {
                ((LevelScene) this.target).touchingTrap = false;
            } else if (FixtureTags.hasTag(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof EnemyData)) {
                ((LevelScene) this.target).touchingEnemy = false;
            } else if ((fixtureB.getBody().getUserData() instanceof EnemyData) && FixtureTags.hasTag(fixtureA, "player")) {
                ((LevelScene) this.target).touchingEnemy = false;
            } else if (FixtureTags.hasTag(fixtureA, "ground1") && FixtureTags.hasTag(fixtureB, "player")) {
                // "ground1" leaving is handled exactly like "ground", with the player on fixture
                // B.
                if (fixtureB.getUserData().toString().equals("foot")) {
                    Player player = ((LevelScene) this.target).player;
                    if (player.health > 0 && player.body.isActive()) {
                        LevelScene scene = (LevelScene) this.target;
                        if (scene.groundContactCount == 1) {
                            AnimatedCharacter character = scene.player;
                            character.landed = false;
                            character.groundState = 0;
                            character.stopAnimation();
                            Player current = ((LevelScene) this.target).player;
                            if (current.health > 0) {
                                if (current.jumpRequested) {
                                    current.jump();
                                    ((LevelScene) this.target).player.jumpRequested = false;
                                } else {
                                    current.fall();
                                    if (Player.speed != Player.walkSpeed) {
                                        Body body = ((LevelScene) this.target).player.body;
                                        body.setLinearVelocity(body.getLinearVelocity().x, 3.8f);
                                    }
                                }
                            }
                        }
                        LevelScene counted = (LevelScene) this.target;
                        if (--counted.groundContactCount < 0) {
                            counted.groundContactCount = 0;
                        }
                    }
                }
            } else if (!FixtureTags.hasTag(fixtureB, "ground1") || !FixtureTags.hasTag(fixtureA, "player")) {
            } else {
                // Runs only for a player on fixture A leaving "ground1" on fixture B; the empty
                // branch above catches every other contact.
                if (fixtureA.getUserData().toString().equals("foot")) {
                    Player player = ((LevelScene) this.target).player;
                    if (player.health > 0 && player.body.isActive()) {
                        LevelScene scene = (LevelScene) this.target;
                        if (scene.groundContactCount == 1) {
                            AnimatedCharacter character = scene.player;
                            character.landed = false;
                            character.groundState = 0;
                            character.stopAnimation();
                            Player current = ((LevelScene) this.target).player;
                            if (current.health > 0) {
                                if (current.jumpRequested) {
                                    current.jump();
                                    ((LevelScene) this.target).player.jumpRequested = false;
                                } else {
                                    current.fall();
                                    if (Player.speed != Player.walkSpeed) {
                                        Body body = ((LevelScene) this.target).player.body;
                                        body.setLinearVelocity(body.getLinearVelocity().x, 3.8f);
                                    }
                                }
                            }
                        }
                        LevelScene counted = (LevelScene) this.target;
                        if (--counted.groundContactCount < 0) {
                            counted.groundContactCount = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * The entry must be a CodedEntry; its enabled flag is returned as is.
     */
    @Override
    public final boolean isEnabled(Object entry) {
        return ((CodedEntry) entry).enabled;
    }

    /**
     * Reports the failure three ways: to the exception reporter under a fixed origin label, as a
     * ping named "sgf" carrying the error message under "sgf_reason", and to the error log. Target
     * must be a SignalGenerator; a null message is sent as is.
     */
    @Override
    public final void onInitializeFailed(Throwable error) {
        AdsRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.target;
        PingHelper.sendPing(generator.pingSender, generator.pingContext, "sgf", new Pair<>("sgf_reason", error.getMessage()));
        AdLogger.logError("Failed to initialize webview for loading SDKCore. ", error);
    }

    /**
     * Timer callback from AndEngine; type picks which target class and action are used.
     */
    @Override
    public final void onTimePassed(TimerHandler timerHandler) {
        switch (this.type) {
            // Makes the result panel's three texts and three buttons visible in the same tick.
            case 6:
                ((ResultPanel) this.target).titleText.setVisible(true);
                ((ResultPanel) this.target).scoreText.setVisible(true);
                ((ResultPanel) this.target).coinsText.setVisible(true);
                ((ResultPanel) this.target).menuButton.setVisible(true);
                ((ResultPanel) this.target).retryButton.setVisible(true);
                ((ResultPanel) this.target).nextButton.setVisible(true);
                return;
            case 7:
                ((BodyDeactivator) this.target).entity.body.setActive(false);
                return;
            case 8: {
                // Halts the player before any screen is shown. The training level id comes from a
                // string resource parsed with parseInt, which throws NumberFormatException if the
                // resource is not an integer.
                LevelScene levelScene = ((LevelEndTrigger) this.target).controller.scene;
                levelScene.player.halt();
                int trainingLevelId = Integer.parseInt(ResourcesManager.instance.activity.getString(R.string.train_levelId));
                int levelIndex = levelScene.levelIndex;
                // On the training level the training screen is shown and no interstitial; any
                // other level shows the level-complete screen, then an interstitial when ads are
                // enabled.
                if (levelIndex == trainingLevelId) {
                    levelScene.trainingCompleteScreen.show(levelScene, levelScene.gameActivity, levelIndex, levelScene.score, levelScene.elapsedTime, levelScene.coins, levelScene.starCount, levelScene.enemyCount, levelScene.deathCount);
                } else {
                    levelScene.levelCompleteScreen.show(levelScene, levelScene.gameActivity, levelIndex, levelScene.score, levelScene.elapsedTime, levelScene.coins, levelScene.starCount, levelScene.enemyCount, levelScene.deathCount);
                    if (GameAdFlags.adsEnabled) {
                        levelScene.resourcesManager.adHelper.showInterstitial();
                    }
                }
                SharedPreferences sharedPreferences = levelScene.levelPrefs;
                // Each value is committed through its own editor, and commit() writes
                // synchronously on the calling thread, so this is three separate blocking writes.
                sharedPreferences.edit().putInt("playerState", levelScene.player.state).commit();
                sharedPreferences.edit().putInt("playerStateInLevel", levelIndex).commit();
                sharedPreferences.edit().putInt("bullets", levelScene.bullets).commit();
                return;
            }
            case 9:
                ((TimedScene) this.target).registerUpdateHandler(new SceneUpdateHandler(this, 3));
                return;
            case 10: {
                FloatingSprite sprite = (FloatingSprite) ((SpriteHolder) this.target).sprite;
                // Clearing first stops any running sequence, so bob modifiers never stack.
                sprite.clearEntityModifiers();
                float startY = sprite.baseY;
                // Moves up 105 units over 1 s, waits 2 s, then returns over 1 s, for 4 s in total;
                // it always starts from baseY, not the sprite's current y.
                sprite.bobModifier = new SequenceEntityModifier(new MoveYModifier(1.0f, startY, startY + 105.0f), new DelayModifier(2.0f), new MoveYModifier(1.0f, startY + 105.0f, startY));
                sprite.registerEntityModifier(sprite.bobModifier);
                // Sets the timer interval to 6 s, 2 s longer than the 4 s sequence.
                timerHandler.setTimerSeconds(6.0f);
                return;
            }
            case 11:
                ((DelayedTask) this.target).onDelayElapsed();
                return;
            case 12: {
                PatrolEnemy enemy = (PatrolEnemy) this.target;
                // A dead enemy is left alone. Otherwise patrolCount goes up, chasing and hit are
                // cleared, the body is reactivated with velocity (speed, 0), and the animation
                // gets three 200 ms frames.
                if (!enemy.dead) {
                    enemy.patrolCount++;
                    enemy.chasing = false;
                    enemy.hit = false;
                    enemy.velocityX = -enemy.speed;
                    enemy.body.setActive(true);
                    ((PatrolEnemy) this.target).body.setLinearVelocity(new Vector2(((PatrolEnemy) this.target).speed, 0.0f));
                    ((PatrolEnemy) this.target).animate(new long[]{200L, 200L, 200L});
                }
                return;
            }
            case 13: {
                SceneHolder holder = ((SoundTimerSource) this.target).holder;
                Sound sound = holder.scene.effectSound;
                // Play is skipped when no effect sound is loaded.
                if (sound != null) {
                    sound.play();
                }
                return;
            }
            case 14: {
                SpeedBoost boost = (SpeedBoost) this.target;
                // Ends the boost only while it is active and the player is not speed-locked.
                // Player.speed returns to normalSpeed unless it is 0, so a stopped player stays
                // stopped.
                if (boost.active) {
                    AnimatedCharacter character = boost.scene.player;
                    if (!character.speedLocked) {
                        if (Player.speed != 0) {
                            Player.speed = Player.normalSpeed;
                        }
                        // A running animation is restarted through startRunAnimation; a stopped
                        // one is left stopped.
                        if (character.isAnimationRunning()) {
                            character.startRunAnimation();
                        }
                        Log.d("speed", Integer.toString(Player.speed));
                    }
                }
                return;
            }
            // Types 16, 17 and 18 clear the cooldown of the move-left, move-right and jump
            // controls' owner.
            case 16:
                ((MoveLeftControl) this.target).owner.cooldown = false;
                return;
            case 17:
                ((MoveRightControl) this.target).owner.cooldown = false;
                return;
            case 18:
                ((JumpControl) this.target).owner.cooldown = false;
                return;
            // Any type without its own case, such as 15 or 19, lands here, so the target must be a
            // FireControl.
            default:
                ((FireControl) this.target).owner.cooldown = false;
                return;
        }
    }

    /**
     * Required by ContactListener; nothing runs after the solver.
     */
    @Override
    public final void postSolve(Contact contact, ContactImpulse contactImpulse) {
    }

    /**
     * Disables player-enemy contacts for the current step, so the bodies pass through each other
     * with no push. Box2D still reports begin and end for them, so touchingEnemy is still set and
     * cleared.
     */
    @Override
    public final void preSolve(Contact contact, Manifold manifold) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        if (fixtureA != null && fixtureB != null && fixtureA.getBody().getUserData() != null && fixtureB.getBody().getUserData() != null) {
            if (FixtureTags.hasTag(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof EnemyData)) {
                contact.setEnabled(false);
            } else if ((fixtureB.getBody().getUserData() instanceof EnemyData) && FixtureTags.hasTag(fixtureA, "player")) {
                contact.setEnabled(false);
            }
        }
    }

    /**
     * Stores a bundle as a path-plus-query string with the current time. For example, origin "app"
     * with {a: "1"} becomes "app?a=1". It must run on the scheduler's worker thread and does
     * nothing while the service is disabled. Origin must not be null.
     */
    public final void recordBundle(Bundle bundle, String origin) {
        Scheduler scheduler = ((MeasurementService) this.target).scheduler;
        MeasurementService.checkReady(scheduler);
        scheduler.checkOnWorkerThread();
        if (!((MeasurementService) this.target).isDisabled()) {
            String encoded = null;
            if (!bundle.isEmpty()) {
                // An empty origin becomes "auto" so the string always has a path.
                if (origin.isEmpty()) {
                    origin = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(origin);
                for (String key : bundle.keySet()) {
                    // Values are read with getString, one query parameter per key.
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                encoded = builder.build().toString();
            }
            // encoded stays null for an empty bundle, so nothing is written and the previously
            // stored value and time are kept.
            if (!TextUtils.isEmpty(encoded)) {
                PersistedState state = ((MeasurementService) this.target).storage;
                MeasurementService.checkInitialized(state);
                state.queuedParams.set(encoded);
                // The stored time is what hasRecordedTime and isTimeoutElapsed read.
                state.queuedParamsTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Type 20 gets a ConcurrentHashMap target, 21 gets null, and any other type gets a plain
     * HashMap.
     */
    public CallbackDispatcher(int type) {
        this.type = type;
        if (type != 20) {
            if (type != 21) {
                this.target = new HashMap<>();
                return;
            }
            this.target = null;
            return;
        }
        this.target = new ConcurrentHashMap<>();
    }

    /**
     * Target must be an OverlayListener. A non-empty token is stored unless the ignore flag is on.
     * Codes 8152, 8153 and 8155 send opened, clicked and close events with empty maps. 8157 clears
     * token, data and active without sending anything, even a token set just above. 8160 to 8162
     * send a failed-to-open event whose "error" value is the code as a string, such as "8161". Any
     * other code does nothing beyond the token step.
     */
    public final void onOverlayEvent(OverlayEvent event) {
        OverlayListener listener = (OverlayListener) this.target;
        String token = event.token;
        if (!TextUtils.isEmpty(token)) {
            Flag flag = AdsFlagKeys.ignoreOverlayToken;
            // The flag is read again on every event and unboxed, so the reader must return a
            // Boolean.
            if (!((Boolean) AdsFlagRegistry.instance.reader.get(flag)).booleanValue()) {
                listener.overlayToken = token;
            }
        }
        int code = event.code;
        if (code == 8152) {
            listener.sendEvent("onLMDOverlayOpened", new HashMap<>());
        } else if (code == 8153) {
            listener.sendEvent("onLMDOverlayClicked", new HashMap<>());
        } else if (code == 8155) {
            listener.sendEvent("onLMDOverlayClose", new HashMap<>());
        } else if (code != 8157) {
            switch (code) {
                case 8160:
                case 8161:
                case 8162:
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("error", String.valueOf(code));
                    listener.sendEvent("onLMDOverlayFailedToOpen", hashMap);
                    return;
                default:
                    return;
            }
        } else {
            listener.overlayToken = null;
            listener.overlayData = null;
            listener.overlayActive = false;
        }
    }

    /**
     * Only a stored time above 0 counts as recorded; 0 or a negative value means none.
     */
    public final boolean hasRecordedTime() {
        PersistedState state = ((MeasurementService) this.target).storage;
        MeasurementService.checkInitialized(state);
        return state.queuedParamsTime.get() > 0L;
    }

    /**
     * Returns false when no time is stored. Otherwise it is true only when the elapsed time is
     * strictly greater than the configured expiry: stored 1000 and now 5000 give 4000, which
     * exceeds an expiry of 3000 but not 4000.
     */
    public final boolean isTimeoutElapsed() {
        if (!hasRecordedTime()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        PersistedState state = ((MeasurementService) this.target).storage;
        MeasurementService.checkInitialized(state);
        return currentTimeMillis - state.queuedParamsTime.get() > ((MeasurementService) this.target).config.getLong(null, ConfigKeys.queuedParamsExpiry);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable, checked or not, leaves unchanged.
        throw (T) thrown;
    }
}
