package unnamed;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The completion screen's score text; once CallbackDispatcher type 9 starts it, it counts up to target. */
public final class TimedScene extends Text {
    public final String label;
    public int shown;
    public int target;

    public TimedScene(float x, float y, Font font, String label, VertexBufferObjectManager vbom) {
        // label + 0 appends the digit 0, so "Score: " first reads "Score: 0"; shown and target
        // start at 0.
        super(x, y, font, label + 0, vbom);
        this.label = label;
    }
}
