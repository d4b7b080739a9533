/*
 * Gathers the text shown in a view tree and tests it against keywords. viewIndicators walks the
 * tree and lowercases each text, and matchesIndicators looks for a key inside any of them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class IndicatorMatcher {
    // True when some indicator text contains one of the keys.
    public static boolean matchesIndicators(List<String> indicators, List<String> keys) {
        // The substring test is case-sensitive, so only lower-case keys can match text from
        // viewIndicators. Either list empty gives false.
        for (String indicator : indicators) {
            for (String key : keys) {
                if (indicator.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    // The lower-case texts of a view and everything under it.
    public static List<String> viewIndicators(View view) {
        List<String> indicators = new ArrayList<>();
        if (view instanceof ViewGroup) {
            // Recursion reaches every depth, collecting the texts of descendant TextViews in tree
            // order.
            for (View child : ViewTreeHelper.getChildViews(view)) {
                indicators.addAll(viewIndicators(child));
            }
        } else if (view instanceof TextView) {
            String text = ViewTreeHelper.getTextOfView(view);
            // Empty texts and those of 100 or more characters are left out; a 120-character
            // paragraph adds nothing.
            if (!text.isEmpty() && text.length() < 100) {
                indicators.add(text.toLowerCase(Locale.getDefault()));
            }
        }
        return indicators;
    }
}
