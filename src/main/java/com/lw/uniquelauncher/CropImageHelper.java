/*
 * Static, mutable holder for the cropped wallpaper's file name.
 */
package com.lw.uniquelauncher;

public class CropImageHelper {
    /** The cropped image's file name under external storage's com.lw.uniquelauncher/ folder. */
    public static String imageFileName = "cropped_wallpaper.png";
}
