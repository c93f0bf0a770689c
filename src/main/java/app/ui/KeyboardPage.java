/*
 * Builds one launcher home page from Launcher.instance's screen size, theme color, typeface, icon
 * pack and app list. The constructor overwrites a fixed set of preference values. buildLayout
 * creates a root RelativeLayout with clock, battery, weather and memory widgets, a rotated
 * settings button and eleven app slots for entries 0 to 10 of the app list. It also stores widget
 * references into Launcher.keyboardState. makeSlotConfig and makeDialConfig produce the IconConfig
 * that DeviceUtils.createAppView uses for the two slot styles.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.R;
import com.lw.uniquelauncher.customkeyboard.CustomKeyboardView1;
import com.lw.uniquelauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;
import java.util.List;

import app.battery.BatteryView;
import app.battery.ClockWidget;
import app.battery.MemoryWidget;
import app.battery.WeatherView;

import app.widget.ColorButton;

import com.lw.uniquelauncher.AppInfo;
import app.core.BasePage;
import utils.DeviceUtils;
import app.core.IconConfig;
import utils.PreferenceStore;

public class KeyboardPage extends BasePage {
    public final Context context;
    public RelativeLayout rootLayout;
    public ClockWidget clockWidget;
    /**
     * Kept so it can be handed to the WeatherView.
     */
    public PreferenceStore prefs;

    public KeyboardPage(Context context, Activity activity, PreferenceStore prefStore) {
        this.context = context;
        this.prefs = prefStore;

        // Each construction writes these values again, replacing whatever the store held for these
        // keys.
        prefStore.putInt(R.string.pref_key__dialog_no, 21);
        prefStore.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        prefStore.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        prefStore.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        prefStore.putColor(R.string.pref_key__white_icon_color, "ffffff");
    }

    @Override
    public RelativeLayout buildLayout(RelativeLayout launcherRoot) {
        rootLayout = new RelativeLayout(context);
        // Width is fixed to the screen width, while height follows the parent.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        CustomKeyboardView1.setColor(Launcher.instance.themeColor);//Set color to kbd1
        CustomKeyboardView2.setColor(Launcher.instance.themeColor);//Set color to kbd2

        // Create the clock widget
        clockWidget = new ClockWidget(context,
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight,
                Launcher.instance.themeColor,
                Launcher.instance.typeface
        );
        // The clock covers the whole screen and is added first, so every view added later draws
        // above it.
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight
        );
        clockWidget.setLayoutParams(clockParams);
        clockWidget.setBackgroundColor(Color.TRANSPARENT);

        rootLayout.addView(clockWidget);

        // Both keyboardState references point to the same clock instance.
        Launcher.keyboardState.primaryView = clockWidget;
        Launcher.keyboardState.secondaryView = clockWidget;

        //batteryView

        int batteryWidth = Launcher.instance.screenWidth*60/100;
        int batteryHeight = batteryWidth /2;
        BatteryView batteryView = new BatteryView(context,
                batteryWidth,
                batteryHeight,
                Launcher.instance.themeColor,
                Launcher.instance.typeface
        );

        RelativeLayout.LayoutParams batteryParams = new RelativeLayout.LayoutParams(batteryWidth,batteryHeight);
        batteryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        batteryView.setLayoutParams(batteryParams);
        batteryView.setBackgroundColor(Color.TRANSPARENT);
        // Aligned to the right edge, then shifted left by one unitSize.
        batteryView.setX(-Launcher.instance.unitSize);

        rootLayout.addView(batteryView);
        Launcher.keyboardState.batteryView = batteryView;

        // Weather widget.

        RelativeLayout weatherView = new WeatherView(context, Launcher.instance.screenWidth/4+Launcher.instance.unitSize*3, (Launcher.instance.screenHeight * 2)/5, Launcher.instance.typeface, prefs);
        RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(
                (Launcher.instance.screenWidth/4+Launcher.instance.unitSize*3),
                (Launcher.instance.screenHeight * 2)/5
        );
        weatherView.setLayoutParams(weatherParams);
        // Example: 1080 - 360 = 720, so the view starts two thirds across the screen.
        weatherView.setX(Launcher.instance.screenWidth - Launcher.instance.screenWidth/3);
        // This mutates the params object already attached to the view, so the bottom rule still
        // applies at the next layout.
        weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weatherView.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(weatherView);

        // The list is created lazily, and every buildLayout call appends another weather view, so
        // repeated builds accumulate entries.
        if(Launcher.keyboardState.widgets == null)
            Launcher.keyboardState.widgets = new ArrayList<>();
        Launcher.keyboardState.widgets.add(weatherView);

        // memory of the Telephone
        MemoryWidget memoryWidget = new MemoryWidget(context, Launcher.instance.screenWidth / 2, Launcher.instance.screenHeight / 14, Launcher.instance.themeColor, Launcher.instance.typeface);
        RelativeLayout.LayoutParams memoryParams = new RelativeLayout.LayoutParams(
                (Launcher.instance.screenWidth/2),
                (Launcher.instance.screenHeight/14)
        );
        memoryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        memoryWidget.setLayoutParams(memoryParams);
        memoryWidget.setX(Launcher.instance.unitSize*2);
        // Integer division applies left to right. Example: 1920/30 = 64, then 64/3 = 21, giving a
        // 21 px upward shift.
        memoryWidget.setY(-Launcher.instance.screenHeight/30/3);
        memoryWidget.setBackgroundColor(Color.TRANSPARENT);
        Launcher.keyboardState.memoryView = memoryWidget;
        rootLayout.addView(memoryWidget);

        RelativeLayout settingsContainer = new RelativeLayout(context);
        // The settings button is a square of seven units. Example: unitSize 10 gives 70 px.
        int settingBtnSize = Launcher.instance.unitSize*7;
        int settingBtnMargin = Launcher.instance.unitSize;
        RelativeLayout.LayoutParams settingViewParams = new RelativeLayout.LayoutParams(
                settingBtnSize,
                settingBtnSize
        );
        settingsContainer.setLayoutParams(settingViewParams);
        settingViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        settingsContainer.setBackgroundColor(Color.TRANSPARENT);
        // A float offset just right of the screen centre. Example: 540 + 20 + 3.7 = 563.7.
        settingsContainer.setX(Launcher.instance.screenWidth/2+Launcher.instance.unitSize*2 + Launcher.instance.unitSize/2.7f);
        settingsContainer.setY(-Launcher.instance.screenHeight/50);
        settingsContainer.setRotation(-16.2f);
        rootLayout.addView(settingsContainer);

        ColorButton settingButton = new ColorButton(context, "#00888888", "#FFFFFF", 3, settingBtnSize, settingBtnSize);
        RelativeLayout.LayoutParams settingBtnParam = new RelativeLayout.LayoutParams(
                settingBtnSize ,
                settingBtnSize
        );
        settingBtnParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        settingButton.setLayoutParams(settingBtnParam);
        // Added after setLayoutParams on the same object, so it still takes effect at layout.
        settingBtnParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        settingButton.setBackgroundColor(Color.TRANSPARENT);
        // Integer division, so an odd margin loses its half pixel.
        settingButton.setX(settingBtnMargin/2);
        settingButton.setY(0);
        ImageView settingsIcon = new ImageView(context);
        RelativeLayout.LayoutParams settingsIconParams = new RelativeLayout.LayoutParams(
                settingBtnSize,
                settingBtnSize
        );
        settingsIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsIcon.setLayoutParams(settingsIconParams);
        // Padding of two margins per side shrinks the drawn icon. Example: a 70 px box with 20 px
        // padding leaves 30 px for the image.
        settingsIcon.setPadding(settingBtnMargin*2,settingBtnMargin*2,settingBtnMargin*2,settingBtnMargin*2);
        settingButton.addView(settingsIcon);
        settingsIcon.setImageResource(R.drawable.settings);
        // The listener receives the page, but it only triggers settings on click.
        settingButton.setOnClickListener(new SettingsClickListener(this));
        settingsContainer.addView(settingButton);

        List<AppInfo> allApps = Launcher.instance.apps;

        // slotMargin is 5% of the width, and slotSize fits five slots plus six margins in half the
        // screen height. Example: width 1080 and height 1920 give slotMargin 54 and slotSize
        // (960-324)/5 = 127.
        int slotMargin = (Launcher.instance.screenWidth*5/100);
        int slotSize = (Launcher.instance.screenHeight/2-slotMargin*6)/5;
        int[] centerRules = new int[]{RelativeLayout.CENTER_HORIZONTAL};

        int gap = Launcher.instance.unitSize/2;
        RelativeLayout slotColumn = new RelativeLayout(context);

        // The column is one eighth of the screen wide and a quarter of the height minus width/24
        // tall. Example: 135 x 456 on a 1080 x 1920 screen.
        slotColumn.setLayoutParams(new RelativeLayout.LayoutParams((Launcher.instance.screenWidth/8), (Launcher.instance.screenHeight/4)-((Launcher.instance.screenWidth/24))));
        slotColumn.setX(Launcher.instance.screenWidth/5 - Launcher.instance.screenWidth/20.8f);
        slotColumn.setRotation(-14f);
        // The alpha byte is 00, so the column background is fully transparent.
        slotColumn.setBackgroundColor(Color.parseColor("#0000ff00"));
        // This container is added to clockWidget, not rootLayout, so its position is relative to
        // the ClockWidget.
        clockWidget.addView(slotColumn);

        // Apps 3, 4 and 5 stack vertically, each one slotSize+gap lower than the last. Example:
        // 127+5 gives tops of 0, 132 and 264, and each slot is centred horizontally in the column.
        slotColumn.addView(DeviceUtils.createAppView(allApps,3, makeSlotConfig(slotSize, slotSize, 0, 0, -1, centerRules),1));
        slotColumn.addView(DeviceUtils.createAppView(allApps,4, makeSlotConfig(slotSize, slotSize, 0, slotSize+gap, -1, centerRules),1));
        slotColumn.addView(DeviceUtils.createAppView(allApps,5, makeSlotConfig(slotSize, slotSize, 0, (slotSize+gap)*2, -1, centerRules),1));


        int[] dialRules = new int[]{0};
        RelativeLayout slotRow = new RelativeLayout(context);
        // The row is tall enough for one slot plus a unit of slack, and it is tilted -16 degrees
        // around its centre.
        slotRow.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth/3+Launcher.instance.screenWidth/8 , slotSize+Launcher.instance.unitSize));
        slotRow.setX(0);
        slotRow.setY(Launcher.instance.screenHeight*3/4-Launcher.instance.unitSize*3);
        slotRow.setBackgroundColor(Color.TRANSPARENT);
        slotRow.setRotation(-16f);
        rootLayout.addView(slotRow);

        // Apps 0, 1 and 2 sit side by side at left offsets 0, slotSize+gap and 2*(slotSize+gap),
        // with no extra layout rules.
        slotRow.addView(DeviceUtils.createAppView(allApps, 0, makeSlotConfig(slotSize, slotSize, 0, 0, -1, null), 1));
        slotRow.addView(DeviceUtils.createAppView(allApps, 1, makeSlotConfig(slotSize, slotSize, slotSize+gap, 0, -1, null), 1));
        slotRow.addView(DeviceUtils.createAppView(allApps, 2, makeSlotConfig(slotSize, slotSize, (slotSize+gap)*2, 0, -1, null), 1));


        // dialStep spaces apps 6 to 10 vertically from a quarter of the screen height. Example:
        // height 1920 gives dialStep 16 and tops 480, 608, 704, 800 and 896.
        int dialStep = Launcher.instance.screenHeight/120;
        int dialWidth = slotSize*3/2;

        // The first dial entry is taller (slotSize*3/2) than the following four (slotSize-gap).
        // Example: 190 vs 122 px.
        rootLayout.addView(DeviceUtils.createAppView(allApps, 6, makeDialConfig(dialWidth, slotSize*3/2, Launcher.instance.unitSize*2, (Launcher.instance.screenHeight)/4, 2, dialRules), 2));
        rootLayout.addView(DeviceUtils.createAppView(allApps, 7, makeDialConfig(dialWidth, (slotSize-gap), Launcher.instance.unitSize*2, (Launcher.instance.screenHeight/4)+dialStep*8, 2, dialRules), 2));
        rootLayout.addView(DeviceUtils.createAppView(allApps, 8, makeDialConfig(dialWidth, (slotSize-gap), Launcher.instance.unitSize*2, (Launcher.instance.screenHeight/4)+dialStep*14, 2, dialRules), 2));
        rootLayout.addView(DeviceUtils.createAppView(allApps, 9, makeDialConfig(dialWidth, (slotSize-gap), Launcher.instance.unitSize*2, (Launcher.instance.screenHeight/4)+dialStep*20, 2, dialRules), 2));
        rootLayout.addView(DeviceUtils.createAppView(allApps, 10, makeDialConfig(dialWidth, (slotSize-gap), Launcher.instance.unitSize*2, (Launcher.instance.screenHeight/4)+dialStep*26, 2, dialRules), 2));

        return rootLayout;
    }

    /**
     * Builds the IconConfig for the row and column slots: the label is hidden, the box is 90% of
     * the cell, the icon is 70%, and the icon is tinted white. The left and top values are offsets
     * inside the parent container.
     */
    public final IconConfig makeSlotConfig(int width, int height, int left, int top, int gravity, int[] rule) {
        IconConfig c = new IconConfig();
        c.width = width; c.height = height;
        c.unitSize = Launcher.instance.unitSize;
        c.widthPercent = 90; c.heightPercent = 90; c.iconWidthPercent = 70; c.iconHeightPercent = 70;
        c.iconPack = Launcher.instance.iconPack;
        c.iconColor = "FFFFFF";
        c.typeface = Launcher.instance.typeface;
        c.themeColor = Launcher.instance.themeColor;
        c.showLabel = false;
        c.x = left; c.y = top; c.labelSizePercent = 80;
        c.rules = rule; c.clickable = true; c.longClickable = true;
        return c;
    }

    /**
     * Builds the IconConfig for the stacked entries: the label is shown, the icon is 75% of the
     * cell, and the width and height percents are set to 1. The left and top values are offsets
     * inside the page root.
     */
    public final IconConfig makeDialConfig(int w, int h, int left, int top, int gravity, int[] rule) {
        IconConfig c = new IconConfig();
        c.width = w; c.height = h;
        c.unitSize = Launcher.instance.unitSize;
        c.widthPercent = 1; c.heightPercent = 1; c.iconWidthPercent = 75; c.iconHeightPercent = 75;
        c.iconPack = Launcher.instance.iconPack;
        c.iconColor = "FFFFFF";
        c.typeface = Launcher.instance.typeface;
        c.themeColor = Launcher.instance.themeColor;
        c.showLabel = true;
        c.x = left; c.y = top; c.labelSizePercent = 80;
        c.rules = rule; c.clickable = true; c.longClickable = true;
        return c;
    }
}
