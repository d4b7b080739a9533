/*
 * Exercises LevelScene's gameplay rules under Robolectric on a fresh scene per test: enemy
 * collision results through handleCollision, run detection on row 4 of tileGrid, merging and
 * splitting of shared row bodies by updateBlockPhysics, and the begin, end and preSolve callbacks
 * routed through a CallbackDispatcher built on the scene. The helpers put fixtures, blocks and
 * contacts straight into the scene's physics world and grid, so each assertion follows one
 * synchronous call without stepping the world. Pixel and metre values convert at 32 pixels per
 * metre throughout.
 */
package unnamed;

import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
    LevelScene s;
    Player p;
    CallbackDispatcher l;

    /**
     * A Contact whose fixtures are fixed at construction and whose setEnabled only records its
     * argument in on, so a test can read back what preSolve decided; on starts true, so an
     * untouched contact reads as enabled.
     */
    static class C extends Contact {
        final Fixture a, b;
        boolean on = true;
        C(World w, Fixture a, Fixture b) { super(w, 0); this.a = a; this.b = b; }
        public Fixture getFixtureA() { return a; }
        public Fixture getFixtureB() { return b; }
        public void setEnabled(boolean f) { on = f; }
    }

    @Before
    public void setUp() {
        s = LevelObjectsTest.start(90);
        p = s.player;
        l = new CallbackDispatcher(s, 15);
    }

    C c(Fixture a, Fixture b) { return new C(s.physicsWorld.getWorld(), a, b); }
    /**
     * Each call hands the dispatcher a new contact for the given fixture order, so tests can send
     * both orders and repeat the same pair.
     */
    void begin(Fixture a, Fixture b) { l.beginContact(c(a, b)); }
    void end(Fixture a, Fixture b) { l.endContact(c(a, b)); }

    /**
     * Creates a dynamic circle at x 320 px with its centre y and radius given in metres (y 2 puts
     * it at 64 px), tags the body with the given object and returns its single fixture; the tests
     * choose how a contact is treated through these tags.
     */
    Fixture fx(Object tag, float y, float r) {
        Body b = PhysicsFactory.createCircleBody(s.physicsWorld, 320, y * 32, r * 32, BodyType.DynamicBody, LevelScene.GROUND_FIXTURE);
        b.setUserData(tag);
        return b.getFixtureList().get(0);
    }

    /**
     * Positions the player in pixels and gives it a purely vertical velocity, then returns
     * handleCollision's result code with the trailing flags false and true.
     */
    int hit(Enemy e, float x, float y, float vy) {
        p.setPosition(x, y);
        p.body.setLinearVelocity(0, vy);
        return LevelScene.handleCollision(s, p, e, false, true);
    }

    /**
     * The block's centre x, 32c+32 px, lies on the border between columns c and c+1, and the block
     * fills all four cells of rows 4 and 5 at those columns, so blocks two columns apart are
     * neighbours; for example, blk(6) covers columns 6 and 7 and is centred at 224 px.
     */
    Block blk(int c) {
        Block b = new Block(s, c * 32 + 32, 544, ResourcesManager.instance.destroyBlockRegion, s.vbom, LevelScene.GROUND_FIXTURE, null);
        b.row = 4;
        b.column = c;
        s.tileGrid[4][c] = s.tileGrid[4][c + 1] = s.tileGrid[5][c] = s.tileGrid[5][c + 1] = b;
        return b;
    }

    /**
     * Requires an active body centred midway across columns from to to, at (from+to)*16 px;
     * span(a, 6, 10) expects 256 px, which is 8 m times 32.
     */
    void span(Block b, int from, int to) {
        assertTrue(b.body.isActive());
        assertEquals((from + to) * 16, b.body.getPosition().x * 32, 0.1);
    }

    @Test
    public void collisionIgnoredOrEnemyRemoved() {
        Worm w = LevelObjectsTest.one(s, Worm.class);
        w.setPosition(1000, 92);
        s.canStomp = true;
        // A null enemy and an enemy 100 px away both give 3. Each later case changes one flag and
        // restores it afterwards, so each result is due to that flag alone.
        assertEquals(3, hit(null, 0, 0, 0));
        assertEquals(3, hit(w, 900, 96, 0));
        w.isDead = true;
        assertEquals(3, hit(w, 1000, 96, 0));
        w.isDead = false;
        assertEquals(4, LevelScene.handleCollision(s, p, w, true, true));
        s.canStomp = false;
        assertEquals(4, hit(w, 1000, 140, -9));
        s.canStomp = true;
        w.isDying = true;
        assertEquals(4, hit(w, 1000, 96, 0));
        w.isDying = false;
        p.isDead = w.isHarmless = true;
        assertEquals(4, hit(w, 1000, 96, 0));
        p.isDead = false;
        assertEquals(4, hit(w, 1000, 96, 0));
        p.isDying = true;
        w.isHarmless = false;
        assertEquals(4, hit(w, 1000, 96, 0));
        p.isDying = false;
        p.finished = true;
        assertEquals(4, hit(w, 1000, 96, 0));
        p.finished = false;
        // With every flag restored, a stomp from 48 px above the worm (140 against 92) while
        // falling at -9 succeeds: the worm dies, canStomp is cleared, the player's vertical
        // velocity becomes 10 and the score reaches 100.
        assertEquals(3, hit(w, 1000, 140, -9));
        assertTrue(w.isDead && !s.canStomp);
        assertEquals(10, p.body.getLinearVelocity().y, 0);
        assertEquals(100, s.score);
    }

    @Test
    public void shellsAreStompedAndKickedAwayAndTouchesHurt() {
        Turtle t = LevelObjectsTest.one(s, Turtle.class);
        t.setPosition(1000, 92);
        s.canStomp = true;
        // canStomp is set again before each hit because, as the previous test shows, a successful
        // stomp clears it.
        assertEquals(2, hit(t, 990, 140, -9));
        assertTrue(t.hasShell && !t.isShellMoving && !t.isDead);
        s.canStomp = true;
        assertEquals(2, hit(t, 960, 96, 0));
        assertTrue(t.isShellMoving && t.armed);
        assertEquals(-1, t.direction);
        s.canStomp = true;
        // Stomping the moving shell stops it; a stomp from x 1010 and a touch from 1040 both leave
        // direction 1, while the touch from 960 gave -1.
        assertEquals(2, hit(t, 1010, 140, -9));
        assertFalse(t.isShellMoving);
        assertEquals(1, t.direction);
        s.canStomp = true;
        t.direction = -1;
        assertEquals(2, hit(t, 1040, 96, 0));
        assertEquals(1, t.direction);
        // Once the shell is no longer harmless, a touch with powerState 1 returns 1 and only
        // starts blinking; a second touch, with canStomp restored, kills the player.
        t.isHarmless = false;
        p.powerState = 1;
        assertEquals(1, hit(t, 1040, 96, 0));
        assertTrue(p.blinking && !p.isDead && !s.canStomp);
        s.canStomp = true;
        assertEquals(1, hit(t, 1040, 96, 0));
        assertTrue(p.isDead);
    }

    @Test
    public void findBlockEdgeStopsAtRunEndsAndMapEdges() {
        Block[] g = s.tileGrid[4];
        int w = g.length;
        // Cells 0, 4, 6, 8, w-4 and w-2 of row 4 share one non-null entry borrowed from row 14,
        // and the expectations treat every other cell as a gap.
        for (int c : new int[]{0, 4, 6, 8, w - 4, w - 2}) g[c] = s.tileGrid[14][20];
        // Columns 4, 6 and 8 form one run of two-column blocks. Searching left from 8 gives its
        // first column, 4, and searching right from 4 gives 10, one past the last block's second
        // column; the lone block at column 0 yields 0 and 2, and the pair at the right map edge
        // yields w.
        assertEquals(4, s.findBlockEdge(8, 4, true));
        assertEquals(10, s.findBlockEdge(4, 4, false));
        assertEquals(0, s.findBlockEdge(0, 4, true));
        assertEquals(2, s.findBlockEdge(0, 4, false));
        assertEquals(w, s.findBlockEdge(w - 4, 4, false));
        assertEquals(w - 4, s.findBlockEdge(w - 2, 4, true));
    }

    @Test
    public void addedBlockJoinsNeighbourRuns() {
        // b at column 8 touches a (columns 6 and 7) but not d (columns 12 and 13); a and d keep
        // the bodies their construction gave them.
        Block a = blk(6), b = blk(8), d = blk(12);
        Body own = a.body, single = d.body;
        s.updateBlockPhysics(b, true);
        assertSame(a.body, b.body);
        span(a, 6, 10);
        assertFalse(own.isActive());
        Body run = a.body;
        // c at column 10 bridges the run ending at column 9 and d, so all four blocks share one
        // body over 6 to 14, and both earlier bodies are switched off.
        Block c = blk(10);
        s.updateBlockPhysics(c, true);
        for (Block x : new Block[]{a, b, d}) assertSame(c.body, x.body);
        span(c, 6, 14);
        assertFalse(run.isActive() || single.isActive());
        // Adding at column 4 extends the run at its left end and moves the centre to (4+14)*16 =
        // 288 px.
        Block e = blk(4);
        s.updateBlockPhysics(e, true);
        for (Block x : new Block[]{a, b, c, d}) assertSame(e.body, x.body);
        span(e, 4, 14);
    }

    @Test
    public void revealedBlockLeftOfRunSwitchesOffTheRunBody() {
        Block a = blk(6), b = blk(8), h = blk(4);
        s.updateBlockPhysics(b, true);
        Body run = a.body;
        h.body = null; // a revealed HiddenBlock's own body is physicsBody
        s.updateBlockPhysics(h, true);
        assertFalse(run.isActive());
        span(h, 4, 10);
    }

    @Test
    public void removedBlockSplitsItsRun() {
        Block[] b = new Block[7];
        for (int i = 0; i < 7; i++) b[i] = blk(4 + 2 * i);
        // All seven blocks, covering columns 4 through 17, are given one shared row body.
        Body run = PhysicsHelper.createRowBody(4, 4, 18, s.physicsWorld, LevelScene.GROUND_FIXTURE);
        for (Block x : b) x.body = run;
        // Removing the middle block at column 10 switches the shared body off, clears the removed
        // block's grid cells and gives each side its own body, 4 to 10 and 12 to 18.
        s.updateBlockPhysics(b[3], false);
        assertFalse(run.isActive());
        assertNull(s.tileGrid[5][11]);
        assertTrue(b[0].body == b[2].body && b[4].body == b[6].body);
        span(b[0], 4, 10);
        span(b[4], 12, 18);
        // Removing an end block shrinks that side's body instead of splitting it.
        s.updateBlockPhysics(b[0], false);
        s.updateBlockPhysics(b[6], false);
        assertTrue(b[1].body == b[2].body && b[4].body == b[5].body);
        span(b[1], 6, 10);
        span(b[5], 12, 16);
        Body left = b[1].body;
        // When one block would be left alone, it keeps the old body, now inactive; a removed
        // isolated block likewise leaves its own body inactive.
        s.updateBlockPhysics(b[1], false);
        assertFalse(left.isActive());
        assertSame(left, b[2].body);
        Block one = blk(22);
        s.updateBlockPhysics(one, false);
        assertFalse(one.body.isActive());
    }

    @Test
    public void footContactsCountOnceEachAndLeaveAtTheLast() {
        // Fixture 2 of the player body is used as the foot and fixture 0 as the torso.
        Fixture foot = p.body.getFixtureList().get(2), torso = p.body.getFixtureList().get(0), g = fx("ground", 2, 1);
        s.groundContactCount = 0;
        p.landed = s.grounded = false;
        // The first foot contact, in either fixture order, sets grounded and landed. The torso
        // contact does not change groundContactCount, so only the two foot contacts count.
        begin(g, foot);
        assertTrue(s.grounded && p.landed);
        begin(foot, g);
        begin(torso, g);
        assertEquals(2, s.groundContactCount);
        // landed holds until the last foot contact ends, which also resets groundState to 0; one
        // extra end must leave the counter at 0, not negative.
        end(g, foot);
        assertTrue(p.landed);
        end(foot, g);
        assertFalse(p.landed);
        assertEquals(0, p.groundState);
        end(foot, g);
        assertEquals(0, s.groundContactCount);
    }

    @Test
    public void trapEnemyStarAndBulletContacts() {
        Fixture pf = p.body.getFixtureList().get(0), trap = fx("trap", 2, 1), en = LevelObjectsTest.one(s, Worm.class).body.getFixtureList().get(0);
        Fixture[] t = {trap, pf}, e = {en, pf};
        // Each pass swaps the fixture order, so the trap and enemy flags must be set and cleared
        // whichever fixture is A, and preSolve must disable a player-enemy contact in both orders.
        for (int i = 0; i < 2; i++) {
            begin(t[i], t[1 - i]);
            assertTrue(s.touchingTrap);
            end(t[1 - i], t[i]);
            assertFalse(s.touchingTrap);
            begin(e[i], e[1 - i]);
            assertTrue(s.touchingEnemy);
            end(e[1 - i], e[i]);
            assertFalse(s.touchingEnemy);
            C k = c(e[i], e[1 - i]);
            l.preSolve(k, null);
            assertFalse(k.on);
        }
        C k = c(pf, trap);
        l.preSolve(k, null);
        assertTrue(k.on);
        // The ground's centre is at y 10 m with radius 2, and the star moves between 6.9 and 7.1
        // m: at 6.9 it becomes a sensor and at 7.1 it stops being one, in either order, while the
        // ground never becomes a sensor.
        Fixture g = fx("ground", 10, 2), star = fx("star", 6.9f, 1);
        begin(g, star);
        assertTrue(star.isSensor());
        star.getBody().setTransform(10, 7.1f, 0);
        begin(g, star);
        assertFalse(star.isSensor());
        star.getBody().setTransform(10, 6.9f, 0);
        begin(star, g);
        assertTrue(star.isSensor());
        assertFalse(g.isSensor());
        // A bullet that meets ground gets vertical velocity 8 instead of -3; one that meets a body
        // tagged physics keeps its horizontal -5 and also gets 8.
        Fixture bullet = fx("bullet", 3, 0.3f);
        bullet.getBody().setLinearVelocity(5, -3);
        begin(g, bullet);
        assertEquals(8, bullet.getBody().getLinearVelocity().y, 0);
        bullet.getBody().setLinearVelocity(-5, -3);
        begin(bullet, fx("physics", 0, 1));
        assertEquals(-5, bullet.getBody().getLinearVelocity().x, 0);
        assertEquals(8, bullet.getBody().getLinearVelocity().y, 0);
    }
}
