package android.app.wallpaper;

/**
 * Test class path only. Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its
 * method signatures, which SDK 35 lacks; without a class of the name, WallpaperManager cannot
 * start under Robolectric at all. Nothing on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
