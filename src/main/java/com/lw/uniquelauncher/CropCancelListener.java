/*
 * Only finishes the activity passed in; no other state changes.
 */
package com.lw.uniquelauncher;

import android.app.Activity;
import android.view.View;

/** Closes the screen and leaves the wallpaper as it is. */
public class CropCancelListener implements View.OnClickListener {
    public final Activity activity;

    public CropCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
