// Stand-in for the Facebook SDK's GraphResponse: the answer's JSON (b) and its error (c).
package com.facebook;

import org.json.JSONObject;

public class k0 {
    public final JSONObject b;
    public final p c;

    public k0(JSONObject b, p c) {
        this.b = b;
        this.c = c;
    }
}
