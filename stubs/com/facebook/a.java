// Stand-in for the Facebook SDK's AccessToken: an immutable token with its permissions and dates.
package com.facebook;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the SDK, checks no ids, keeps null dates, and its sets stay modifiable.
 */
public final class a {
    public final String g, j_3, k, h, m;
    public final Set<String> d, e, f;
    public final Date c, i, l;

    public a(String token, String applicationId, String userId, Collection<String> permissions,
             Collection<String> declinedPermissions, Collection<String> expiredPermissions, String source,
             Date expires, Date lastRefresh, Date dataAccessExpiration, String graphDomain) {
        g = token;
        j_3 = applicationId;
        k = userId;
        d = new HashSet<>(permissions);
        e = new HashSet<>(declinedPermissions);
        f = new HashSet<>(expiredPermissions);
        h = source;
        c = expires;
        i = lastRefresh;
        l = dataAccessExpiration;
        m = graphDomain;
    }
}
