/*
 * A one-second gate timed with SystemClock.uptimeMillis.
 */
package app.settings;

import android.os.SystemClock;

/** Refuses a second open within a second of the last one it allowed. */
public class ClickGuard {
    /**
     * Starting 1000 ms in the past lets the first call through, even at uptime 0.
     */
    public long lastAllowed = -1000;

    public boolean isAllowed() {
        long now = SystemClock.uptimeMillis();
        // Example: allowed at 5000, refused at 5800, allowed at 6000; a refused call leaves
        // lastAllowed unchanged.
        if (now - lastAllowed < 1000) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
