/*
 * Static helpers that the launcher's home page and widgets call. They build app slots, start other
 * apps and system screens, read battery and storage state, format text and dates, and store
 * colours. Everything goes through the static Launcher.instance and Launcher.appContext, so these
 * methods fail with a NullPointerException until the launcher has set them. createAppView builds a
 * slot whose tap goes to launchApp. openItem picks launchApp or sendAction from preference flags.
 * Colours travel as hex digits without '#' and get the '#' prefixed here just before parsing.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.uniquelauncher.AppInfo;
import com.lw.uniquelauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import actions.IntentBuilder;
import app.core.IconConfig;
import app.settings.PopupOpenListener;

/**
 * Device and launcher helpers shared by the home page and its widgets. The context is the
 * running launcher's application context.
 */
public class DeviceUtils {

    /**
     * Opens the settings panel by calling a new PopupOpenListener's onClick directly, with the
     * launcher's root layout as the clicked view, as if that view had been tapped.
     */
    public static void openSettings() {
        new PopupOpenListener(Launcher.instance.settingsPanel).onClick(Launcher.instance.rootLayout);
    }

    /**
     * One app slot: the icon of app {@code index}, tinted with the config's icon colour and sized by
     * its percents, with the label beside it when asked. An index past the list gives an empty slot.
     */
    public static View createAppView(List<AppInfo> apps, int index, IconConfig config, int mode) {
        // Views here are made with the launcher activity as context, while the launch and
        // broadcast helpers below use the application context.
        Context context = Launcher.instance;
        RelativeLayout slot = new RelativeLayout(context);
        // The slot takes the config's full width and height. Each entry of config.rules becomes a
        // RelativeLayout rule, and a null rules array adds none.
        RelativeLayout.LayoutParams slotParams = new RelativeLayout.LayoutParams(config.width, config.height);
        if (config.rules != null) {
            for (int rule : config.rules) {
                slotParams.addRule(rule);
            }
        }
        slot.setLayoutParams(slotParams);
        // setX and setY move the slot to config.x and config.y on top of wherever its rules lay it
        // out.
        slot.setX(config.x);
        slot.setY(config.y);
        // Past the list the slot keeps its size and position but gets no children and no click
        // listener, so it stays an empty gap.
        if (index >= apps.size()) {
            return slot;
        }
        final AppInfo app = apps.get(index);

        View frame = new View(context);
        // Integer division rounds down: with width 127 and widthPercent 90, the frame is 127 * 90
        // / 100 = 114 px wide.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                config.width * config.widthPercent / 100, config.height * config.heightPercent / 100);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame.setLayoutParams(frameParams);
        // Transparent fill with a 2 px stroke in the theme colour and corners of unitSize radius.
        // Like all colours here, themeColor is hex digits without '#'.
        setRoundedBackground(frame, "00000000", config.themeColor, 2, config.unitSize);
        slot.addView(frame);

        // A labelled entry keeps its icon in the left half, with the label beside it.
        int side = Math.min(config.showLabel ? config.width / 2 : config.width, config.height);
        ImageView icon = new ImageView(context);
        // A generated id is needed because the label is placed RIGHT_OF this icon by id.
        icon.setId(View.generateViewId());
        // Worked example: width 127, height 140 and a label give side = min(63, 140) = 63. With
        // iconWidthPercent 80 the icon is then 63 * 80 / 100 = 50 px wide.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                side * config.iconWidthPercent / 100, side * config.iconHeightPercent / 100);
        // Icons without a label are centred across the slot, and labelled ones sit against the
        // left edge.
        iconParams.addRule(config.showLabel ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(iconParams);
        icon.setImageDrawable(app.icon);
        // SRC_IN paints every opaque pixel of the app icon in iconColor, so only the icon's shape
        // survives.
        icon.setColorFilter(Color.parseColor("#" + config.iconColor), PorterDuff.Mode.SRC_IN);
        slot.addView(icon);

        if (config.showLabel) {
            TextView label = new TextView(context);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            label.setLayoutParams(labelParams);
            label.setText(app.label);
            label.setSingleLine(true);
            label.setTextColor(Color.parseColor("#" + config.iconColor));
            label.setTypeface(config.typeface);
            // The label's pixel size is side * labelSizePercent / 300. For side 63 and
            // labelSizePercent 60 that is 3780 / 300 = 12.6 px, and the float literal keeps the
            // fraction.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, side * config.labelSizePercent / 300f);
            slot.addView(label);
        }
        slot.setClickable(config.clickable);
        slot.setLongClickable(config.longClickable);
        // The listener holds the final app captured above, so a tap always launches that slot's
        // package.
        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp(app.packageName);
            }
        });
        return slot;
    }

    /**
     * Does nothing when the package has no launch intent. NEW_TASK is required because the start
     * comes from the application context rather than an activity.
     */
    public static void launchApp(String packageName) {
        Intent intent = Launcher.appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.appContext.startActivity(intent);
        }
    }

    /**
     * Overwrites any action already on the intent. Unlike launchApp and openCalendar, it starts
     * the intent without first checking that an activity resolves it.
     */
    public static void sendAction(Intent intent, String action) {
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Launcher.appContext.startActivity(intent);
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
     * value without subscribing. A missing broadcast or status extra gives -1, which counts as not
     * charging. A full battery counts as charging.
     */
    public static boolean isCharging() {
        Intent battery = Launcher.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Internal storage size in bytes. */
    public static long getTotalMemory() {
        // StatFs measures the whole partition that holds the data directory, not just this app's
        // files.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Internal storage still free in bytes. */
    public static long getFreeMemory() {
        // getAvailableBytes counts only the space ordinary apps may use, which can be less than
        // the partition's raw free space.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Formatting uses the application context, so units and the decimal separator follow the
     * device's locale.
     */
    public static String formatSize(long bytes) {
        return Formatter.formatFileSize(Launcher.appContext, bytes);
    }

    /**
     * Asks for the device's calendar app through CATEGORY_APP_CALENDAR and starts it only when
     * something resolves, so a device without one does nothing.
     */
    public static void openCalendar() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Launcher.appContext.getPackageManager().resolveActivity(intent, 0) != null) {
            Launcher.appContext.startActivity(intent);
        }
    }

    /**
     * Upper-cases only the first char, using the default locale, so "monday" becomes "Monday".
     * Null and "" come back as given.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The weekday's name in the device language, {@code offset} days from today. */
    public static String getDayName(int offset) {
        // Adding to DAY_OF_YEAR rolls into the next or previous month and year at the ends. "EEEE"
        // gives the full weekday name, so offset -1 gives yesterday's name.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.getTime());
    }

    /** Launches the app bound to the type, or opens the bind screen for it when none is. */
    public static void openItem(PreferenceStore store, String type) {
        // Only the per-type "changed" flag decides. While it is unset, the bind screen opens even
        // if a package key is stored. Both keys come from IntentBuilder.prefKey filling the type
        // into the format.
        if (store.getBoolean(IntentBuilder.prefKey("pref_key__is_default_%s_changed", type), false)) {
            launchApp(store.getString(IntentBuilder.prefKey("pref_key__default_%s_activity_pkg", type), ""));
        } else {
            sendAction(new IntentBuilder().create(type), "BIND_VIEW");
        }
    }

    /** Degrees Celsius to Fahrenheit, rounded. */
    public static int convertTemperature(int celsius) {
        // celsius * 9 is integer arithmetic, then / 5f makes it float before rounding. For
        // example, 21 gives 189 / 5 = 37.8, plus 32 is 69.8, rounded to 70.
        return Math.round(celsius * 9 / 5f + 32);
    }

    /** Drops the theme colour and the saved colour pair. */
    public static void resetColors() {
        // Uses the same "com.lw.uniquelauncher" file as PreferenceStore. apply() updates the
        // in-memory values at once and writes to disk later.
        Launcher.appContext.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE).edit()
                .remove("RUNNING_THEME_COLOR").remove("SAVED_COLOR_1").remove("SAVED_COLOR_2").apply();
    }

    /**
     * Writes the pair under the keys that resetColors removes, storing the values exactly as
     * given.
     */
    public static void saveColors(String first, String second) {
        Launcher.appContext.getSharedPreferences("com.lw.uniquelauncher", Context.MODE_PRIVATE).edit()
                .putString("SAVED_COLOR_1", first).putString("SAVED_COLOR_2", second).apply();
    }

    /** Colours are hex digits without the leading '#'. */
    public static void setRoundedBackground(View view, String fill, String stroke, int strokeWidth, int radius) {
        GradientDrawable background = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException unless the digits form RRGGBB or
        // AARRGGBB, so both colour strings must be one of those. "00000000" is fully transparent.
        background.setColor(Color.parseColor("#" + fill));
        background.setStroke(strokeWidth, Color.parseColor("#" + stroke));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
