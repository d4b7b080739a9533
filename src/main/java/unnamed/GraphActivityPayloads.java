/*
 * Turns attribution identifiers and the app context into the JSON payload of an activity event,
 * such as an install.
 */
package unnamed;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphActivityPayloads {
    public static JSONObject buildJson(GraphActivityType type, SdkHelper.Attribution ids, String anonymousId,
                                       boolean limitEventUsage, Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", type.eventName);
        json.put("anon_id", anonymousId);
        // Both tracking flags are stored inverted: a limit of true is written as enabled false.
        json.put("application_tracking_enabled", !limitEventUsage);
        json.put("advertiser_id", ids.advertiserId);
        json.put("advertiser_tracking_enabled", !ids.limitTracking);
        json.put("installer_package", ids.installerPackage);
        json.put("application_package_name", context.getPackageName());
        return json;
    }
}
