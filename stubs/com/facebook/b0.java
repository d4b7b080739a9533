// Stand-in for the Facebook SDK's GraphRequest.Callback.
package com.facebook;

public interface b0 {
    void a(k0 response);
}
