/*
 * Builds the reset page from a single button whose click goes to ColorResetListener. The page is
 * kept in thirdLayout, and a tap on its backdrop runs ThirdViewRemoveListener.
 */
package app.settings;

import android.view.View;
import android.widget.Button;

import com.lw.uniquelauncher.R;

/** Opens the page that resets the colours. */
public class ThirdOptionListener implements View.OnClickListener {
    public final SettingsPanel panel;

    public ThirdOptionListener(SettingsPanel p) {
        this.panel = p;
    }

    @Override
    public void onClick(View v) {
        Button reset = new Button(panel.context);
        reset.setText(R.string.reset);
        reset.setOnClickListener(new ColorResetListener(panel));
        panel.thirdLayout = panel.openPage(reset, new ThirdViewRemoveListener(panel));
    }
}
