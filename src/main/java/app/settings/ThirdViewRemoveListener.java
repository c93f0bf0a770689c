package app.settings;

import android.view.View;

/**
 * Removes thirdLayout from the root layout when clicked.
 */
public class ThirdViewRemoveListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public ThirdViewRemoveListener(SettingsPanel p) {
        this.panel = p;
    }

    public void onClick(View view) {
        // Detach the layout only while it is still attached to the root layout
        if (this.panel.rootLayout != null && this.panel.thirdLayout != null && this.panel.thirdLayout.getParent() == this.panel.rootLayout) {
            this.panel.rootLayout.removeView(this.panel.thirdLayout);
            // With the field cleared, later clicks do nothing until thirdLayout is set again.
            this.panel.thirdLayout = null;
        }
    }

}
