/*
 * Owns what the menu's listeners share: the context, preference store, root layout and screen
 * width taken from the Launcher, plus the click guard and the popup and page layouts. Option
 * listeners call openPage, which removes the popup and lays a black full-screen page with a
 * centred white card over the root. Each listener keeps the returned page in its own field.
 * popupLayout is never assigned in this class, so the popup must be built and stored there by
 * other code before closeMenu has anything to remove.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.R;

import ui.ToastHelper;
import utils.DeviceUtils;
import utils.PreferenceStore;
import views.ViewLayoutHelper;

/**
 * The settings menu and its pages over the launcher's root. One per launcher, so the click guard
 * sees every tap on the settings button.
 */
public class SettingsPanel {
    public final Context context;
    public final PreferenceStore preferences;
    public final RelativeLayout rootLayout;
    public final int screenWidth;
    public final ClickGuard clickGuard = new ClickGuard();
    public RelativeLayout popupLayout;
    public RelativeLayout firstLayout, secondLayout, thirdLayout;

    /**
     * Reads rootLayout and screenWidth once, so the Launcher must have created its root and
     * measured the screen first, as Launcher.onCreate does.
     */
    public SettingsPanel(Launcher launcher) {
        this.context = launcher;
        this.preferences = PreferenceStore.getInstance();
        this.rootLayout = launcher.rootLayout;
        this.screenWidth = launcher.screenWidth;
    }

    public View createDivider(int width) {
        View divider = new View(context);
        // Two pixels high: a thin grey line for a vertical LinearLayout.
        divider.setLayoutParams(new LinearLayout.LayoutParams(width, 2));
        divider.setBackgroundColor(Color.LTGRAY);
        return divider;
    }

    public void closeMenu() {
        rootLayout.removeView(popupLayout);
    }

    /** A switch with its status text under it, "enabled" while checked. */
    public LinearLayout createSwitchBox(boolean checked, CompoundButton.OnCheckedChangeListener listener, TextView status) {
        Switch toggle = new Switch(context);
        toggle.setChecked(checked);
        // The status text is set once here from the starting state; later changes are up to the
        // listener.
        ToastHelper.setText(context, checked ? R.string.enabled : R.string.disabled, status);
        status.setTextColor(Color.BLACK);
        toggle.setOnCheckedChangeListener(listener);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(toggle);
        box.addView(status);
        return box;
    }

    /** Closes the menu and opens a page holding {@code content} on a backdrop that runs {@code onBackdrop}. */
    public RelativeLayout openPage(View content, View.OnClickListener onBackdrop) {
        // The menu goes first, so a page never sits over an open popup.
        closeMenu();
        RelativeLayout page = new RelativeLayout(context);
        ViewLayoutHelper.applyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, page);
        page.setBackgroundColor(Color.BLACK);
        page.setOnClickListener(onBackdrop);
        // The card is five sixths of the screen wide: a 1080 px screen gives 1080 - 180 = 900 px,
        // centred in the page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - screenWidth / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setLayoutParams(params);
        // Being clickable, the card takes taps itself, so only taps on the black backdrop around
        // it reach onBackdrop.
        content.setClickable(true);
        // Two percent of the width, truncated: 1080 gives 21 px.
        int margin = screenWidth * 2 / 100;
        content.setPadding(margin, margin, margin, margin);
        // Integer division comes first: 1080 / 40 * 3 = 81, three times the launcher's unitSize.
        DeviceUtils.setRoundedBackground(content, "FFFFFF", "FFFFFF", 0, screenWidth / 40 * 3);
        page.addView(content);
        // Added last, so the page draws above the desktop, which Launcher inserts at index 0.
        rootLayout.addView(page);
        return page;
    }
}
