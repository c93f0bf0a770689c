/*
 * Robolectric tests of the settings menu that the desktop's ColorButton opens. They cover its
 * entries and dividers, closing by a backdrop tap, the one-second guard against repeat opens, and
 * what each of the six entries does. Every test starts a fresh launcher through openMenu, which
 * fills the launcher and panel fields. Entries are reached by their order among the menu's
 * TextViews. Results are read from SettingsPanel's public layouts, the shared preferences and the
 * shadow's started intents.
 */
package com.lw.uniquelauncher;

import static com.lw.uniquelauncher.LauncherTestSupport.find;
import static com.lw.uniquelauncher.LauncherTestSupport.idle;
import static com.lw.uniquelauncher.LauncherTestSupport.nextStartedActivity;
import static com.lw.uniquelauncher.LauncherTestSupport.registerScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.settings.SettingsPanel;
import app.widget.ColorButton;
import utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {

    private Launcher launcher;
    private SettingsPanel panel;

    private LinearLayout openMenu() {
        launcher = LauncherTestSupport.startLauncher();
        panel = launcher.settingsPanel;
        find(launcher.desktopView, ColorButton.class).get(0).performClick();
        // The first child of popupLayout is the menu list itself. The button click above reaches
        // the listener directly, with no touch events.
        return (LinearLayout) panel.popupLayout.getChildAt(0);
    }

    private static TextView entry(LinearLayout menu, int number) {
        // Numbering starts at 1 and follows the drawing order of TextViews, so any extra TextView
        // in the menu shifts every later entry.
        return find(menu, TextView.class).get(number - 1);
    }

    private boolean stored(int keyId) {
        // Reads through the shared PreferenceStore, with false standing for an unset key.
        return PreferenceStore.getInstance().getBoolean(keyId, false);
    }

    @Test
    public void settingsButtonOpensTheMenuAndTheBackdropClosesIt() {
        LinearLayout menu = openMenu();
        assertSame(launcher.rootLayout, panel.popupLayout.getParent());
        assertEquals(Color.BLACK, ((ColorDrawable) panel.popupLayout.getBackground()).getColor());
        assertEquals(6, find(menu, TextView.class).size());
        // The ten children are the six entries and four dividers, ordered entry, entry, then a
        // divider and an entry four times.
        assertEquals(10, menu.getChildCount());
        // Dividers between entries 2 to 6 only.
        assertTrue(menu.getChildAt(1) instanceof TextView && menu.getChildAt(2).getClass() == android.view.View.class);
        assertEquals("KH8BbVI0f0VmjXLgyfBSrf8HZLZDVqKVhYDJOCmemYFeB91VBUCN2gor3TpBRXmvXWkuCpfEbGfk6wk54jiS+NZaB6t/ghWb0Asi0v8nJmJkslQ7uABOM/lMrsmH7tCIPDOADiT0b5HTq/90k8/pR9BWHES6eM8yv7j2pxwEnEU=",
                entry(menu, 6).getText().toString());

        // The backdrop tap detaches the popup instead of hiding it, which is why getParent becomes
        // null.
        panel.popupLayout.performClick();
        assertNull(panel.popupLayout.getParent());
    }

    @Test
    public void theClickGuardRefusesASecondOpenWithinASecond() {
        openMenu();
        ViewGroup firstMenu = panel.popupLayout;
        int children = launcher.rootLayout.getChildCount();
        ColorButton button = find(launcher.desktopView, ColorButton.class).get(0);
        // This click falls in the same fake-clock instant as the first open, so the guard must
        // keep both the popup object and the root's child count.
        button.performClick();
        assertSame(firstMenu, panel.popupLayout);
        assertEquals(children, launcher.rootLayout.getChildCount());
        panel.popupLayout.performClick();
        // Idling 1000 ms moves the clock a full second past the first open, after which the guard
        // lets the menu open again.
        idle(1000);
        button.performClick();
        assertSame(launcher.rootLayout, panel.popupLayout.getParent());
    }

    @Test
    public void animationPageSwitchShowsItsStatusAndStoresTheInverse() {
        LinearLayout menu = openMenu();
        entry(menu, 1).performClick();
        assertNull("the menu closes", panel.popupLayout.getParent());
        assertSame(launcher.rootLayout, panel.firstLayout.getParent());
        Switch toggle = find(panel.firstLayout, Switch.class).get(0);
        // Index 1 among the page's TextViews is the status line.
        TextView status = find(panel.firstLayout, TextView.class).get(1);
        assertTrue(toggle.isChecked());
        assertEquals("Enabled", status.getText().toString());

        // setChecked runs the change listener at once, so the status text and the preference can
        // be checked on the next line. The stored value is always the switch's inverse.
        toggle.setChecked(false);
        assertEquals("Disabled", status.getText().toString());
        assertTrue(stored(R.string.pref_key__animation_status));
        toggle.setChecked(true);
        assertEquals("Enabled", status.getText().toString());
        assertFalse(stored(R.string.pref_key__animation_status));
    }

    @Test
    public void darkModePageStoresTheFlagAndTheChangedFlag() {
        LinearLayout menu = openMenu();
        entry(menu, 2).performClick();
        Switch toggle = find(panel.secondLayout, Switch.class).get(0);
        assertFalse(toggle.isChecked());
        toggle.setChecked(true);
        assertTrue(stored(R.string.pref_key__dark_mode));
        assertTrue(stored(R.string.pref_key__is_dark_mode_changed));
        assertEquals("Enabled", find(panel.secondLayout, TextView.class).get(1).getText().toString());
        // The changed flag stays true after switching back off; any toggle sets it.
        toggle.setChecked(false);
        assertFalse(stored(R.string.pref_key__dark_mode));
        assertTrue(stored(R.string.pref_key__is_dark_mode_changed));
    }

    @Test
    public void resetColoursPageDropsTheStoredColours() {
        LinearLayout menu = openMenu();
        SharedPreferences preferences = launcher.getSharedPreferences("com.lw.uniquelauncher", 0);
        // Seeds a theme colour first so its removal can be seen.
        preferences.edit().putString("RUNNING_THEME_COLOR", "00FF00").apply();
        entry(menu, 3).performClick();
        // The page's first Button performs the reset. The theme key disappears, while both saved
        // colours end up as "00000000" rather than missing.
        find(panel.thirdLayout, Button.class).get(0).performClick();
        assertFalse(preferences.contains("RUNNING_THEME_COLOR"));
        assertEquals("00000000", preferences.getString("SAVED_COLOR_1", null));
        assertEquals("00000000", preferences.getString("SAVED_COLOR_2", null));
    }

    @Test
    public void aPageBackdropRemovesThePageWhichOpensAgainAfter() {
        LinearLayout menu = openMenu();
        entry(menu, 3).performClick();
        ViewGroup page = panel.thirdLayout;
        // The backdrop tap detaches the page and nulls panel.thirdLayout. The test keeps its own
        // reference so it can check that a second tap on the detached page does nothing.
        page.performClick();
        assertNull(page.getParent());
        assertNull(panel.thirdLayout);
        page.performClick();
        assertNull("a second tap does nothing", panel.thirdLayout);

        // Idles past the one-second guard so the menu can open again.
        idle(1000);
        find(launcher.desktopView, ColorButton.class).get(0).performClick();
        entry((LinearLayout) panel.popupLayout.getChildAt(0), 3).performClick();
        assertSame(launcher.rootLayout, panel.thirdLayout.getParent());
    }

    @Test
    public void defaultHomeEntryOpensTheSystemScreenWhereOneExists() {
        LinearLayout menu = openMenu();
        // With no activity for HOME_SETTINGS the entry still closes the menu, but nothing is
        // started.
        entry(menu, 4).performClick();
        assertNull(panel.popupLayout.getParent());
        assertNull(nextStartedActivity());

        // registerScreen makes the action resolve, and the idle clears the open guard before the
        // menu is opened again.
        registerScreen("android.settings.HOME_SETTINGS", null);
        idle(1000);
        find(launcher.desktopView, ColorButton.class).get(0).performClick();
        entry((LinearLayout) panel.popupLayout.getChildAt(0), 4).performClick();
        assertEquals("android.settings.HOME_SETTINGS", nextStartedActivity().getAction());
    }

    @Test
    public void linkEntryViewsItsLinkAndTheLastEntryDoesNothing() {
        LinearLayout menu = openMenu();
        entry(menu, 5).performClick();
        Intent view = nextStartedActivity();
        // Entry 5's shown text is itself the URI that the ACTION_VIEW intent carries.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(entry(menu, 5).getText().toString(), view.getData().toString());
        // Entry 6 starts nothing and leaves the menu attached, unlike entries 1 and 4, which close
        // it.
        entry(menu, 6).performClick();
        assertNull(nextStartedActivity());
        assertSame(launcher.rootLayout, panel.popupLayout.getParent());
    }
}
