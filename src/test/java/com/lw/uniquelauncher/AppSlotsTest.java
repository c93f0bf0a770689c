/*
 * Robolectric tests of the launcher's app slots on a 1080 px wide screen. They cover which
 * installed apps fill which slot and in what order, the icon tint and labels, what a tap launches,
 * and how package broadcasts make the desktop rebuild. Each test installs fake launchable packages
 * through LauncherTestSupport, starts the launcher, and finds slots by their fixed positions in
 * desktopView. The rebuild tests poll until desktopView is replaced, because the reload finishes
 * off the main thread.
 */
package com.lw.uniquelauncher;

import static com.lw.uniquelauncher.LauncherTestSupport.find;
import static com.lw.uniquelauncher.LauncherTestSupport.idle;
import static com.lw.uniquelauncher.LauncherTestSupport.installApp;
import static com.lw.uniquelauncher.LauncherTestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppSlotsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Slots 0-2 sit in the row after the settings button; 6-10 are the dial column after it. */
    private static ViewGroup slot(Launcher launcher, int index) {
        // These lookups rely on the desktop's child order. Child 5 is the row holding slots 0-2,
        // and slots from 6 up are direct children at their own index, so a change in how the
        // desktop adds children breaks them.
        if (index < 3) {
            return (ViewGroup) ((ViewGroup) launcher.desktopView.getChildAt(5)).getChildAt(index);
        }
        return (ViewGroup) launcher.desktopView.getChildAt(index);
    }

    private static String label(ViewGroup slot) {
        // Throws IndexOutOfBoundsException when the slot has no TextView.
        return find(slot, TextView.class).get(0).getText().toString();
    }

    /** Waits for the refresh task's background load and its rebuild on the main thread. */
    private static void awaitRebuild(Launcher launcher, RelativeLayout before) throws InterruptedException {
        // Waits at most 250 * 20 ms = 5 s of real time. Each pass sleeps so the background load
        // can progress, then runs whatever main-looper work is due. It stops as soon as
        // desktopView is a new object, and the caller's assertion fails if it never changes.
        for (int i = 0; i < 250 && launcher.desktopView == before; i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    @Test
    public void slotsShowTheAppsInLabelOrderAndATapLaunchesOne() {
        // The mixed case shows that the order ignores case: plain String order would put every
        // upper-case label, "Zeta" included, before "alpha".
        String[] labels = {"Zeta", "alpha", "Mike", "Echo", "Bravo", "Kilo", "Golf"};
        for (String label : labels) {
            installApp("org.example." + label.toLowerCase(), label);
        }
        Launcher launcher = LauncherTestSupport.startLauncher();
        assertEquals("alpha", launcher.apps.get(0).label);
        // The eight sorted entries are alpha, Bravo, Echo, Golf, Kilo, Mike, Unique Launcher and
        // Zeta, so the launcher itself lands at index 6 and Zeta at 7.
        assertEquals("Unique Launcher", launcher.apps.get(6).label);
        assertEquals("Zeta", launcher.apps.get(7).label);

        ViewGroup first = slot(launcher, 0);
        assertEquals(127, first.getLayoutParams().width);
        // The slots are 127 px wide with a 13 px gap, so slot 1's x is 127 + 13 = 140.
        assertEquals(127 + 13, slot(launcher, 1).getX(), 0f);
        ImageView icon = find(first, ImageView.class).get(0);
        // PorterDuffColorFilter compares by colour and mode, so this checks for a white SRC_IN
        // tint.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        // performClick runs the listener from createAppView, and the shadow records the started
        // intent instead of launching anything.
        first.performClick();
        assertEquals("org.example.alpha", nextStartedActivity().getComponent().getPackageName());

        assertEquals("Unique Launcher", label(slot(launcher, 6)));
        assertEquals("Zeta", label(slot(launcher, 7)));
        // The label must use the launcher's own shared Typeface object, not merely an equal one.
        assertSame(launcher.typeface, find(slot(launcher, 7), TextView.class).get(0).getTypeface());
        slot(launcher, 7).performClick();
        assertEquals("org.example.zeta", nextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void labelsOnlyInTheDialColumnAndSlotsPastTheListAreEmpty() {
        // Seven apps plus the launcher fill indexes 0-7, so slots 8-10 fall past the list.
        for (int i = 0; i < 7; i++) {
            installApp("org.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTestSupport.startLauncher();
        for (int i = 0; i < 3; i++) {
            assertTrue(find(slot(launcher, i), TextView.class).isEmpty());
        }
        assertEquals(0, find(Launcher.keyboardState.primaryView, TextView.class).size());
        assertEquals("App 6", label(slot(launcher, 6)));
        // Both the missing children and the missing listener come from createAppView's early
        // return for an index past the list.
        assertEquals(0, slot(launcher, 8).getChildCount());
        assertFalse(slot(launcher, 10).hasOnClickListeners());
    }

    @Test
    public void addingOrRemovingAnAppRebuildsTheSlots() throws InterruptedException {
        installApp("org.example.mail", "Mail");
        Launcher launcher = LauncherTestSupport.startLauncher();
        // The count is Mail plus the launcher itself.
        assertEquals(2, launcher.apps.size());

        // Installing changes nothing until the broadcast arrives. The current desktopView is kept
        // first so the wait can tell when it is replaced.
        installApp("org.example.atlas", "Atlas");
        RelativeLayout before = launcher.desktopView;
        // Robolectric registers the manifest's receivers by action alone, without the "package"
        // scheme a device's broadcast carries and the manifest asks for: so no data here.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        awaitRebuild(launcher, before);
        assertNotSame(before, launcher.desktopView);
        assertEquals(3, launcher.apps.size());
        slot(launcher, 0).performClick();
        // "Atlas" sorts before "Mail", so it now fills slot 0.
        assertEquals("org.example.atlas", nextStartedActivity().getComponent().getPackageName());

        // The package leaves the shadow package manager before the broadcast, so the reload no
        // longer finds it.
        shadowOf(context.getPackageManager()).deletePackage("org.example.atlas");
        before = launcher.desktopView;
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED));
        awaitRebuild(launcher, before);
        assertEquals(2, launcher.apps.size());
        assertEquals("Mail", launcher.apps.get(0).label);
    }

    @Test
    public void otherActionsAndAMissingLauncherChangeNothing() throws InterruptedException {
        Launcher launcher = LauncherTestSupport.startLauncher();
        RelativeLayout before = launcher.desktopView;
        // Expects PACKAGE_CHANGED to trigger no reload, so after 200 ms of real time and an idle,
        // desktopView is still the same object.
        new AppListener().onReceive(context, new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:org.example.mail")));
        Thread.sleep(200);
        idle(0);
        assertSame(before, launcher.desktopView);

        launcher.finish();
        // With the launcher finished and Launcher.instance cleared, an ADDED broadcast must not
        // record the IS_PACKAGE_ADDED_REMOVED flag.
        Launcher.instance = null;
        new AppListener().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.mail")));
        assertFalse(context.getSharedPreferences("com.lw.uniquelauncher", 0).contains("IS_PACKAGE_ADDED_REMOVED"));
    }
}
