package app.settings;

import android.view.View;

/**
 * Removes secondLayout from the root layout when clicked.
 */
public class SecondViewRemoveListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public SecondViewRemoveListener(SettingsPanel p) {
        this.panel = p;
    }

    public void onClick(View view) {
        SettingsPanel current = panel;
        // Detach the layout only while it is still attached to the root layout
        if (current.rootLayout != null && current.secondLayout != null && current.secondLayout.getParent() == this.panel.rootLayout) {
            this.panel.rootLayout.removeView(this.panel.secondLayout);
            // With the field cleared, later clicks do nothing until secondLayout is set again.
            this.panel.secondLayout = null;
        }
    }

}
