/*
 * Builds the animation page. The switch shows the inverse of pref_key__animation_status, and one
 * new status label is shared by the switch box, which sets its first text, and by
 * AnimationCheckListener.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import com.lw.uniquelauncher.R;

/** Opens the animation page; the stored flag is the inverse of the switch. */
public class FirstOptionListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public FirstOptionListener(SettingsPanel p) {
        this.panel = p;
    }

    @Override
    public void onClick(View v) {
        TextView status = new TextView(panel.context);
        // The default false therefore shows as a checked switch.
        boolean checked = !panel.preferences.getBoolean(R.string.pref_key__animation_status, false);
        panel.firstLayout = panel.openPage(panel.createSwitchBox(checked, new AnimationCheckListener(panel, status), status),
                new FirstViewRemoveListener(panel));
    }
}
