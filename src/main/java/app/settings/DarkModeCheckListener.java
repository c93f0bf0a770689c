/*
 * Reacts to the dark mode switch by writing an enabled or disabled label into the status view,
 * storing the switch state as-is under the dark mode key, and then setting a separate changed
 * flag.
 */
package app.settings;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.lw.uniquelauncher.R;

import ui.ToastHelper;

public class DarkModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsPanel panel;
    public final TextView statusView;
    public DarkModeCheckListener(SettingsPanel p, TextView view) {
        this.panel = p;
        this.statusView = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastHelper.setText(panel.context, R.string.enabled, statusView);
        } else {
            ToastHelper.setText(panel.context, R.string.disabled, statusView);
        }
        panel.preferences.putBoolean(R.string.pref_key__dark_mode, isChecked);
        // The flag is set to true on every toggle, including toggling back to the earlier state;
        // nothing here ever clears it.
        panel.preferences.putBoolean(R.string.pref_key__is_dark_mode_changed, true);
    }
}
