// Stand-in for AndEngine's TextOptions: alignment only.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
    /**
     * The alignment is dropped here, whereas AndEngine uses it to lay out lines.
     */
    public TextOptions(HorizontalAlign align) { }
}
