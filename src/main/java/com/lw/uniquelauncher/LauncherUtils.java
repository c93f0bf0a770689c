/*
 * Static helpers shared by the launcher's screens: reading launchable apps from the package
 * manager, styling text in the launcher's typeface, and colouring the navigation bar.
 */
package com.lw.uniquelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LauncherUtils {

    /** The launchable apps, sorted by label. */
    public static ArrayList<AppInfo> loadAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        // Matches activities that declare a MAIN action with a LAUNCHER category.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            // An app with two launcher activities appears twice, under the same package name.
            apps.add(new AppInfo(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName, info.loadIcon(pm)));
        }
        // Case-insensitive and stable: "browser" sorts before "Camera", and equal labels keep the
        // order the package manager returned.
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return apps;
    }

    /** Text size in pixels, in the launcher's typeface. */
    public static void setupTextView(Context context, int size, TextView view, boolean bold) {
        // COMPLEX_UNIT_PX makes size raw pixels, so the user's font scale does not change it.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // Falls back to the default typeface when no Launcher instance exists.
        Typeface typeface = Launcher.instance != null ? Launcher.instance.typeface : Typeface.DEFAULT;
        view.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** A black navigation bar, like the status bar the screens set. */
    public static void applyWindowStyle(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }
}
