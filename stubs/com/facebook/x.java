// Stand-in for the Facebook SDK's FacebookSdk: application context, id and executor, set by the app.
package com.facebook;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The context getter returns null before setup; FacebookSdk throws when the SDK is uninitialized.
 */
public final class x {
    public static Context context;
    public static String applicationId;
    public static Executor executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });

    public static Context a() {
        return context;
    }

    public static String b() {
        return applicationId;
    }

    public static Executor c() {
        return executor;
    }

    public static boolean f(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getBoolean("limitEventUsage", false);
    }
}
