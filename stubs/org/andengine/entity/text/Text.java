// Stand-in for AndEngine's Text: keeps text; 16 px per char, 32 px per line.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    private CharSequence text;

    public Text(float x, float y, Font f, CharSequence text, VertexBufferObjectManager vbom) { this(x, y, f, text, null, vbom); }
    public Text(float x, float y, Font f, CharSequence text, TextOptions o, VertexBufferObjectManager vbom) { super(x, y, 0, 0); setText(text); }

    /**
     * Takes any length; AndEngine's Text made this way throws on text longer than its first.
     */
    public void setText(CharSequence text) {
        this.text = text;
        String[] lines = text.toString().split("\n", -1);
        int w = 0;
        for (String l : lines) w = Math.max(w, l.length());
        setSize(16 * w, 32 * lines.length);
    }

    public CharSequence getText() { return text; }
}
