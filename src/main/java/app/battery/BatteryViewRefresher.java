package app.battery;

/**
 * Refreshes the BatteryView's data and redraws it while the view remains attached.
 */
public class BatteryViewRefresher implements Runnable {

    public final BatteryView view;

    public BatteryViewRefresher(BatteryView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The view may have been detached after this runnable was posted. In that case nothing is
        // refreshed or redrawn.
        if (!view.attached) {
            return;
        }
        view.refreshData();
        view.invalidate();
    }
}
