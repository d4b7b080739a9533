// Stand-in for the Facebook SDK's token-refresh batch callback: what the permission and refresh calls returned.
package com.facebook;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class e implements i0 {
    public final i.RefreshResult a = new i.RefreshResult();
    public final a b;
    public final AtomicBoolean c = new AtomicBoolean(false);
    public final Set<String> d = new HashSet<>(), e = new HashSet<>(), f = new HashSet<>();
    public final i g;

    public e(a token, i manager) {
        b = token;
        g = manager;
    }
}
