/*
 * Closes the popup, then hands the same clicked view to OpenSettingsListener, so the
 * home-selection screen opens with the menu already gone.
 */
package app.settings;

import android.view.View;

/** Closes the menu and opens the system's default-home screen. */
public class FourthOptionListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public FourthOptionListener(SettingsPanel p) {
        this.panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.closeMenu();
        new OpenSettingsListener(panel).onClick(v);
    }
}
