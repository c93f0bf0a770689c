package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the AndroidX class of this name, which no registry here serves: the two calls the
 * app makes, on the platform's own Drawable methods.
 */
public final class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
