/*
 * Resolves a colour attribute from the context's theme, following references because resolveRefs
 * is true, and falls back when the attribute is absent.
 */
package colors;

import android.content.Context;
import android.util.TypedValue;

public class ThemeIntAttrs {

    /** The theme's colour for the attribute, or the default where the theme lacks it. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return defaultColor;
    }
}
