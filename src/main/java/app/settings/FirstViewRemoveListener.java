package app.settings;

import android.view.View;

/**
 * Removes firstLayout from the root layout when clicked.
 */
public class FirstViewRemoveListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public FirstViewRemoveListener(SettingsPanel p) {
        this.panel = p;
    }

    public void onClick(View view) {
        SettingsPanel current = panel;
        // Detach the layout only while it is still attached to the root layout
        if (current.rootLayout != null && current.firstLayout != null && current.firstLayout.getParent() == this.panel.rootLayout) {
            this.panel.rootLayout.removeView(this.panel.firstLayout);
            // With the field cleared, later clicks do nothing until firstLayout is set again.
            this.panel.firstLayout = null;
        }
    }

}
