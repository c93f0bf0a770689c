/*
 * Click handler that calls DeviceUtils.openSettings whenever the view it is attached to is
 * clicked.
 */
package app.ui;

import android.view.View;

import utils.DeviceUtils;

public class SettingsClickListener implements View.OnClickListener {
    public SettingsClickListener(KeyboardPage keyboardPage) {
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.openSettings();
    }
}
