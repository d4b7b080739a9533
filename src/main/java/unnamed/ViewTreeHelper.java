/*
 * Static helpers that read a view's text and its direct children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public final class ViewTreeHelper {
    public static String getTextOfView(View view) {
        // EditText extends TextView, so input fields return their text too; any other view, or
        // null text, gives an empty string.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    public static List<View> getChildViews(View view) {
        // A new list of the direct children in index order; grandchildren are not included, and a
        // view that is not a group gives an empty list.
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.add(group.getChildAt(i));
            }
        }
        return children;
    }
}
