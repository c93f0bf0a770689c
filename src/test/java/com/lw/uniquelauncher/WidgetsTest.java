/*
 * Robolectric tests drive the launcher's clock, battery, memory and weather widgets through
 * LauncherTestSupport. Each test starts the launcher and takes the widget from the static
 * Launcher.keyboardState. It then feeds the widget system state (settings, sticky broadcasts,
 * StatFs figures, stored preferences) or synthetic touches, and checks the texts the widget holds
 * and the intents it starts. nextStartedActivity hands over started intents one at a time, so a
 * null from it proves a gesture launched nothing. Tests that change the default locale depend on
 * restoreLocale putting US back afterwards.
 */
package com.lw.uniquelauncher;

import static com.lw.uniquelauncher.LauncherTestSupport.draw;
import static com.lw.uniquelauncher.LauncherTestSupport.endScale;
import static com.lw.uniquelauncher.LauncherTestSupport.idle;
import static com.lw.uniquelauncher.LauncherTestSupport.longPress;
import static com.lw.uniquelauncher.LauncherTestSupport.nextStartedActivity;
import static com.lw.uniquelauncher.LauncherTestSupport.registerScreen;
import static com.lw.uniquelauncher.LauncherTestSupport.swipe;
import static com.lw.uniquelauncher.LauncherTestSupport.tap;
import static com.lw.uniquelauncher.LauncherTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lw.uniquelauncher.bindapp.BindAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import actions.IntentBuilder;
import app.battery.BatteryView;
import app.battery.ClockWidget;
import app.battery.MemoryWidget;
import app.battery.WeatherView;
import utils.LauncherFlags;
import utils.PreferenceStore;

