/*
 * Builds the intent that starts BindAppActivity with the widget type as an extra. It also turns a
 * key format plus that type into a string resource id, which the bind screen uses for the
 * preference keys it writes.
 */
package actions;

import android.content.Intent;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.bindapp.BindAppActivity;

import java.util.Locale;

/**
 * Intents that open the bind screen for a widget type ("BATTERY", "MEMORY", "WEATHER"). The app
 * picked there lands in pref_key__default_&lt;type&gt;_activity_pkg, with
 * pref_key__is_default_&lt;type&gt;_changed set.
 */
public class IntentBuilder {

    public static final String EXTRA_TYPE = "TYPE";

    /**
     * Launcher.appContext is assigned in Launcher.onCreate, so a Launcher must have been created
     * first.
     */
    public Intent create(String type) {
        return new Intent(Launcher.appContext, BindAppActivity.class).putExtra(EXTRA_TYPE, type);
    }

    /** The string resource of a preference key, {@code format} holding the lower-case type. */
    public static int prefKey(String format, String type) {
        // Example: format "pref_key__default_%s_activity_pkg" with type "BATTERY" looks up the
        // string named pref_key__default_battery_activity_pkg. getIdentifier returns 0 when no
        // such resource exists, and a null type throws NullPointerException.
        return Launcher.appContext.getResources().getIdentifier(
                String.format(format, type.toLowerCase(Locale.ROOT)), "string", Launcher.appContext.getPackageName());
    }
}
