/*
 * A Robolectric smoke test that starts the launcher on a 360 dp × 640 dp xxhdpi screen and checks
 * the desktop is built. Each widget must appear once, desktopView must be the root's first child,
 * and the installed app must get an icon.
 */
package com.lw.uniquelauncher;

import static com.lw.uniquelauncher.LauncherTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.battery.BatteryView;
import app.battery.ClockWidget;
import app.battery.MemoryWidget;
import app.battery.WeatherView;
import app.widget.ColorButton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherTest {

    @Test
    public void launcherStartsWithItsWidgetsSettingsButtonAndAppSlots() {
        LauncherTestSupport.installApp("org.example.mail", "Mail");
        Launcher launcher = LauncherTestSupport.startLauncher();

        // 360 dp at xxhdpi's 3× density is 1080 px.
        assertEquals(1080, launcher.screenWidth);
        assertSame(launcher.desktopView, launcher.rootLayout.getChildAt(0));
        // find walks the whole tree, so each count of 1 means exactly one such widget anywhere
        // under the desktop.
        assertEquals(1, find(launcher.desktopView, ClockWidget.class).size());
        assertEquals(1, find(launcher.desktopView, BatteryView.class).size());
        assertEquals(1, find(launcher.desktopView, WeatherView.class).size());
        assertEquals(1, find(launcher.desktopView, MemoryWidget.class).size());
        assertEquals(1, find(launcher.desktopView, ColorButton.class).size());
        // The settings icon and one icon an installed app (the launcher lists itself too); the
        // other slots are empty.
        assertEquals(2, launcher.apps.size());
        assertEquals(3, find(launcher.desktopView, ImageView.class).size());
        // The static Launcher.keyboardState must hold a memory view once startup is done.
        assertNotNull(Launcher.keyboardState.memoryView);
    }
}