/**
 * 360 by 640 dp at xxhdpi (density 3) gives a 1080 by 1920 pixel screen, which is the space the
 * touch coordinates below fall in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, because two tests replace the process-wide default locale and later
     * tests expect English US formatting.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * The level is set only through the BatteryManager capacity property, since the intent carries
     * no level extra. Status, plug state and the fixed health, technology, temperature and voltage
     * travel in a sticky ACTION_BATTERY_CHANGED, so a receiver registered after this call still
     * gets them; idle lets registered receivers run.
     */
    private void setBattery(int level, int status, int plugged) {
        shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200));
        idle(10);
    }

    /**
     * Checks the intent a widget starts to ask for an app to bind: BindAppActivity, action
     * "BIND_VIEW", and the widget kind in EXTRA_TYPE. BindAppTest feeds such intents into that
     * screen.
     */
    private void assertBindScreenFor(String type) {
        Intent started = nextStartedActivity();
        assertEquals(BindAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("BIND_VIEW", started.getAction());
        assertEquals(type, started.getStringExtra(IntentBuilder.EXTRA_TYPE));
    }

    @Test
    public void clockShowsTimeInTheDeviceFormatAndDateAndWeekday() {
        // Set before the launcher starts, so the very first format is 24-hour: hours 00 to 23 and
        // an empty AM/PM text.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        Launcher launcher = LauncherTestSupport.startLauncher();
        ClockWidget clock = Launcher.keyboardState.primaryView;
        assertTrue(clock.timeText, clock.timeText.matches("([01]\\d|2[0-3]):[0-5]\\d"));
        assertEquals("", clock.amPmText);
        // Day as two digits, two spaces, a three-letter month, two spaces, the four-digit year.
        assertTrue(clock.dateText, clock.dateText.matches("\\d\\d  [A-Z][a-z]{2}  \\d{4}"));
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new Date()).toUpperCase(), clock.weekdayText);

        // Changing the setting alone does not reformat; the TIME_TICK broadcast, delivered by
        // idle, makes the clock read the 12-hour setting again.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(10);
        assertTrue(clock.timeText, clock.timeText.matches("(0\\d|1[0-2]):[0-5]\\d"));
        assertTrue(clock.amPmText, clock.amPmText.matches("AM|PM"));
        // The static instance still points at the started launcher after the broadcast has been
        // handled.
        assertSame(launcher, Launcher.instance);
    }

    @Test
    public void monthIsShortInEnglishAndFullOtherwise() {
        // Set before start: under French the month comes out as a full English name, not the short
        // form.
        Locale.setDefault(Locale.FRANCE);
        LauncherTestSupport.startLauncher();
        ClockWidget clock = Launcher.keyboardState.primaryView;
        assertTrue(clock.dateText, clock.dateText.matches("\\d\\d  (January|February|March|April|May|June|July"
                + "|August|September|October|November|December)  \\d{4}"));
        // updateDate reads the default locale again without a restart, and UK English brings back
        // the short month.
        Locale.setDefault(Locale.UK);
        clock.updateDate();
        assertTrue(clock.dateText, clock.dateText.matches("\\d\\d  [A-Z][a-z]{2}  \\d{4}"));
    }

    @Test
    public void clockTapsOpenAlarmsAndCalendarAndLongPressScalesTheDesktopOnce() {
        // Both screens are registered so the clock's intents resolve and are recorded as started.
        registerScreen("android.intent.action.SHOW_ALARMS", null);
        registerScreen(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        Launcher launcher = LauncherTestSupport.startLauncher();
        ClockWidget clock = Launcher.keyboardState.primaryView;
        // The clock is drawn once before any touch is sent to it.
        draw(clock);

        // One point opens alarms; two other points, one up and right, one down and left, both open
        // the calendar.
        tap(clock, 480, 1160);
        assertEquals("android.intent.action.SHOW_ALARMS", nextStartedActivity().getAction());
        tap(clock, 900, 1000);
        assertTrue(nextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        tap(clock, 200, 1340);
        assertTrue(nextStartedActivity().hasCategory(Intent.CATEGORY_APP_CALENDAR));

        // A long press starts nothing and instead animates the desktop and raises
        // LauncherFlags.animated.
        longPress(clock, 480, 1160);
        assertNull("a long press is no tap", nextStartedActivity());
        Animation scaledDown = launcher.desktopView.getAnimation();
        assertTrue(LauncherFlags.animated);
        // A second long press keeps the same Animation object, so the scale-down to 0.8 is applied
        // only once.
        longPress(clock, 480, 1160);
        assertSame(scaledDown, launcher.desktopView.getAnimation());
        assertEquals(0.8f, endScale(scaledDown), 0.001f);

        // Back undoes the scale: the flag is cleared and a new animation ends at 1.0.
        launcher.onBackPressed();
        assertFalse(LauncherFlags.animated);
        assertEquals(1.0f, endScale(launcher.desktopView.getAnimation()), 0.001f);
    }

    @Test
    public void pressesThatDriftSwipeOrLastAreNoTaps() {
        registerScreen("android.intent.action.SHOW_ALARMS", null);
        LauncherTestSupport.startLauncher();
        ClockWidget clock = Launcher.keyboardState.primaryView;
        draw(clock);

        // From the same start point, the call with 80 and -80 still opens alarms, while 81 in
        // either of those two places starts nothing, so the limit lies between 80 and 81 on each
        // axis.
        touch(clock, 480, 1160, 80, -80, 50);
        assertEquals("android.intent.action.SHOW_ALARMS", nextStartedActivity().getAction());
        touch(clock, 480, 1160, 81, 0, 50);
        assertNull(nextStartedActivity());
        touch(clock, 480, 1160, 0, 81, 50);
        assertNull(nextStartedActivity());
        swipe(clock, 400, 1160);
        assertNull(nextStartedActivity());
    }

    @Test
    public void batteryShowsTheDeviceFiguresAndKeepsCurrent() {
        // Charging on AC at 76%, with the fixed extras from setBattery.
        setBattery(76, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        LauncherTestSupport.startLauncher();
        BatteryView battery = Launcher.keyboardState.batteryView;
        assertEquals(76f, battery.level, 0f);
        // Technology, health and temperatures are static fields of BatteryView, so they are shared
        // by every instance.
        assertEquals("Li-poly", BatteryView.technologyText);
        assertEquals("Overheat", BatteryView.healthText);
        // The extra is in tenths of a degree, so 315 is 31.5 °C, shown as 31. The 87 °F matches 31
        // × 9 / 5 + 32 = 87.8 with the fraction dropped, not 31.5 × 9 / 5 + 32 = 88.7.
        assertEquals(31, BatteryView.temperatureC);
        assertEquals(87, BatteryView.temperatureF);
        assertEquals("Charging", battery.chargingState);
        assertEquals("AC adapter", battery.statusDetail);
        // The 4200 voltage extra is kept in millivolts; dividing by 1000 gives 4.2.
        assertEquals(4.2f, battery.voltage / 1000, 0.001f);
        // While charging, the paint uses #FF5E3A, the same colour the app theme gives as its
        // accent.
        assertEquals(Color.parseColor("#FF5E3A"), battery.paint.getColor());

        // A battery change refreshes the view: under 20% it turns red.
        setBattery(15, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // The same view object changes from the sticky broadcast alone, with no restart.
        assertEquals(15f, battery.level, 0f);
        assertEquals("Discharging", battery.chargingState);
        assertEquals(Color.RED, battery.paint.getColor());
    }

    @Test
    public void batteryTapOpensUsageAndLongPressOpensTheBindScreen() {
        registerScreen("android.intent.action.POWER_USAGE_SUMMARY", null);
        LauncherTestSupport.startLauncher();
        BatteryView battery = Launcher.keyboardState.batteryView;
        // A point right of the existing tap region's left edge opens the power usage summary.
        tap(battery, 300, 100);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", nextStartedActivity().getAction());
        tap(battery, 40, 100);
        assertNull("left of four units is no tap region", nextStartedActivity());
        longPress(battery, 300, 100);
        assertBindScreenFor("BATTERY");
        // The long press starts only the bind screen and nothing after it.
        assertNull(nextStartedActivity());
    }

    @Test
    public void memoryShowsStorageFiguresAndItsTapsOpenSettingsOrTheBindScreen() {
        // 1000 blocks in total with 250 free and 250 available. Robolectric's StatFs shadow uses
        // 4096-byte blocks, so the total is 4,096,000 bytes, shown as 4.10 MB. Free is 1,024,000
        // bytes (1.02 MB) and used is 3,072,000 bytes (3.07 MB), which is decimal megabytes with
        // two decimals.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        registerScreen(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, null);
        LauncherTestSupport.startLauncher();
        MemoryWidget memory = Launcher.keyboardState.memoryView;
        assertEquals("Total memory : 4.10 MB", memory.totalLine);
        assertEquals("Free memory : 1.02 MB", memory.freeLine);
        assertEquals("Used memory : 3.07 MB", memory.usedLine);

        // 500 free blocks are 2,048,000 bytes, shown as 2.05 MB. The memory widget picks this up
        // on the next TIME_TICK rather than by itself.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(10);
        assertEquals("Free memory : 2.05 MB", memory.freeLine);

        tap(memory, 100, 60);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, nextStartedActivity().getAction());
        longPress(memory, 100, 60);
        assertBindScreenFor("MEMORY");
    }

    @Test
    public void weatherShowsTheStoredWeatherAndConvertsOtherUnits() {
        LauncherTestSupport.startLauncher();
        PreferenceStore store = PreferenceStore.getInstance();
        // Values are written to the store after start; onWeatherUpdated reads them again. The
        // weather view is the last entry of the widgets list.
        store.putInt(R.string.pref_key__weather_temperature, 20);
        store.putString(R.string.pref_key__weather_city, "Lyon");
        store.putString(R.string.pref_key__weather_condition, "Clear");
        store.putString(R.string.pref_key__weather_unit, "c");
        WeatherView weather = (WeatherView) Launcher.keyboardState.widgets.get(Launcher.keyboardState.widgets.size() - 1);
        weather.onWeatherUpdated();
        // With unit "c" the stored 20 is shown unchanged, with the unit letter kept in the case it
        // was stored in.
        assertEquals("20\u00B0c", weather.temperatureText);
        assertEquals("Lyon", weather.city);
        assertEquals("Clear", weather.condition);
        // With "F" the stored Celsius value is converted: 20 × 9 / 5 + 32 = 68.
        store.putString(R.string.pref_key__weather_unit, "F");
        weather.onWeatherUpdated();
        assertEquals("68\u00B0F", weather.temperatureText);

        // On its own in a layout with no background, the view still draws its texts.
        List<String> drawn = new ArrayList<>();
        // A view built directly from a size, a typeface and the store, outside the launcher.
        // refreshWeather loads the stored texts, and the anonymous Canvas records what is passed
        // to drawTextOnPath instead of drawing it.
        WeatherView alone = new WeatherView(context, 300, 700, Typeface.DEFAULT, store);
        alone.refreshWeather();
        FrameLayout screen = new FrameLayout(context);
        screen.addView(alone, 300, 700);
        screen.layout(0, 0, 300, 700);
        screen.draw(new Canvas() {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                drawn.add(text);
            }
        });
        // The city is drawn in upper case.
        assertTrue(drawn.toString(), drawn.contains("LYON"));
    }

    @Test
    public void weatherTapOpensTheBindScreenAndLongPressScalesTheDesktop() {
        Launcher launcher = LauncherTestSupport.startLauncher();
        WeatherView weather = (WeatherView) Launcher.keyboardState.widgets.get(Launcher.keyboardState.widgets.size() - 1);
        // Two bands open the bind screen: the upper third and the bottom 50 pixels. A tap at 60%
        // of the height falls between them and starts nothing.
        tap(weather, 100, weather.height / 3f);
        assertBindScreenFor("WEATHER");
        tap(weather, 100, weather.height - 50);
        assertBindScreenFor("WEATHER");
        tap(weather, 100, weather.height * 0.6f);
        assertNull("between the two bands", nextStartedActivity());
        // A long press in the upper band starts nothing and scales the desktop to 0.8, as the
        // clock does.
        longPress(weather, 100, weather.height / 3f);
        assertNull(nextStartedActivity());
        assertEquals(0.8f, endScale(launcher.desktopView.getAnimation()), 0.001f);
    }
}
