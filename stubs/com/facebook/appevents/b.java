// Stand-in for the Facebook SDK's AccessTokenAppIdPair: the key events are grouped under.
package com.facebook.appevents;

import java.util.Objects;

public final class b {
    public final String accessToken, applicationId;

    public b(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && Objects.equals(accessToken, ((b) o).accessToken)
                && Objects.equals(applicationId, ((b) o).applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, applicationId);
    }
}
