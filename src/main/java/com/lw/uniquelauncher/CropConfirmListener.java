/*
 * Decodes the image at the given path and sets it as the system wallpaper through
 * WallpaperManager, on the UI thread during the click; the activity finishes in every case.
 */
package com.lw.uniquelauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.IOException;

/** Sets the cropped image as the wallpaper, then closes the screen. */
public class CropConfirmListener implements View.OnClickListener {
    public final Activity activity;
    public final String imagePath;

    public CropConfirmListener(Activity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null for a missing or unreadable file; the wallpaper then stays as it
        // is.
        if (image != null) {
            try {
                WallpaperManager.getInstance(activity).setBitmap(image);
            } catch (IOException e) {
                // A failed write is only printed; the screen still closes below.
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
