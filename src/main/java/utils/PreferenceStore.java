/*
 * Wraps the launcher's private preferences file so callers pass string resource ids instead of key
 * strings. Each accessor resolves the id with context.getString before it reads or writes.
 * getInstance lazily builds one shared store from Launcher.appContext, so its first call must come
 * after that is set. Writes use apply(), so they show in memory at once and reach disk later. The
 * weather getters are plain reads with fixed fallbacks.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.R;

import java.util.Locale;

/**
 * The launcher's "com.lw.uniquelauncher" shared preferences, keyed by string resources. Also the
 * store that holds the weather shown by WeatherView.
 */
public class PreferenceStore {

    /**
     * Public and non-final, so it can be replaced from outside. getInstance builds a store only
     * while this is null.
     */
    public static PreferenceStore instance;

    public final Context context;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(Launcher.appContext);
        }
        return instance;
    }

    public void putInt(int keyId, int value) {
        preferences.edit().putInt(context.getString(keyId), value).apply();
    }

    public void putString(int keyId, String value) {
        preferences.edit().putString(context.getString(keyId), value).apply();
    }

    public void putBoolean(int keyId, boolean value) {
        preferences.edit().putBoolean(context.getString(keyId), value).apply();
    }

    /** Hex digits without the leading '#'. */
    public void putColor(int keyId, String colorHex) {
        putString(keyId, colorHex);
    }

    public int getInt(int keyId, int defaultValue) {
        return preferences.getInt(context.getString(keyId), defaultValue);
    }

    public String getString(int keyId, String defaultValue) {
        return preferences.getString(context.getString(keyId), defaultValue);
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        return preferences.getBoolean(context.getString(keyId), defaultValue);
    }

    /** The device's language code, such as "en". */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCity() {
        return getString(R.string.pref_key__weather_city, "");
    }

    public String getCondition() {
        return getString(R.string.pref_key__weather_condition, "");
    }

    /** Degrees Celsius. */
    public int getTemperature() {
        // Falls back to 0 when nothing is stored, which cannot be told apart from a stored 0.
        return getInt(R.string.pref_key__weather_temperature, 0);
    }

    public String getUnit() {
        return getString(R.string.pref_key__weather_unit, "C");
    }
}
