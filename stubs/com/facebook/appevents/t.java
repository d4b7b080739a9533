// Stand-in for the Facebook SDK's user-data writer: stores one value in the user-data preferences.
package com.facebook.appevents;

import android.content.Context;

public class t implements Runnable {
    private final String key, value;
    public final int kind;

    public t(String key, String value, int kind) {
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        com.facebook.x.a().getSharedPreferences(u.PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
