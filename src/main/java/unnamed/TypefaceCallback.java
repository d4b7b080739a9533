/*
 * Receives a ready Typeface; dispatch type 0 calls it with its argument.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
