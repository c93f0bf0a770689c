/*
 * Holds its panel and delegates to SettingsPanel.closeMenu, which removes popupLayout from the
 * root.
 */
package app.settings;

import android.view.View;

/** A tap on the menu's backdrop closes the menu. */
public class BackgroundClickListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public BackgroundClickListener(SettingsPanel p) {
        this.panel = p;
    }

    @Override
    public void onClick(View v) {
        panel.closeMenu();
    }
}
