/*
 * Click handler that does nothing; the panel argument is discarded.
 */
package app.settings;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(SettingsPanel p) {
    }

    @Override
    public void onClick(View v) {
    }
}
