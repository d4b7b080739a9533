// Stand-in for the Facebook SDK's GraphRequestBatch: keeps its batch callbacks.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class j0 {
    public final List<i0> f = new ArrayList<>();
}
