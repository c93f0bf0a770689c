/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of the CropImageMessage
 * screen. The screen shows the cropped image and offers Yes and No buttons. The shadow
 * WallpaperManager records the system wallpaper bitmap, so the tests read back what Yes set. They
 * expect No and a missing image to leave it null, while every button press still finishes the
 * screen.
 */
package com.lw.uniquelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** Writes a 40×30 solid image where the crop step leaves it. */
    private static void writeCroppedImage() throws IOException {
        // The image goes into the "com.lw.uniquelauncher" folder on external storage under
        // CropImageHelper.imageFileName. PNG is lossless, so each pixel keeps the exact colour.
        File folder = new File(Environment.getExternalStorageDirectory(), "com.lw.uniquelauncher");
        folder.mkdirs();
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(10, 120, 200));
        try (FileOutputStream out = new FileOutputStream(new File(folder, CropImageHelper.imageFileName))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static CropImageMessage start() {
        // setup() drives the activity through create, start and resume and makes it visible before
        // the test touches it.
        return Robolectric.buildActivity(CropImageMessage.class).setup().get();
    }

    private static Bitmap wallpaper(CropImageMessage screen) {
        // Returns null while nothing has been set for FLAG_SYSTEM.
        return shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void yesSetsTheShownImageAsTheWallpaperAndCloses() throws IOException {
        writeCroppedImage();
        CropImageMessage screen = start();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.cropedImage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());

        screen.findViewById(R.id.buttonYesLay).performClick();
        Bitmap set = wallpaper(screen);
        assertEquals(30, set.getHeight());
        // The centre pixel (20, 15) of the 40×30 image must keep the exact colour written above.
        assertEquals(Color.rgb(10, 120, 200), set.getPixel(20, 15));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noClosesAndLeavesTheWallpaper() throws IOException {
        writeCroppedImage();
        CropImageMessage screen = start();
        screen.findViewById(R.id.buttonNoLay).performClick();
        assertTrue(screen.isFinishing());
        assertNull(wallpaper(screen));
    }

    @Test
    public void aMissingImageSetsNothingAndYesStillCloses() {
        CropImageMessage screen = start();
        // Without the file the ImageView still has a BitmapDrawable, but that drawable holds no
        // bitmap.
        assertNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.cropedImage)).getDrawable()).getBitmap());
        screen.findViewById(R.id.buttonYesLay).performClick();
        assertTrue(screen.isFinishing());
        assertNull(wallpaper(screen));
    }
}
