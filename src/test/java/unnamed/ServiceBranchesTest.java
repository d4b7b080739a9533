/*
 * Checks the CallbackDispatcher branch chosen by the kind of target it wraps: a one-way request
 * host, an app-set-id host, a signal generator, a WebView provider factory, a coded entry, a
 * MeasurementService, an overlay listener or a logger host, plus the plain int constructor. Each
 * test builds the target, calls one dispatcher method and then reads the target's recorded state
 * or Robolectric's ShadowLog. The flag registry and the runtime's exception reporter are shared
 * singletons, so they are emptied after every test.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.internal.AppSetServiceHost;
import com.google.android.gms.common.internal.OneWayServiceHost;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceBranchesTest {
    /**
     * Without this, the ignoreOverlayToken flag or the reported exception from one test would
     * carry into later ones.
     */
    @After
    public void reset() {
        AdsFlagRegistry.instance.reader.values.clear();
        AdsRuntime.instance.exceptionReporter.reports.clear();
    }

    /**
     * Storage has to be initialized with SharedPreferences first; queuedParamsExpireOnlyPastLimit
     * shows recordBundle throwing IllegalStateException on an uninitialized service.
     */
    private static MeasurementService measurement() {
        MeasurementService s = new MeasurementService();
        s.storage.initialize(RuntimeEnvironment.getApplication().getSharedPreferences("m", 0));
        return s;
    }

    private static Bundle gclid() {
        Bundle b = new Bundle();
        b.putString("gclid", "abc");
        return b;
    }

    /**
     * Passes when any entry under the tag has exactly this priority and message.
     */
    private static void assertLogged(String tag, int priority, String msg) {
        assertTrue(ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.type == priority && l.msg.equals(msg)));
    }

    @Test
    public void oneWayRequestIsSentAndTaskCompletes() {
        OneWayServiceHost host = new OneWayServiceHost(RequestServiceProxy.DESCRIPTOR);
        TaskCompletionSource<Void> tcs = new TaskCompletionSource<>();
        // The request's two strings reach the host as one array with flags 1, and the task
        // completes with a null result; a null request is still sent and recorded as a null entry.
        new CallbackDispatcher(new RequestData("act", "data"), 25).dispatchResult(new RequestClient(host), tcs);
        assertTrue(tcs.getTask().isSuccessful());
        assertNull(tcs.getTask().getResult());
        assertArrayEquals(new String[]{"act", "data"}, host.received.get(0));
        assertEquals(1, host.lastFlags);
        new CallbackDispatcher(null, 25).dispatchResult(new RequestClient(host), new TaskCompletionSource<Void>());
        assertEquals(2, host.received.size());
        assertNull(host.received.get(1));
    }

    @Test
    public void appSetIdComesBackThroughCallback() {
        TaskCompletionSource<AppSetIdInfo> tcs = new TaskCompletionSource<>();
        AppSetServiceHost host = new AppSetServiceHost(0, "id-1", 2);
        new CallbackDispatcher(null, 0).dispatchResult(new AppSetClient(host), tcs);
        assertEquals(1, host.requests);
        assertEquals("id-1", tcs.getTask().getResult().getId());
        assertEquals(2, tcs.getTask().getResult().getScope());
        TaskCompletionSource<AppSetIdInfo> failed = new TaskCompletionSource<>();
        // A host built with a nonzero first argument and no id makes the task fail with
        // IllegalStateException whose message contains that number, 17 here.
        new CallbackDispatcher(null, 0).dispatchResult(new AppSetClient(new AppSetServiceHost(17, null, 0)), failed);
        assertFalse(failed.getTask().isSuccessful());
        assertTrue(failed.getTask().getException() instanceof IllegalStateException);
        assertTrue(failed.getTask().getException().getMessage().contains("17"));
    }

    @Test
    public void webViewReadyLogsAndInitFailureReportsAndPings() {
        SignalGenerator g = new SignalGenerator();
        g.pingContext.put("ctx", "1");
        CallbackDispatcher d = new CallbackDispatcher(g, 0);
        d.onWebViewReady(null);
        assertLogged("Ads", Log.INFO, "Initialized webview successfully for SDKCore.");
        RuntimeException boom = new RuntimeException("boom");
        // A failure is reported once and logged at ERROR with the same throwable. It sends exactly
        // one ping, made of the ping context plus action and reason, where the reason is the
        // exception's message.
        d.onInitializeFailed(boom);
        assertSame(boom, AdsRuntime.instance.exceptionReporter.reports.get(0).second);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.type == Log.ERROR && l.throwable == boom));
        assertEquals(Map.of("ctx", "1", "action", "sgf", "sgf_reason", "boom"), g.pingSender.sent.get(0));
        assertEquals(1, g.pingSender.sent.size());
    }

    /**
     * Has only getWebViewClient, the one method the test asks of the dispatcher's created object.
     */
    public static final class Provider {
        public WebViewClient client = new WebViewClient();

        public WebViewClient getWebViewClient() {
            return client;
        }
    }

    @Test
    public void webViewFactoryIsBridged() {
        Provider p = new Provider();
        String[] features = {"A", "B"};
        WebView[] seen = new WebView[1];
        CallbackDispatcher d = new CallbackDispatcher(new WebViewProviderFactoryBoundaryInterface() {
            public Object createWebView(WebView w) {
                seen[0] = w;
                return p;
            }

            public String[] getSupportedFeatures() {
                return features;
            }
        }, 0);
        WebView w = new WebView(RuntimeEnvironment.getApplication());
        // The WebView goes to the factory, and the result answers getWebViewClient with the
        // provider's client; the features come back as the same array.
        assertSame(p.client, d.createWebView(w).getWebViewClient());
        assertSame(w, seen[0]);
        assertSame(features, d.getSupportedFeatures());
    }

    @Test
    public void codedEntryIsInspected() {
        CallbackDispatcher d = new CallbackDispatcher(null, 0);
        assertEquals(7, d.getCode(new CodedEntry(7, true)));
        assertTrue(d.isEnabled(new CodedEntry(7, true)));
    }

    @Test
    public void bundleIsQueuedWithTime() {
        MeasurementService s = measurement();
        CallbackDispatcher d = new CallbackDispatcher(s, 0);
        assertFalse(d.hasRecordedTime());
        // An empty source string is stored as auto before the query, and a later call replaces the
        // queued params instead of appending.
        d.recordBundle(gclid(), "");
        assertEquals("auto?gclid=abc", s.storage.queuedParams.get());
        assertTrue(d.hasRecordedTime());
        assertFalse(d.isTimeoutElapsed());
        d.recordBundle(gclid(), "app");
        assertEquals("app?gclid=abc", s.storage.queuedParams.get());
    }

    @Test
    public void overlayFailureSavesTokenAndSendsError() {
        OverlayListener l = new OverlayListener();
        new CallbackDispatcher(l, 0).onOverlayEvent(new OverlayEvent(8161, "t"));
        assertEquals("t", l.overlayToken);
        assertEquals(List.of(new Pair<>("onLMDOverlayFailedToOpen", Map.of("error", "8161"))), l.sentEvents);
    }

    @Test
    public void intConstructorPicksMap() {
        assertTrue(new CallbackDispatcher(20).target instanceof ConcurrentHashMap);
        assertNull(new CallbackDispatcher(21).target);
        assertEquals(java.util.HashMap.class, new CallbackDispatcher(0).target.getClass());
    }

    /**
     * A fresh service per call keeps an earlier lastLine out. Every public Diagnostics field is
     * read by reflection and must hold m only for the expected logger, so a message written to two
     * loggers also fails.
     */
    private static void route(int level, boolean monitored, boolean service, String expected) throws Exception {
        MeasurementService s = new MeasurementService();
        new CallbackDispatcher(new LoggerHost(s), 0).logEvent(level, "m", List.of(), monitored, service);
        for (Field f : Diagnostics.class.getFields()) {
            String line = ((MessageLogger) f.get(s.diagnostics)).lastLine;
            assertEquals(level + " " + monitored + service + " " + f.getName(), f.getName().equals(expected) ? "m" : null, line);
        }
    }

    @Test
    public void logEventRoutesByLevelAndFlags() throws Exception {
        // Levels 2 and 5 choose by flags: monitored wins whatever the service flag, otherwise
        // service picks the plain logger and neither picks the local one; levels 1, 3 and 4 each
        // map to one logger.
        route(1, true, true, "verboseLog");
        route(2, true, true, "monitoredErrorLog");
        route(2, false, false, "localErrorLog");
        route(2, false, true, "errorLog");
        route(4, true, true, "debugLog");
        route(5, true, false, "monitoredWarningLog");
        route(5, false, false, "localWarningLog");
        route(5, false, true, "warningLog");
        route(3, true, true, "infoLog");
        MeasurementService s = new MeasurementService();
        s.diagnostics = null;
        assertThrows(IllegalStateException.class, () -> new CallbackDispatcher(new LoggerHost(s), 0).logEvent(3, "m", List.of(), false, false));
    }

    @Test
    public void logEventFormatsUpToThreeArgs() {
        MeasurementService s = new MeasurementService();
        CallbackDispatcher d = new CallbackDispatcher(new LoggerHost(s), 0);
        String[] expected = {"msg", "msg: x", "msg: x, 3", "msg: x, 3, y", "msg"};
        List<Object> all = Arrays.asList("x", 3, "y", "z");
        // Up to three arguments follow a colon, separated by commas, so two give msg: x, 3, while
        // four are expected to give the bare message; each line also goes to the Android log at
        // ERROR under MessageLogger.TAG.
        for (int n = 0; n <= 4; n++) {
            d.logEvent(2, "msg", all.subList(0, n), true, false);
            assertEquals(n + " args", expected[n], s.diagnostics.monitoredErrorLog.lastLine);
            assertLogged(MessageLogger.TAG, Log.ERROR, expected[n]);
        }
    }

    @Test
    public void overlayCodesAndIgnoreTokenFlag() {
        OverlayListener l = new OverlayListener();
        CallbackDispatcher d = new CallbackDispatcher(l, 0);
        int[] codes = {8152, 8153, 8155, 8160, 8162, 8154, 8156, 8163, 0};
        // The first five codes give the expected events in order and the other four give none, yet
        // every call stores its token, leaving t0 from the last one.
        for (int c : codes) {
            d.onOverlayEvent(new OverlayEvent(c, "t" + c));
        }
        assertEquals(List.of(new Pair<>("onLMDOverlayOpened", Map.of()), new Pair<>("onLMDOverlayClicked", Map.of()),
                new Pair<>("onLMDOverlayClose", Map.of()), new Pair<>("onLMDOverlayFailedToOpen", Map.of("error", "8160")),
                new Pair<>("onLMDOverlayFailedToOpen", Map.of("error", "8162"))), l.sentEvents);
        assertEquals("t0", l.overlayToken);
        // An empty token does not overwrite the stored one, but its event is still sent, which
        // brings sentEvents to six.
        d.onOverlayEvent(new OverlayEvent(8152, ""));
        assertEquals("t0", l.overlayToken);
        l.overlayData = new Object();
        l.overlayActive = true;
        // This code clears the token, data and active state without sending an event.
        d.onOverlayEvent(new OverlayEvent(8157, "t"));
        assertNull(l.overlayToken);
        assertNull(l.overlayData);
        assertFalse(l.overlayActive);
        assertEquals(6, l.sentEvents.size());
        AdsFlagRegistry.instance.reader.values.put(AdsFlagKeys.ignoreOverlayToken.name, true);
        d.onOverlayEvent(new OverlayEvent(8152, "kept-out"));
        assertNull(l.overlayToken);
    }

    @Test
    public void queuedParamsExpireOnlyPastLimit() {
        assertThrows(IllegalStateException.class, () -> new CallbackDispatcher(new MeasurementService(), 0).recordBundle(gclid(), ""));
        MeasurementService s = measurement();
        CallbackDispatcher d = new CallbackDispatcher(s, 0);
        assertFalse(d.isTimeoutElapsed());
        // A bundle without gclid records no time, and a bundle sent while the service is disabled
        // records none and queues nothing.
        d.recordBundle(new Bundle(), "");
        assertFalse(d.hasRecordedTime());
        s.disabled = true;
        d.recordBundle(gclid(), "");
        assertFalse(d.hasRecordedTime());
        assertNull(s.storage.queuedParams.get());
        s.disabled = false;
        d.recordBundle(gclid(), "");
        assertFalse(d.isTimeoutElapsed());
        // Ages just under and just over 86,400,000 ms, which is 24 hours, fall on either side of
        // the expiry limit.
        s.storage.queuedParamsTime.set(System.currentTimeMillis() - 86_340_000L);
        assertFalse(d.isTimeoutElapsed());
        s.storage.queuedParamsTime.set(System.currentTimeMillis() - 86_401_000L);
        assertTrue(d.isTimeoutElapsed());
        // A bundle without gclid leaves the old time in place, while a new gclid bundle resets it.
        d.recordBundle(new Bundle(), "");
        assertTrue(d.isTimeoutElapsed());
        d.recordBundle(gclid(), "");
        assertFalse(d.isTimeoutElapsed());
        // A negative expiry from config makes the queued params count as elapsed at once.
        s.config.values.put(ConfigKeys.queuedParamsExpiry.name, -1L);
        assertTrue(d.isTimeoutElapsed());
    }
}
