/*
 * On click, resets colors through DeviceUtils and then saves the same eight-digit hex string for
 * both saved colors; the panel argument is ignored.
 */
package app.settings;

import android.view.View;

import utils.DeviceUtils;

public class ColorResetListener implements View.OnClickListener {
    public ColorResetListener(SettingsPanel p) {
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.resetColors();
        DeviceUtils.saveColors("00000000", "00000000");
    }
}
