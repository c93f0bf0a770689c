/*
 * Builds the dark-mode page; unlike the animation page, the switch mirrors pref_key__dark_mode
 * directly, defaulting to off.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import com.lw.uniquelauncher.R;

/** Opens the dark-mode page. */
public class SecondOptionListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public SecondOptionListener(SettingsPanel p) {
        this.panel = p;
    }

    @Override
    public void onClick(View v) {
        TextView status = new TextView(panel.context);
        boolean checked = panel.preferences.getBoolean(R.string.pref_key__dark_mode, false);
        // One new status label goes to both the switch box and DarkModeCheckListener; the page is
        // kept in secondLayout.
        panel.secondLayout = panel.openPage(panel.createSwitchBox(checked, new DarkModeCheckListener(panel, status), status),
                new SecondViewRemoveListener(panel));
    }
}
