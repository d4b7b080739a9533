package unnamed;

import android.content.Context;
import android.util.Log;

public final class SdkHelper {
    // What the SDK knows to attribute an install; no advertising service here, so no advertiser id.
    public static final class Attribution {
        public String advertiserId;
        public String installerPackage;
        public boolean limitTracking;
    }

    public static Attribution getAttributionIdentifiers(Context context) {
        Attribution ids = new Attribution();
        // This may be null when no package installer recorded the app. advertiserId stays null and
        // limitTracking stays false.
        ids.installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return ids;
    }

    public static void log(com.facebook.m0 behavior, String tag, String message) {
        // Logged at debug level, with the behavior before the message.
        Log.d(tag, behavior + ": " + message);
    }
}
