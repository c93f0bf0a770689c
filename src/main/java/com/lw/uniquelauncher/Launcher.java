/*
 * The home-screen activity. onCreate publishes the static instance, the application context and
 * the preference store that helpers elsewhere read. It then measures the screen, loads the sorted
 * app list, and builds the desktop and settings panel on one root layout. One receiver, registered
 * in onCreate and unregistered in onDestroy, refreshes the widgets held in keyboardState. Back
 * never leaves this screen; it only undoes the zoom-out recorded in LauncherFlags.animated.
 */
package com.lw.uniquelauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.battery.BatteryViewRefresher;
import app.battery.DateRefresher;
import app.battery.MemoryRefresher;
import app.battery.TimeRefresher;
import app.settings.SettingsPanel;
import app.ui.KeyboardPage;
import app.ui.KeyboardState;
import utils.LauncherFlags;
import utils.PreferenceStore;

/**
 * The home screen: one KeyboardPage with its widgets and app slots on a black root.
 */
public class Launcher extends Activity {

    /**
     * Each new Launcher overwrites these statics in onCreate, so they point at the one created
     * last.
     */
    public static Launcher instance;
    public static Context appContext;
    public static Activity currentActivity;
    public static KeyboardState keyboardState = new KeyboardState();

    public int screenWidth, screenHeight, unitSize;
    /** Hex digits without the leading '#'. */
    public String themeColor;
    public Typeface typeface;
    public String iconPack;
    public ArrayList<AppInfo> apps;
    public RelativeLayout rootLayout;
    public RelativeLayout desktopView;
    public SettingsPanel settingsPanel;

    /** Keeps the widgets current: clock and memory on each time tick, battery on each change. */
    public final BroadcastReceiver widgetRefresher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery changes refresh only the battery view; any other action, which with this
            // filter means ACTION_TIME_TICK once a minute, refreshes clock, date and memory.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                if (keyboardState.batteryView != null) {
                    new BatteryViewRefresher(keyboardState.batteryView).run();
                }
            } else if (keyboardState.primaryView != null) {
                new TimeRefresher(keyboardState.primaryView).run();
                new DateRefresher(keyboardState.secondaryView).run();
                new MemoryRefresher(keyboardState.memoryView).run();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;
        appContext = getApplicationContext();
        currentActivity = this;
        // Each new launcher starts un-zoomed, so Back does nothing until something sets the flag
        // again.
        LauncherFlags.animated = false;
        // Must come before SettingsPanel and buildDesktop, which both call
        // PreferenceStore.getInstance.
        PreferenceStore.instance = new PreferenceStore(appContext);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Grid unit of one fortieth of the width: 1080 / 40 = 27 px.
        unitSize = screenWidth / 40;
        // The default applies until RUNNING_THEME_COLOR has been saved.
        themeColor = getSharedPreferences("com.lw.uniquelauncher", MODE_PRIVATE).getString("RUNNING_THEME_COLOR", "FF5E3A");
        typeface = Typeface.DEFAULT;
        // Loaded here on the UI thread; AppRefreshTask can reload it off the UI thread.
        apps = LauncherUtils.loadAppInfos(this);

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        setContentView(rootLayout);
        // Created after setContentView and the size fields, because its constructor copies
        // rootLayout and screenWidth.
        settingsPanel = new SettingsPanel(this);
        buildDesktop();
        LauncherUtils.applyWindowStyle(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the last one is delivered right after registering
        // and the battery view fills without waiting for a change.
        registerReceiver(widgetRefresher, filter);
    }

    /** (Re)builds the home page from the current app list. */
    public void buildDesktop() {
        // Removing the old desktop keeps repeated rebuilds from stacking pages.
        if (desktopView != null) {
            rootLayout.removeView(desktopView);
        }
        KeyboardPage page = new KeyboardPage(this, this, PreferenceStore.getInstance());
        // iconPack is updated before buildLayout runs, so layout code that reads it sees the
        // current preference.
        iconPack = PreferenceStore.getInstance().getString(R.string.pref_key__iconpack_xml_name, "");
        desktopView = page.buildLayout(rootLayout);
        // Index 0 keeps the desktop under any settings page or popup already on the root.
        rootLayout.addView(desktopView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(widgetRefresher);
        // A newer Launcher may already have replaced instance in its own onCreate; only clear it
        // if it still points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never finishes the home screen.
        if (LauncherFlags.animated) {
            // Scales back from 80% to full size and holds the end state, then clears the flag so a
            // second Back does nothing.
            animateScale(desktopView, 0.8f, 1.0f, true);
            LauncherFlags.animated = false;
        }
    }

    public static void animateScale(View view, float from, float to, boolean fillAfter) {
        // Scales both axes about the view's centre, with pivots at half of its own width and
        // height.
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // fillAfter keeps the last frame after the 300 ms run; without it the view snaps back to
        // its unscaled drawing.
        animation.setFillAfter(fillAfter);
        view.startAnimation(animation);
    }
}
