/*
 * Callbacks for weather changes: city, fresh data, typeface and clearing.
 */
package listener;

import android.graphics.Typeface;

public interface WeatherListener {

    void onCityChanged(String name);

    void onWeatherUpdated();

    void onTypefaceChanged(String name, int style, Typeface typeface);

    void onDataCleared();
}
