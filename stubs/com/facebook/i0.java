// Stand-in for the Facebook SDK's GraphRequestBatch.Callback (marker: the batch runner handles each kind).
package com.facebook;

public interface i0 {
}
