/*
 * Reacts to the animation switch by writing an enabled or disabled label into the status view
 * through ToastHelper, then storing the inverted switch state under the animation preference key,
 * so a checked switch saves false and an unchecked one saves true.
 */
package app.settings;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.lw.uniquelauncher.R;

import ui.ToastHelper;

public class AnimationCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies the context for the label and the preferences store written on every change.
     */
    public final SettingsPanel panel;
    public final TextView statusView;

    public AnimationCheckListener(SettingsPanel p, TextView view) {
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
        // The stored value is the inverse of the switch state
        panel.preferences.putBoolean(R.string.pref_key__animation_status, !isChecked);
    }
}
