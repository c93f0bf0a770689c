/*
 * Sends the user to the system home-app settings screen using the application-wide Launcher
 * context; the panel argument is ignored.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.lw.uniquelauncher.Launcher;

public class OpenSettingsListener implements View.OnClickListener {

    public OpenSettingsListener(SettingsPanel p) {
    }

    @Override
    public void onClick(View v) {

        try {
            // Opens the system screen for choosing the default home app, if one exists
            Intent intent = new Intent("android.settings.HOME_SETTINGS");
            // NEW_TASK is needed because the activity is started from an application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a matching activity the click does nothing; any exception during launch is
            // only printed.
            if (Launcher.appContext.getPackageManager().resolveActivity(intent, 0) != null) {
                Launcher.appContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
