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
        // Detach the layout only while it is still attached to the root layout
        if (this.panel.rootLayout != null && this.panel.secondLayout != null && this.panel.secondLayout.getParent() == this.panel.rootLayout) {
            this.panel.rootLayout.removeView(this.panel.secondLayout);
            // With the field cleared, later clicks do nothing until secondLayout is set again.
            this.panel.secondLayout = null;
        }
    }

}
