/*
 * Reads the theme's elevation-overlay switch, the overlay, accent and surface colors, and the
 * screen density once, at construction, into immutable fields. A missing color attribute resolves
 * to 0 and a missing switch to false.
 */
package app.elevation;

import android.content.Context;

import com.lw.uniquelauncher.R;

import colors.ThemeIntAttrs;
import themes.ThemeAttrs;

/**
 * Model object that holds all the adjustable properties for laying over a color with a specific
 * elevation.
 */
public class ElevationOverlayConfig {
    /**
     * 255 × 0.02 = 5.1, rounded to 5, which is two percent of the 0–255 range.
     */
    public static final int BASE_UNIT = (int) Math.round(255 * 0.02);
    public final boolean isEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        this.isEnabled = ThemeAttrs.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ThemeIntAttrs.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ThemeIntAttrs.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeIntAttrs.resolveColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
