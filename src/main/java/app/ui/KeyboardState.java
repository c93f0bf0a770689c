/*
 * One static instance on Launcher holds these. They stay null until filled, which is why the
 * launcher's receiver checks batteryView and primaryView before refreshing.
 */
package app.ui;

import android.widget.RelativeLayout;

import java.util.List;

import app.battery.BatteryView;
import app.battery.ClockWidget;
import app.battery.MemoryWidget;

/** The home page's widgets, for the launcher to keep them current. */
public class KeyboardState {
    public ClockWidget primaryView, secondaryView;
    public BatteryView batteryView;
    public MemoryWidget memoryView;
    public List<RelativeLayout> widgets;
}
