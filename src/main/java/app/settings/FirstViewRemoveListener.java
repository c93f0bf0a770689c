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
        // Detach the layout only while it is still attached to the root layout
        if (this.panel.rootLayout != null && this.panel.firstLayout != null && this.panel.firstLayout.getParent() == this.panel.rootLayout) {
            this.panel.rootLayout.removeView(this.panel.firstLayout);
            // With the field cleared, later clicks do nothing until firstLayout is set again.
            this.panel.firstLayout = null;
        }
    }

}
