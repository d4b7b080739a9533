/*
 * Exercises DispatchRunnable one type at a time. run builds a runnable for (type, target, arg) and
 * calls it on the test thread, and each test checks what changed on the target, the argument or
 * static state. Because that state is global, reset clears the stores the tests read before each
 * test and swaps in an inline executor; restore puts the saved executor back and cancels any
 * pending flush. Helpers build the common arguments: ev for events, tok for fixed-date objects,
 * refresh for type 8 batches and ud for type 13 input fields.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;
import android.util.Pair;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.applovin.exoplayer2.b.g;
import com.applovin.exoplayer2.l.w;
import com.applovin.exoplayer2.m.n;
import com.applovin.exoplayer2.m.o;
import com.facebook.a;
import com.facebook.j0;
import com.facebook.k0;
import com.facebook.r;
import com.facebook.x;
import com.facebook.appevents.b;
import com.facebook.appevents.h;
import com.facebook.appevents.j;
import com.facebook.appevents.k;
import com.facebook.appevents.l;
import com.facebook.appevents.s;
import com.facebook.appevents.u;
import com.facebook.internal.q;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Saved at class load so restore can put back the executor that reset replaces.
     */
    private static final Executor EXEC = x.executor;
    private final InputTextTracker tr = new InputTextTracker();
    private final b key = new b("tok", "app");
    private Context ctx;
    private com.facebook.i m;
    /**
     * The singleton's uploader outlives each test, which is why reset empties its list and sets
     * lastAttempt back to 0.
     */
    private final TransportRuntimeHolder.Uploader up = TransportRuntimeHolder.getInstance().uploader;

    @Before
    public void reset() {
        ctx = RuntimeEnvironment.getApplication();
        x.context = ctx;
        x.applicationId = "app1";
        // Runnable::run executes each task on the calling thread, so work given to this executor
        // during a dispatch is done before run returns.
        x.executor = Runnable::run;
        u.e.clear();
        u.c.set(false);
        MatchingRule.rules.clear();
        h.a(com.facebook.appevents.n.TIMER);
        // Drops any flush future left by an earlier test, so the flush tests see only the futures
        // they create.
        cancelFlush();
        k.b.flushBehavior = j.AUTO;
        com.facebook.appevents.g.c();
        l.logged.clear();
        ProcessedEventBuffer.pendingEvents().clear();
        ProcessedEventBuffer.retryCount = 0;
        CodelessState.deviceSessionId = null;
        CodelessState.appIndexingEnabled.set(false);
        r.answer = null;
        r.last = null;
        FeatureCallback.enabled.clear();
        com.facebook.internal.t.disabled.clear();
        RemoteEventSender.sent.clear();
        SessionTracker.sessionId = null;
        up.uploads.clear();
        up.lastAttempt = 0;
        // m is shared with the refresh tests; clearing c and d gives each test the same empty
        // start.
        m = com.facebook.i.f.getManager();
        m.c = null;
        m.d.set(false);
    }

    @After
    public void restore() {
        x.executor = EXEC;
        x.context = null;
        x.applicationId = null;
        cancelFlush();
    }

    /**
     * cancel(false) lets a flush that is already running finish; h.c is nulled either way, so the
     * next event can schedule a new one.
     */
    private static void cancelFlush() {
        if (h.c != null) h.c.cancel(false);
        h.c = null;
    }

    /**
     * Runs the dispatch directly on the test thread, so its exceptions reach assertThrows.
     */
    private static void run(int type, Object target, Object arg) {
        new DispatchRunnable(type, target, arg).run();
    }

    /**
     * The expected values in the user-data tests are built with this, so the stored strings must
     * equal i.G of the normalized text.
     */
    private static String H(String s) {
        return com.facebook.appevents.i.G(s);
    }

    private static com.facebook.appevents.e ev(String name) {
        return new com.facebook.appevents.e(name, null, null, false, null);
    }

    /**
     * Only the user differs between calls, so tests tell these objects apart by identity and by
     * user.
     */
    private static a tok(String user) {
        return new a("T", "app", user, Set.of("p"), Set.of(), Set.of(), "src", new Date(1000), new Date(0),
                new Date(2000), "gd");
    }

    private static TimerTask task(Runnable body) {
        return new TimerTask() {
            public void run() { body.run(); }
        };
    }

    /**
     * The change travels in batch.f. m.d is set before type 8 runs and must be false afterwards,
     * whatever the refresh did.
     */
    private void refresh(ArrayList<Object> binds, com.facebook.e change) {
        j0 batch = new j0();
        batch.f.add(change);
        m.d.set(true);
        run(8, binds, batch);
        assertFalse(m.d.get());
    }

    /**
     * Registers a rule mapping k to the lower-cased label and puts a label TextView beside an
     * EditText. It then dispatches type 13 once per text and returns what u.e holds under k; rules
     * build up within a test until reset.
     */
    private String ud(String k, String label, String... texts) {
        MatchingRule.rules.add(new MatchingRule(k, "", List.of(label.toLowerCase())));
        LinearLayout parent = new LinearLayout(ctx);
        TextView lab = new TextView(ctx);
        lab.setText(label);
        parent.addView(lab);
        EditText et = new EditText(ctx);
        parent.addView(et);
        for (String t : texts) {
            et.setText(t);
            run(13, et, tr);
        }
        return u.e.get(k);
    }

    @Test
    public void typefaceReady() {
        Typeface[] got = new Typeface[1];
        run(0, (TypefaceCallback) tf -> got[0] = tf, Typeface.DEFAULT_BOLD);
        assertSame(Typeface.DEFAULT_BOLD, got[0]);
    }

    /**
     * Types 1 to 5 each lead to exactly one listener call, in call order; type 2 hands over the
     * source object itself rather than its argument.
     */
    @Test
    public void adPlayerDispatches() {
        List<Object> got = new ArrayList<>();
        n.a video = new n.a(new n() {
            public void onVideoSizeChanged(o size) { got.add(size); }
            public void onVideoDecoderReleased(String name) { got.add(name); }
            public void onVideoCodecError(Exception err) { got.add(err); }
        });
        w src = new w();
        o size = new o(640, 360);
        Exception err = new Exception();
        run(1, new g.a(got::add), "audio");
        run(2, src, (w.b) got::add);
        run(3, video, size);
        run(4, video, "video");
        run(5, video, err);
        assertEquals(List.of("audio", src, size, "video", err), got);
    }

    /**
     * A non-null argument sets d; a null one throws NullPointerException before d is set.
     */
    @Test
    public void tokenRefreshStartsOnlyWithCallback() {
        com.facebook.i mg = new com.facebook.i(), other = new com.facebook.i();
        mg.c = other.c = tok("u");
        run(6, mg, new Object());
        assertTrue(mg.d.get());
        assertThrows(NullPointerException.class, () -> run(6, other, null));
        assertFalse(other.d.get());
    }

    /**
     * The first run stores a positive <id>ping time, and r.last then shows path <id>/activities
     * with event MOBILE_APP_INSTALL; a value already stored, 5 here, is left unchanged.
     */
    @Test
    public void installPingStoredOnce() throws Exception {
        SharedPreferences p = ctx.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
        run(7, ctx, "123");
        assertTrue(p.getLong("123ping", 0) > 0);
        assertEquals("123/activities", r.last.path);
        assertEquals("MOBILE_APP_INSTALL", r.last.graphObject.getString("event"));
        assertTrue(r.last.graphObject.getString("anon_id").startsWith("XZ"));
        p.edit().putLong("456ping", 5).commit();
        run(7, ctx, "456");
        assertEquals(5, p.getLong("456ping", 0));
    }

    /**
     * Worked numbers: b = 5000 becomes 5 000 000 ms and d = 7 becomes 7000 ms, both scaled by
     * 1000. k is carried over as the same object, and the paired callback receives resp.
     */
    @Test
    public void tokenRefreshAppliesResult() {
        a old = tok("u1");
        m.c = old;
        com.facebook.e ch = new com.facebook.e(old, m);
        ch.a.a = "NEW";
        ch.a.b = 5000;
        ch.a.d = 7L;
        ch.a.e = "dom";
        ch.c.set(true);
        ch.d.add("q");
        k0 resp = new k0(null, null);
        List<Object> got = new ArrayList<>();
        refresh(new ArrayList<>(List.of(Pair.create((com.facebook.b0) got::add, resp))), ch);
        assertEquals(List.of(resp), got);
        a nt = m.c;
        assertEquals("NEW", nt.g);
        assertSame(old.k, nt.k);
        assertEquals(5_000_000L, nt.c.getTime());
        assertEquals(7000L, nt.l.getTime());
        assertEquals(Set.of("q"), nt.d);
        assertEquals("dom", nt.m);
    }

    /**
     * Four cases. With no m.c it stays null. A different current object is left alone even when
     * there is a new value. A change with no new a.a keeps the old object. a.c = 3600 gives c of
     * about now plus 3 600 000 ms and keeps d and l.
     */
    @Test
    public void tokenRefreshRules() {
        a old = tok("u1"), current = tok("u2");
        refresh(new ArrayList<>(), new com.facebook.e(old, m));
        assertNull(m.c);
        m.c = current;
        com.facebook.e replaced = new com.facebook.e(old, m);
        replaced.a.a = "NEW";
        refresh(new ArrayList<>(), replaced);
        assertSame(current, m.c);
        m.c = old;
        refresh(new ArrayList<>(), new com.facebook.e(old, m));
        assertSame(old, m.c);
        com.facebook.e rel = new com.facebook.e(old, m);
        rel.a.a = "N2";
        rel.a.c = 3600;
        long now = System.currentTimeMillis();
        refresh(new ArrayList<>(), rel);
        assertEquals(now + 3_600_000L, m.c.c.getTime(), 5000);
        assertEquals(old.d, m.c.d);
        assertEquals(old.l, m.c.l);
    }

    /**
     * Type 10 counts one event and schedules h.c to fire between 14 and 15 s later.
     */
    @Test
    public void eventQueuedWithDelayedFlush() {
        run(10, key, ev("e"));
        assertEquals(1, h.a.eventCount());
        long delay = h.c.getDelay(TimeUnit.MILLISECONDS);
        assertTrue(delay > 14_000 && delay <= 15_000);
    }

    /**
     * Up to 100 events are held and the 101st brings the count back to 0; under EXPLICIT_ONLY all
     * 101 stay. h.c stays the first future throughout, and a new one is scheduled only once it is
     * null.
     */
    @Test
    public void flushRules() {
        for (int i = 0; i < 100; i++) run(10, key, ev("e" + i));
        ScheduledFuture<?> first = h.c;
        assertEquals(100, h.a.eventCount());
        run(10, key, ev("e100"));
        assertEquals(0, h.a.eventCount());
        k.b.flushBehavior = j.EXPLICIT_ONLY;
        for (int i = 0; i < 101; i++) run(10, key, ev("x" + i));
        assertEquals(101, h.a.eventCount());
        assertSame(first, h.c);
        cancelFlush();
        run(10, key, ev("y"));
        assertNotNull(h.c);
    }

    /**
     * Type 11 moves the state's events, in order, into the store for key and leaves the state
     * empty.
     */
    @Test
    public void eventsPersisted() {
        s state = new s();
        com.facebook.appevents.e e1 = ev("a"), e2 = ev("b");
        state.a(e1);
        state.a(e2);
        run(11, key, state);
        assertTrue(state.c().isEmpty());
        assertEquals(List.of(e1, e2), com.facebook.appevents.g.c().eventsFor(key).c());
    }

    /**
     * Type 12 rewrites a kitsBitmask of 6 to 0 and logs one event; with the mask already 0, a
     * second run logs nothing.
     */
    @Test
    public void sdkInitializeLoggedOnMaskChange() {
        SharedPreferences p = ctx.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
        p.edit().putInt("kitsBitmask", 6).commit();
        run(12, ctx, new l());
        assertEquals(0, p.getInt("kitsBitmask", -1));
        assertEquals(1, l.logged.size());
        assertEquals("fb_sdk_initialize", l.logged.get(0).name);
        run(12, ctx, new l());
        assertEquals(1, l.logged.size());
    }

    /**
     * Surrounding spaces are trimmed and letters lower-cased before i.G. The tracker keeps the
     * plain normalized text, and the stored value also lands in the preferences JSON under em.
     */
    @Test
    public void userDataHashedAndStored() throws Exception {
        assertEquals(H("a@b.com"), ud("em", "Email", " A@B.com "));
        assertTrue(tr.processedTexts.contains("a@b.com"));
        String json = ctx.getSharedPreferences(u.PREFS, 0)
                .getString("com.facebook.appevents.UserDataStore.internalUserData", "{}");
        assertEquals(H("a@b.com"), new JSONObject(json).getString("em"));
    }

    /**
     * Values build up joined by commas. An invalid email or an unknown gender stores i.G of empty
     * text, a phone keeps only its digits (+1 (555) 123-4567 gives 15551234567), and genders
     * shrink to f or m.
     */
    @Test
    public void userDataNormalized() {
        assertEquals(H("a@b.com") + "," + H(""), ud("em", "Email", "a@b.com", "not-an-email"));
        assertEquals(H("15551234567"), ud("ph", "Phone", "+1 (555) 123-4567"));
        assertEquals(H("f") + "," + H("m") + "," + H(""), ud("ge", "Gender", "Female", "male", "x"));
    }

    /**
     * Six phones keep only the last five, 2 to 6; "(6)" normalizes to 6, which is already stored,
     * so the list neither grows nor reorders.
     */
    @Test
    public void userDataCapAndRepeat() {
        String last5 = String.join(",", H("2"), H("3"), H("4"), H("5"), H("6"));
        assertEquals(last5, ud("ph", "Phone", "1", "2", "3", "4", "5", "6"));
        assertEquals(last5, ud("ph", "Phone", "(6)"));
    }

    /**
     * Blank text, text over 100 characters and text already in processedTexts store nothing. The
     * 101-character text is not recorded either, while exactly 100 characters are accepted.
     */
    @Test
    public void userDataSkipsTexts() {
        String long101 = "a".repeat(101);
        tr.processedTexts.add("seen");
        assertNull(ud("fn", "Name", "   ", long101, "seen"));
        assertFalse(tr.processedTexts.contains(long101));
        assertEquals(H("a".repeat(100)), ud("fn", "Name", "a".repeat(100)));
    }

    /**
     * A 503 puts the failed batch ahead of what was pending, x and y before z, and counts one
     * retry.
     */
    @Test
    public void failedEventsRequeued() {
        ProcessedEventBuffer.pendingEvents().add("z");
        run(14, 503, List.of("x", "y"));
        assertEquals(List.of("x", "y", "z"), ProcessedEventBuffer.pendingEvents());
        assertEquals(1, ProcessedEventBuffer.retryCount);
    }

    /**
     * 504 and 429 requeue, each new batch at the front; 200, 202 and 404 do not. At retryCount 5,
     * a 503 empties the buffer and sets the count back to 0 instead of requeueing.
     */
    @Test
    public void retryBufferRules() {
        List<Object> p = ProcessedEventBuffer.pendingEvents();
        run(14, 504, List.of("a"));
        run(14, 429, List.of("b"));
        for (int code : new int[]{200, 202, 404}) run(14, code, List.of("c"));
        assertEquals(List.of("b", "a"), p);
        assertEquals(2, ProcessedEventBuffer.retryCount);
        ProcessedEventBuffer.retryCount = 5;
        run(14, 503, List.of("d"));
        assertTrue(p.isEmpty());
        assertEquals(0, ProcessedEventBuffer.retryCount);
    }

    /**
     * A null status code queues nothing.
     */
    @Test
    public void retryIgnoresMissingCode() {
        run(14, null, List.of("n"));
        assertTrue(ProcessedEventBuffer.pendingEvents().isEmpty());
    }

    /**
     * Type 15 logs a non-implicit event with this name, the same Bundle instance and
     * SessionTracker's current session id.
     */
    @Test
    public void eventLogged() {
        UUID sid = UUID.randomUUID();
        SessionTracker.sessionId = sid;
        Bundle params = new Bundle();
        run(15, "evt", params);
        com.facebook.appevents.e got = l.logged.get(0);
        assertEquals("evt", got.name);
        assertSame(params, got.parameters);
        assertFalse(got.implicit);
        assertSame(sid, got.sessionId);
    }

    /**
     * Type 16 cancels the old Timer, which is why schedule then throws IllegalStateException. It
     * starts the task on a new Timer and clears previousDigest; the test cancels the new Timer
     * itself.
     */
    @Test
    public void indexingRescheduled() throws Exception {
        UiTreeIndexer ix = new UiTreeIndexer();
        Timer old = new Timer();
        ix.indexingTimer = old;
        ix.previousDigest = "d";
        CountDownLatch ran = new CountDownLatch(1);
        run(16, ix, task(ran::countDown));
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        ix.indexingTimer.cancel();
        assertNull(ix.previousDigest);
        assertNotSame(old, ix.indexingTimer);
        assertThrows(IllegalStateException.class, () -> old.schedule(task(() -> {}), 0));
    }

    /**
     * The first run stores the MD5 digest of the tree in previousDigest, sets the indexing flag
     * and makes a device session id. The second run sees an unchanged digest and leaves r.last
     * null, so nothing goes out twice.
     */
    @Test
    public void uiTreeSentOncePerDigest() throws Exception {
        r.answer = new JSONObject("{\"success\":\"true\",\"is_app_indexing_enabled\":true}");
        UiTreeIndexer ix = new UiTreeIndexer();
        String tree = "{\"view\":1}";
        run(17, tree, ix);
        assertEquals(com.facebook.appevents.i.s("MD5", tree.getBytes(StandardCharsets.UTF_8)), ix.previousDigest);
        assertTrue(CodelessState.appIndexingEnabled.get());
        assertEquals("app1/app_indexing", r.last.path);
        Bundle d = r.last.d;
        assertEquals(tree, d.getString("tree"));
        assertEquals("android", d.getString("platform"));
        assertEquals("app_indexing", d.getString("request_type"));
        assertEquals(CodelessState.deviceSessionId, d.getString("device_session_id"));
        assertNotNull(CodelessState.deviceSessionId);
        assertNotNull(((ResponseCallback) r.last.callback).received);
        r.last = null;
        run(17, tree, ix);
        assertNull(r.last);
    }

    /**
     * Type 18 runs the callback even though no sku details get filled in.
     */
    @Test
    public void skuQueryRunsCallback() {
        BillingClientHelper bh = new BillingClientHelper();
        bh.historySkus.add("sku");
        boolean[] ran = {false};
        run(18, bh, (Runnable) () -> ran[0] = true);
        assertTrue(ran[0]);
        assertTrue(bh.skuDetails.isEmpty());
    }

    /**
     * Type 19 sends one Bundle with event CUSTOM_APP_EVENTS, the app id and the event names as a
     * JSON array.
     */
    @Test
    public void customEventSent() {
        run(19, "app", ev("name"));
        Bundle sent = RemoteEventSender.sent.get(0);
        assertEquals("CUSTOM_APP_EVENTS", sent.getString("event"));
        assertEquals("app", sent.getString("app_id"));
        assertEquals("[\"name\"]", sent.getString("custom_events"));
    }

    /**
     * With IapLogging disabled, exactly ids 10 to 13 and 15 to 17 end up enabled.
     */
    @Test
    public void featuresChecked() {
        com.facebook.internal.t.disabled.add(q.IapLogging);
        run(20, null, null);
        assertEquals(Set.of(10, 11, 12, 13, 15, 16, 17), FeatureCallback.enabled);
    }

    /**
     * Type 21 finishes the job without asking for a reschedule, as the service shadow records.
     */
    @Test
    public void jobFinished() {
        JobInfoSchedulerService svc = Robolectric.setupService(JobInfoSchedulerService.class);
        run(21, svc, new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null));
        assertTrue(shadowOf(svc).getIsJobFinished());
        assertFalse(shadowOf(svc).getIsRescheduleNeeded());
    }

    /**
     * Type 22 stores the provider as delegate, hands it to the handler and then clears handler.
     */
    @Test
    public void providerHandedToHandler() {
        ValueProvider[] got = new ValueProvider[1];
        PendingProvider pp = new PendingProvider(v -> got[0] = v);
        ValueProvider vp = () -> 7;
        run(22, pp, vp);
        assertSame(vp, got[0]);
        assertSame(vp, pp.delegate);
        assertNull(pp.handler);
    }

    /**
     * With a delegate already set, a second provide throws with this exact message, keeps the
     * first delegate and never calls the handler.
     */
    @Test
    public void provideOnlyOnce() {
        boolean[] called = {false};
        PendingProvider pp = new PendingProvider(v -> called[0] = true);
        ValueProvider first = () -> 1;
        pp.delegate = first;
        IllegalStateException ex = assertThrows(IllegalStateException.class, () -> run(22, pp, (ValueProvider) () -> 2));
        assertEquals("provide() can be called only once.", ex.getMessage());
        assertSame(first, pp.delegate);
        assertFalse(called[0]);
    }

    /**
     * While values is null the provider waits in pendingProviders; once values exists, the result
     * of its get(), 9, is added instead.
     */
    @Test
    public void pendingResultQueuedOrResolved() {
        ProviderSet ps = new ProviderSet();
        ValueProvider vp = () -> 3;
        run(23, ps, vp);
        assertEquals(Set.of(vp), ps.pendingProviders);
        ps.values = new HashSet<>();
        run(23, ps, (ValueProvider) () -> 9);
        assertEquals(Set.of(9), ps.values);
    }

    /**
     * A separate thread leaves the test thread's priority and policy untouched; type 25 must apply
     * both before it runs the task.
     */
    @Test
    public void threadSettingsApplied() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Object[] seen = new Object[2];
        Thread t = new Thread(() -> run(25, new ThreadSettings(10, policy), (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        t.start();
        t.join(2000);
        assertEquals(10, seen[0]);
        assertEquals(policy.toString(), seen[1]);
    }

    /**
     * A returned value completes ok with "r"; a thrown IOException completes bad exceptionally.
     */
    @Test
    public void callableCompletesFuture() throws Exception {
        SettableResult ok = new SettableResult(), bad = new SettableResult();
        run(26, (Callable<Object>) () -> "r", new FutureHolder(ok));
        run(26, (Callable<Object>) () -> { throw new IOException(); }, new FutureHolder(bad));
        assertEquals("r", ok.get());
        assertTrue(bad.isCompletedExceptionally());
    }

    /**
     * Only a DefaultTransport sender uploads: one request that keeps backend cct, is raised to
     * HIGHEST priority and has attempt 1. Both latches are counted down either way.
     */
    @Test
    public void forcedUpload() {
        CountDownLatch l1 = new CountDownLatch(1), l2 = new CountDownLatch(1);
        DefaultTransport.TransportContext tc = new DefaultTransport.TransportContext("cct", EventPriority.DEFAULT);
        run(27, new TransportSender(new DefaultTransport(tc)), l1);
        run(27, new TransportSender("other"), l2);
        assertEquals(1, up.uploads.size());
        assertEquals("cct", up.uploads.get(0).backendName);
        assertEquals(EventPriority.HIGHEST, up.uploads.get(0).priority);
        assertEquals(1, up.lastAttempt);
        assertEquals(0, l1.getCount() + l2.getCount());
    }

    /**
     * While the test holds the second entry's monitor the thread must be BLOCKED, polled for up to
     * 200 × 10 ms; once released, it finishes within 2 s.
     */
    @Test
    public void waitsForLockedEntries() throws Exception {
        LockedEntry entry = new LockedEntry();
        Thread t = new Thread(new DispatchRunnable(28, List.of(new LockedEntry(), entry), null));
        synchronized (entry) {
            t.start();
            for (int i = 0; i < 200 && t.getState() != Thread.State.BLOCKED; i++) Thread.sleep(10);
            assertEquals(Thread.State.BLOCKED, t.getState());
        }
        t.join(2000);
        assertFalse(t.isAlive());
    }

    /**
     * Before start, type 9 only stores the update; start attaches ctx and delivers it, and type 24
     * after start delivers the new update with the same ctx.
     */
    @Test
    public void updateDeliveredOnceQueueStarted() {
        UpdateQueue queue = new UpdateQueue();
        List<Object> got = new ArrayList<>();
        BoundUpdate first = new BoundUpdate(got::add);
        run(9, queue, first);
        assertTrue(got.isEmpty());
        assertEquals(List.of(first), queue.stored);
        queue.start("ctx");
        run(24, queue, new BoundUpdate(got::add));
        assertEquals(List.of("ctx", "ctx"), got);
    }
}
