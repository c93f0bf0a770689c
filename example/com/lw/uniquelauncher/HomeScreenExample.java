/*
 * Drives the launcher end to end under Robolectric. It registers fake launchable apps with the
 * shadow package manager and sets up battery and storage readings, all before Launcher is built,
 * because Launcher's onCreate reads the app list and registers for battery broadcasts. After the
 * main looper idles, the decor view is drawn into a bitmap and written as a PNG. The widget
 * objects are then read back through the static Launcher.keyboardState. Nothing is asserted, so
 * the run passes unless a step throws.
 */
package com.lw.uniquelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.time.Duration;

import app.battery.BatteryView;
import app.battery.ClockWidget;
import app.battery.MemoryWidget;
import app.battery.WeatherView;

/**
 * The start: plays the host's part. Installs a few launchable apps, starts the launcher on a
 * 1080×1920 screen, lets the widgets' first refresh run, renders the home page to
 * target/home.png and prints what the widgets show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenExample {

    @Test
    public void start() throws Exception {
        // Package name and label pairs; each becomes one app whose launcher activity is named
        // package + ".Main".
        String[][] apps = {{"org.example.phone", "Phone"}, {"org.example.camera", "Camera"},
                {"org.example.mail", "Mail"}, {"org.example.maps", "Maps"}, {"org.example.music", "Music"},
                {"org.example.clock", "Clock"}, {"org.example.browser", "Browser"}};
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            // loadLabel falls back to this label, so these strings become the AppInfo labels,
            // sorted case-insensitively as Browser, Camera, Clock, Mail, Maps, Music, Phone.
            info.applicationInfo.nonLocalizedLabel = app[1];
            ActivityInfo activity = new ActivityInfo();
            activity.name = app[0] + ".Main";
            activity.packageName = app[0];
            activity.applicationInfo = info.applicationInfo;
            // All three registrations are needed for LauncherUtils.loadAppInfos to find the app:
            // the package, the activity, and a MAIN/LAUNCHER filter on that activity for
            // queryIntentActivities to match.
            shadowOf(pm).installPackage(info);
            shadowOf(pm).addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(new ComponentName(app[0], activity.name), filter);
        }
        // Sent as sticky before the launcher starts, so the registerReceiver call in onCreate
        // hands this intent straight to widgetRefresher without waiting for a new change.
        // Temperature is in tenths of a degree Celsius (315 is 31.5 °C) and voltage in millivolts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));

        // The broadcast carries no EXTRA_LEVEL, so this property is the only charge reading set up
        // here: 76 percent.
        shadowOf((BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        // 64 GB of internal storage in 4 KB blocks, 23.5 GB of it free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15625000, 5737305, 5737305);

        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // and laid out, and has a size, before it is drawn below.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The paused main looper runs only what is due within these 400 ms of fake time; anything
        // posted with a longer delay has not run when the values are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        View root = launcher.getWindow().getDecorView();
        // The size comes from the qualifiers: 360 dp × 640 dp at xxhdpi (3×) gives 1080 × 1920
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels; in legacy mode the bitmap would stay
        // blank.
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException; try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // keyboardState is a static shared by the whole process; the widgets are read from it
        // rather than looked up in the view tree.
        ClockWidget clock = Launcher.keyboardState.primaryView;
        BatteryView battery = Launcher.keyboardState.batteryView;
        MemoryWidget memory = Launcher.keyboardState.memoryView;
        // The cast requires the first entry of widgets to be a WeatherView; any other view throws
        // ClassCastException here.
        WeatherView weather = (WeatherView) Launcher.keyboardState.widgets.get(0);
        System.out.println("Home page rendered to target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        System.out.println("Clock:   " + clock.timeText + " " + clock.amPmText + " | " + clock.dateText + " | " + clock.weekdayText);
        // technologyText, healthText and the two temperatures are static on BatteryView, so they
        // are read from the class rather than from this instance.
        System.out.println("Battery: " + (int) battery.level + "% " + battery.chargingState + " (" + battery.statusDetail + "), "
                + BatteryView.technologyText + ", " + BatteryView.healthText + ", "
                + BatteryView.temperatureC + "\u00B0C / " + BatteryView.temperatureF + "\u00B0F, " + "Voltage : " + battery.voltage / 1000 + " V");
        System.out.println("Memory:  " + memory.totalLine + " | " + memory.freeLine + " | " + memory.usedLine);
        System.out.println("Weather: " + weather.temperatureText + " " + weather.condition + " " + weather.city);
        // Counts what loadAppInfos found in onCreate, which includes the seven apps installed
        // above.
        System.out.println("Apps:    " + launcher.apps.size() + " in the slots");
    }
}
