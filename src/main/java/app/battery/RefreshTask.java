/*
 * Runnable posted after the view is attached; it reloads the view's weather text and redraws it,
 * and it does nothing once the view is detached.
 */
package app.battery;

public class RefreshTask implements Runnable {
    public final WeatherView view;

    public RefreshTask(WeatherView view) {

        this.view = view;

    }

    @Override
    public void run() {
        if (!view.attached){
            return;
        }
        view.refreshWeather();

        view.invalidate();

    }
}
