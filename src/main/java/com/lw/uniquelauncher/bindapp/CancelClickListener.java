/*
 * Finishes the bind screen without writing either preference, so the previous binding stays.
 */
package com.lw.uniquelauncher.bindapp;

import android.app.Activity;
import android.view.View;

/** Closes the bind screen; nothing is bound. */
public class CancelClickListener implements View.OnClickListener {
    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
