// Stand-in for the Facebook SDK's GraphRequest: sends nothing; executing answers `answer` (null unless set) with no error.
package com.facebook;

import android.os.Bundle;
import java.util.Map;
import org.json.JSONObject;

public class r {
    public static JSONObject answer;
    public static r last;

    public final a token;
    public final String path;
    public final JSONObject graphObject;
    public b0 callback;
    public Bundle d;

    private r(a token, String path, JSONObject graphObject, b0 callback) {
        this.token = token;
        this.path = path;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public static r y(a token, String path, JSONObject graphObject, b0 callback) {
        return new r(token, path, graphObject, callback);
    }

    public static void d(Map<String, String> userData, String key, String value) {
        userData.put(key, value);
    }

    public void j(b0 callback) {
        this.callback = callback;
    }

    public k0 c() {
        last = this;
        k0 response = new k0(answer, null);
        if (callback != null) {
            callback.a(response);
        }
        return response;
    }
}
