/*
 * Returns the shared PreferenceStore singleton; it makes no request of its own.
 */
package forecast;

import utils.PreferenceStore;

public class WeatherRequest {

    /** The store that holds the weather and the app bound to it. */
    public PreferenceStore load() {
        return PreferenceStore.getInstance();
    }
}
