/*
 * Checks the type, unlike a plain lookup: an attribute that resolves to anything but a boolean
 * returns the default, and any non-zero data reads as true.
 */
package themes;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrs {

    /** The theme's boolean for the attribute, or the default where the theme lacks it. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
