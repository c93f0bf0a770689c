/*
 * Immutable value built by LauncherUtils.loadAppInfos from each resolved launcher activity; the
 * label is both the sort key and the search text.
 */
package com.lw.uniquelauncher;

import android.graphics.drawable.Drawable;

/** A launchable app: its label, package and icon. */
public class AppInfo {
    public final String label;
    public final String packageName;
    public final Drawable icon;

    public AppInfo(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
