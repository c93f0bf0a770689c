/*
 * Robolectric tests of the screen that binds an installed app to a widget. A long press or tap on
 * a widget produces the bind intent, and openBindScreen starts BindAppActivity with it while
 * holding back the background list load. The tests then search, pick a row or cancel, check the
 * preference keys written for that widget kind, and tap the widget again to see it launch the
 * chosen package. The same three packages are installed before every test.
 */
package com.lw.uniquelauncher.bindapp;

import static com.lw.uniquelauncher.LauncherTestSupport.idle;
import static com.lw.uniquelauncher.LauncherTestSupport.installApp;
import static com.lw.uniquelauncher.LauncherTestSupport.longPress;
import static com.lw.uniquelauncher.LauncherTestSupport.nextStartedActivity;
import static com.lw.uniquelauncher.LauncherTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.LauncherTestSupport;
import com.lw.uniquelauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.battery.WeatherView;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BindAppTest {

    /**
     * With these three packages the unfiltered list shows four rows.
     */
    @Before
    public void installApps() {
        installApp("org.example.mail", "Mail");
        installApp("org.example.maps", "Maps");
        installApp("org.example.power", "Power Doctor");
    }

    /**
     * Starts the screen the widget asked for, as the system does; the list loads on a thread of
     * the test's, held back until the progress view was seen.
     */
    private static BindAppActivity openBindScreen(Intent request) throws InterruptedException {
        // The AsyncTask executor is replaced by a collector, so setup only queues the load. That
        // is why the progress view can still be seen visible with no adapter set.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        BindAppActivity screen = Robolectric.buildActivity(BindAppActivity.class, request).setup().get();
        assertEquals(View.VISIBLE, screen.progressLayout.getVisibility());
        assertNull(screen.appsListView.getAdapter());
        // The first queued task is the list load. It runs on a real thread and is joined; idle(0)
        // then runs the main-looper work that hides the progress view. get(0) throws if setup
        // queued no task.
        Thread loader = new Thread(loads.get(0));
        loader.start();
        loader.join();
        idle(0);
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
        return screen;
    }

    /**
     * Counts are read right after this call, so the adapter filters as the text changes.
     */
    private static void search(BindAppActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.bindappsearch)).setText(text);
    }

    /**
     * Builds the row view fresh and clicks it, which is how a row binds its app.
     */
    private static void pick(BindAppActivity screen, int row) {
        screen.adapter.getView(row, null, screen.appsListView).performClick();
    }

    @Test
    public void longPressBindsAnAppThatTheBatteryTapThenLaunches() throws InterruptedException {
        Launcher.instance = LauncherTestSupport.startLauncher();
        longPress(Launcher.keyboardState.batteryView, 300, 100);
        BindAppActivity screen = openBindScreen(nextStartedActivity());
        // The message bar uses the same #FF5E3A as the charging battery.
        assertEquals(Color.parseColor("#FF5E3A"),
                ((ColorDrawable) screen.findViewById(R.id.bindapplicationmessage).getBackground()).getColor());
        assertEquals(4, screen.adapter.getCount());

        // The lower-case "power" matches the "Power Doctor" label. Clicking its row binds it and
        // finishes the screen.
        search(screen, "power");
        assertEquals(1, screen.adapter.getCount());
        View row = screen.adapter.getView(0, null, screen.appsListView);
        assertEquals("Power Doctor", LauncherTestSupport.find(row, TextView.class).get(0).getText().toString());
        row.performClick();
        assertTrue(screen.isFinishing());

        // After binding, the battery tap launches the chosen package instead of the power usage
        // summary.
        tap(Launcher.keyboardState.batteryView, 300, 100);
        assertEquals("org.example.power", nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void searchNarrowsByLabelInAnyCaseAndClearingBringsAllBack() throws InterruptedException {
        LauncherTestSupport.startLauncher();
        longPress(Launcher.keyboardState.memoryView, 100, 60);
        BindAppActivity screen = openBindScreen(nextStartedActivity());
        // "MA" matches Mail and Maps, in that order, regardless of case.
        search(screen, "MA");
        assertEquals(2, screen.adapter.getCount());
        assertEquals("Mail", screen.adapter.getItem(0).label);
        assertEquals("Maps", screen.adapter.getItem(1).label);
        // Clearing the search brings back all four rows; a text matching nothing leaves both the
        // adapter and the list's adapter empty.
        search(screen, "");
        assertEquals(4, screen.adapter.getCount());
        search(screen, "zzz");
        assertEquals(0, screen.adapter.getCount());
        assertEquals(0, screen.appsListView.getAdapter().getCount());
    }

    @Test
    public void cancelBindsNothing() throws InterruptedException {
        LauncherTestSupport.startLauncher();
        longPress(Launcher.keyboardState.batteryView, 300, 100);
        BindAppActivity screen = openBindScreen(nextStartedActivity());
        // Cancel finishes the screen and leaves the battery keys at their defaults.
        screen.findViewById(R.id.cancelIv).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(PreferenceStore.getInstance().getBoolean(R.string.pref_key__is_default_battery_changed, false));
        assertEquals("", PreferenceStore.getInstance().getString(R.string.pref_key__default_battery_activity_pkg, ""));
    }

    @Test
    public void eachTypeBindsUnderItsOwnKeysAndItsWidgetLaunchesTheApp() throws InterruptedException {
        LauncherTestSupport.startLauncher();
        PreferenceStore store = PreferenceStore.getInstance();
        // Row 0 is Mail. It is written under the memory keys only, and the battery flag stays
        // false.
        longPress(Launcher.keyboardState.memoryView, 100, 60);
        pick(openBindScreen(nextStartedActivity()), 0);
        assertTrue(store.getBoolean(R.string.pref_key__is_default_memory_changed, false));
        assertEquals("org.example.mail", store.getString(R.string.pref_key__default_memory_activity_pkg, ""));
        assertFalse(store.getBoolean(R.string.pref_key__is_default_battery_changed, false));
        tap(Launcher.keyboardState.memoryView, 100, 60);
        assertEquals("org.example.mail", nextStartedActivity().getComponent().getPackageName());

        // The weather widget opens the bind screen on a tap rather than a long press. Row 1 is
        // Maps, and the next tap in the same band launches Maps.
        WeatherView weather = (WeatherView) Launcher.keyboardState.widgets.get(Launcher.keyboardState.widgets.size() - 1);
        tap(weather, 100, weather.height / 3f);
        pick(openBindScreen(nextStartedActivity()), 1);
        assertEquals("org.example.maps", store.getString(R.string.pref_key__default_weather_activity_pkg, ""));
        assertTrue(store.getBoolean(R.string.pref_key__is_default_weather_changed, false));
        tap(weather, 100, weather.height / 3f);
        assertEquals("org.example.maps", nextStartedActivity().getComponent().getPackageName());
    }
}
