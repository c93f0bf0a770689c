/*
 * Draws a launcher battery widget: a circular dial around a battery outline whose dashed fill
 * tracks the charge level, with a percentage, capacity, technology, health, temperature, charge
 * status and voltage text beside it. The constructor derives all geometry from the given size into
 * static fields that every instance shares, and loads localized labels. When the view is attached,
 * a BatteryViewRefresher posted 350 ms later calls refreshData. refreshData polls the sticky
 * battery-changed intent, BatteryManager and a reflected power profile, then rebuilds the level
 * path, and the refresher's invalidate lets onDraw paint from those fields. A tap inside the view
 * opens a chosen app or the system battery usage screen.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.uniquelauncher.Launcher;
import com.lw.uniquelauncher.R;

import java.lang.reflect.Constructor;

import actions.IntentBuilder;

import listeners.StatusListener;

import utils.DeviceUtils;
import utils.GestureListener;
import utils.PreferenceStore;

public class BatteryView extends RelativeLayout implements StatusListener {

    /**
     * Layout values shared by all instances and overwritten by any constructor call with a nonzero
     * size. unit is width/40 and scales every shape, stroke, gap and font size below.
     */
    public static int unit, centerX, centerY;
    /**
     * These texts are static so the static getters can write them. plugType starts as null.
     */
    public static String healthText = "", technologyText = "", capacityText = "", plugType;
    public static int temperatureC = 0, temperatureF = 0;
    public static String coldText = "", deadText = "", goodText = "", overHeatText = "", overVoltageText = "";
    public static String failureText = "", unknownText = "";
    public static String usbText = "", acAdapterText = "", wirelessText = "";
    public static int width, height, radius;
    public final Context context;
    /**
     * Read by BatteryViewRefresher, so a refresh that arrives after detach does nothing.
     */
    public boolean attached = false;
    public Typeface typeface;
    /**
     * Vertical line rebuilt by refreshData and stroked with dashEffectInner, so it shows as a
     * stack of cells inside the battery outline.
     */
    public Path levelPath;
    public String colorHex = "";
    public Paint paint;
    /**
     * level holds a whole percentage even though it is a float; voltage is in millivolts.
     */
    public float voltage = 0f, level;
    public String chargingState = "";
    public String statusDetail = "";
    public RectF arcBounds;
    public DashPathEffect dashEffectOuter, dashEffectInner;
    public Path boltPath;
    public TextPaint textPaint;
    public String chargingText = "", dischargingText = "";
    public String capacityLabel = "", technologyLabel = "", conditionLabel = "";
    public String temperatureLabel = "", statusLabel = "", voltageLabel = "";
    public String lowBatteryText = "", batteryLabel = "";
    public String batteryFullText = "", chargingStatusText = "";
    /**
     * Position of the last ACTION_DOWN; it is compared with the release position to decide whether
     * the touch was a tap.
     */
    public float touchX, touchY;
    /**
     * Set by the gesture callbacks during a touch; either one cancels the tap on release.
     */
    public boolean pressed, moved;

    public BatteryView(final Context ctx, int width, int height, String colorHex, Typeface typeface) {
        super(ctx);
        this.colorHex = colorHex;

        context = ctx;
        this.typeface = typeface;
        setOnTouchListener(new GestureListener(ctx) {
            @Override
            public void onLongPress() {
                pressed = true;
                // A long press flags the touch so that the release is not also treated as a tap,
                // then sends a BATTERY / BIND_VIEW action through DeviceUtils.
                DeviceUtils.sendAction(new IntentBuilder().create("BATTERY"), "BIND_VIEW");
            }

            @Override
            public void onSwipe() {
                moved = true;
            }

            @Override
            public void onTouchAction(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new touch clears both flags so state from an earlier gesture cannot
                        // block this tap.
                        touchX = event.getX();
                        touchY = event.getY();
                        pressed = false;
                        moved = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        float touchEndX = event.getX();
                        float touchEndY = event.getY();
                        boolean isTap;
                        if (pressed || moved) {
                            isTap = false;
                        } else {
                            // A tap is a release within 80 px of the down point on each axis.
                            isTap = Math.abs(touchX - touchEndX) <= 80
                                    && Math.abs(touchY - touchEndY) <= 80;
                        }
                        // The hit zone is tested against the down position, not the release. With
                        // width 400, unit is 10, so x must lie between 40 and 390 and y between 0
                        // and height − 10.
                        if (isTap && (touchX > unit * 4)
                                && (touchX < width - unit)) {
                            if ((touchY > 0)
                                    && (touchY < height - unit)) {

                                // If the user picked a battery app, launch its package; otherwise
                                // fall back to the system screen.
                                if (PreferenceStore.getInstance()
                                        .getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                                    DeviceUtils.launchApp(PreferenceStore.getInstance()
                                            .getString(R.string.pref_key__default_battery_activity_pkg, ""));
                                } else {
                                    // Open the system battery usage screen when it exists
                                    Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                                    // NEW_TASK lets the activity start from a context that may not
                                    // be an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // resolveActivity guards against devices without this screen,
                                    // where startActivity would throw ActivityNotFoundException.
                                    if (ctx.getPackageManager().resolveActivity(intent, 0) != null) {
                                        ctx.startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // With a zero size only the touch listener is set up; the geometry, paths, paints and
        // labels stay unset.
        if (width == 0 && height == 0) {
            return;
        }
        BatteryView.width = width;
        BatteryView.height = height;
        // Integer division throughout: width 400, height 300 gives unit 10, centerX 300, centerY
        // 150.
        unit = width / 40;
        centerX = width - width / 4;
        centerY = height / 2;
        // The dial fits the smaller dimension. For 400×300, radius = 150 − 50/2 = 125.
        if (height < width) {
            radius = centerY - 5 * unit / 2;
        } else
            radius = (width / 2) - 5 * unit / 2;
        levelPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
        // Short dashes (unit/5) with wide gaps (unit) turn the stroked ring into tick marks.
        dashEffectOuter = new DashPathEffect(new float[]{unit / 5f, unit},
                1f);
        // Dash unit, gap unit/3 + unit/7. Together with the 3·unit stroke in onDraw, each dash
        // becomes one level cell.
        dashEffectInner = new DashPathEffect(new float[]{unit, unit / 3f + unit / 7f},
                1f);
        boltPath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        chargingState = ctx.getResources().getString(R.string.charging);
        capacityLabel = ctx.getResources().getString(R.string.capacity);
        technologyLabel = ctx.getResources().getString(R.string.technology);
        conditionLabel = ctx.getResources().getString(R.string.condition);
        temperatureLabel = ctx.getResources().getString(R.string.battery_temp);
        statusLabel = ctx.getResources().getString(R.string.status);
        voltageLabel = ctx.getResources().getString(R.string.voltage);
        lowBatteryText = ctx.getResources().getString(R.string.low_battery);
        coldText = ctx.getResources().getString(R.string.cold);
        deadText = ctx.getResources().getString(R.string.dead);
        goodText = ctx.getResources().getString(R.string.good);
        overHeatText = ctx.getResources().getString(R.string.over_heat);
        overVoltageText = ctx.getResources().getString(R.string.over_voltage);
        unknownText = ctx.getResources().getString(R.string.Unknown);
        failureText = ctx.getResources().getString(R.string.unspecified_failure);
        usbText = ctx.getResources().getString(R.string.usb);
        acAdapterText = ctx.getResources().getString(R.string.ac_adapter);
        wirelessText = ctx.getResources().getString(R.string.wireless);
        batteryLabel = ctx.getResources().getString(R.string.battery);
        batteryFullText = ctx.getResources().getString(R.string.battery_full);
        // chargingStatusText and chargingText come from the same resource, so onDraw's equals
        // check matches the state refreshData sets while charging.
        chargingStatusText = ctx.getResources().getString(R.string.charging);
        chargingText = ctx.getResources().getString(R.string.charging);
        dischargingText = ctx.getResources().getString(R.string.disCharging);
    }

    /**
     * Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
     * registering anything.
     */
    public static String getPlugType(Context ctx) {
        Intent intent = ctx.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // When there is no intent (0), no extra (−1) or the device is unplugged, none of the cases
        // match and plugType keeps its previous value.
        int plug = 0;
        if (intent != null) {
            plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }
        if (plug == BatteryManager.BATTERY_PLUGGED_USB)
            plugType = usbText;
        if (plug == BatteryManager.BATTERY_PLUGGED_AC)
            plugType = acAdapterText;
        if (plug == BatteryManager.BATTERY_PLUGGED_WIRELESS)
            plugType = wirelessText;
        return plugType;
    }

    /**
     * A null intent or extras throws inside the try, and the result is then the empty string.
     */
    public static String getTechnology(Context ctx) {
        Intent intent = ctx.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        try {
            technologyText = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
        } catch (Exception e) {
            technologyText = "";
        }
        return technologyText;
    }

    public static String getHealth(Context ctx) {
        Intent intent = ctx.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        // A missing intent or an unlisted health code matches no case, so healthText keeps its
        // previous value.
        int health = 0;
        if (intent != null) {
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        }
        if (health == BatteryManager.BATTERY_HEALTH_COLD)
            healthText = coldText;
        if (health == BatteryManager.BATTERY_HEALTH_DEAD)
            healthText = deadText;
        if (health == BatteryManager.BATTERY_HEALTH_GOOD)
            healthText = goodText;
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT)
            healthText = overHeatText;
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)
            healthText = overVoltageText;
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN)
            healthText = unknownText;
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)
            healthText = failureText;
        return healthText;
    }

    public final void refreshData() {
        // Stays at 50 when there is no current activity or the capacity property read throws.
        float percentFloat = 50f;

        try {
            if (Launcher.currentActivity != null) {
                BatteryManager bm = (BatteryManager) Launcher.currentActivity.getSystemService(Context.BATTERY_SERVICE);
                percentFloat = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            }
        } catch (Exception e) {
            // keep the default level
        }
        // Truncated to a whole percent, which the text in onDraw also prints.
        level = (int) (percentFloat);

        if (DeviceUtils.isCharging())
            chargingState = chargingText;
        else
            chargingState = dischargingText;

        String battCapacityResult = "";
        try {
            Object powerProfile;
            final String powerProfileClass = "com.android.internal.os.PowerProfile";

            // Reads "battery.capacity" from the hidden PowerProfile class by reflection. A value
            // of 4000.0 becomes "4000 mah", and any failure leaves the empty string.
            Constructor<?> con = Class.forName(powerProfileClass).getConstructor(Context.class);
            powerProfile = con.newInstance(Launcher.currentActivity);

            double batteryCapacity = (double) Class
                    .forName(powerProfileClass)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");

            battCapacityResult = (int) batteryCapacity + " mah";

        } catch (Exception e) {
            e.printStackTrace();
        }

        capacityText = battCapacityResult;

        // The getters also write the matching static fields, so the values are visible to every
        // instance.
        healthText = getHealth(context);
        statusDetail = getPlugType(context);
        technologyText = getTechnology(context);
        try {
            // A null sticky intent throws here and resets voltage to 0.
            voltage = context.registerReceiver(null, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED))
                    .getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        } catch (Exception e) {
            voltage = 0;
        }
        try {
            // The extra is in tenths of a degree, and integer division truncates. For 315, C is 31
            // and F is (int)(31·1.8 + 32) = 87. On failure only F is reset to 96, and C keeps its
            // last value.
            temperatureC = (context.registerReceiver(null, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED))
                    .getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
            temperatureF = (int) (temperatureC * 1.8 + 32.0);
        } catch (Exception e) {
            temperatureF = 96;
        }
        if (level >= 20) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#" + colorHex));
        } else {
            paint.setColor(Color.RED);
        }
        // The line grows by 5·unit/100 per percent. With unit 10 at 50%, it is 25 px long, and at
        // 100% it spans 5·unit, from half a unit above the outline's bottom to half a unit below
        // its top.
        float fill = 5f * unit / 100f * level;
        levelPath.reset();
        levelPath.moveTo(centerX, centerY + 3 * unit - unit / 2);
        levelPath.lineTo(centerX, centerY + 3 * unit - unit / 2 - fill);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // One-shot: the refresher does not repost itself, so data is refreshed once per attach.
        new Handler().postDelayed(new BatteryViewRefresher(this), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the framework detach, so a still-pending refresher sees the view as gone.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resets the paint because refreshData and the previous frame leave their style, color and
        // path effect on it.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(unit / 5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        // Outer circle, inset 3·unit/4 from the radius, drawn as a full 360° sweep starting at the
        // top.
        arcBounds.set(centerX - radius + 3 * unit / 4,
                centerY - radius + 3 * unit / 4, centerX + radius - 3 * unit / 4,
                centerY + radius - 3 * unit / 4);
        canvas.drawArc(arcBounds, -90, 360, true, paint);
        arcBounds.set(centerX - radius + 3 * unit, centerY - radius + 3 * unit,
                centerX + radius - 3 * unit, centerY + radius - 3 * unit);
        // Two 45° arcs on a circle inset 3·unit. Angles run clockwise from 3 o'clock: one spans
        // −55° to −10°, the other 160° back to 115°.
        canvas.drawArc(arcBounds, -125 + 70, 45, false, paint);
        canvas.drawArc(arcBounds, 90 + 70, -45, false, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 2);
        // Thicker 8° ticks at −55°..−47° and −65°..−57°, and mirrored at 160°..152° and
        // 150°..142°.
        canvas.drawArc(arcBounds, -125 + 70, 8, false, paint);
        canvas.drawArc(arcBounds, -125 + 60, 8, false, paint);
        canvas.drawArc(arcBounds, 90 + 70, -8, false, paint);
        canvas.drawArc(arcBounds, 90 + 60, -8, false, paint);
        // Dashed tick ring, inset one unit, using dashEffectOuter.
        arcBounds.set(centerX - radius + unit, centerY - radius + unit, centerX
                + radius - unit, centerY + radius - unit);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setPathEffect(dashEffectOuter);
        paint.setStrokeWidth(unit / 2);

        canvas.drawArc(arcBounds, 0, 360, true, paint);
        // Reset clears the dash effect, so the battery outline is drawn solid.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 2);
        boltPath.reset();
        // The outline is a 4·unit-wide, 6·unit-tall body centered on the dial, with a 2·unit-wide
        // terminal cap rising 3·unit/4 above the top edge.
        boltPath.moveTo(centerX - 2 * unit, centerY + 3 * unit);
        boltPath.lineTo(centerX + 2 * unit, centerY + 3 * unit);
        boltPath.lineTo(centerX + 2 * unit, centerY - 3 * unit);
        boltPath.lineTo(centerX + unit, centerY - 3 * unit);

        boltPath.lineTo(centerX + unit, centerY - 3 * unit - 3 * unit / 4);
        boltPath.lineTo(centerX - unit, centerY - 3 * unit - 3 * unit / 4);
        boltPath.lineTo(centerX - unit, centerY - 3 * unit);
        boltPath.lineTo(centerX - 2 * unit, centerY - 3 * unit);
        boltPath.lineTo(centerX - 2 * unit, centerY + 3 * unit);
        // The bottom edge is retraced so the starting corner is closed by the stroke.
        boltPath.lineTo(centerX + 2 * unit, centerY + 3 * unit);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 3);
        canvas.drawPath(boltPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffectInner);
        // The 3·unit stroke fits inside the 4·unit-wide body; the dash gaps separate the cells.
        paint.setStrokeWidth(unit * 3);
        // Below 20% the level cells turn red; the label text switches to the low-battery warning
        // at the same threshold.
        if (level < 20)
            paint.setColor(Color.RED);
        canvas.drawPath(levelPath, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit * 3);
        // A dot at the left plus a leader line from beside the dial to the text row at height/5.
        canvas.drawCircle(unit, height / 5, unit / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 4);
        boltPath.reset();
        boltPath.moveTo(centerX - 5 * unit, centerY - 2 * unit);
        boltPath.lineTo(width / 2, height / 5);
        boltPath.lineTo(unit, height / 5);
        canvas.drawPath(boltPath, paint);
        final String s = (int) level + "%";

        textPaint.setColor(Color.parseColor("#" + colorHex));
        textPaint.setTextSize(3 * unit);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        // The percentage is drawn at 3·unit size on the row at height/6.
        canvas.drawText(s, unit * 2, height / 6, textPaint);
        textPaint.setColor(Color.parseColor("#" + colorHex));
        textPaint.setTextSize(2 * unit);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);
        if (level >= 20) {
            textPaint.setColor(Color.parseColor("#" + colorHex));
            // Leading spaces push the label to the right of the percentage at width/4.
            canvas.drawText("      " + batteryLabel, width / 4, height / 6, textPaint);
        } else {
            textPaint.setColor(Color.RED);
            canvas.drawText(lowBatteryText, width / 4, height / 6, textPaint);
        }
        //info
        textPaint.setColor(Color.parseColor("#" + colorHex));
        textPaint.setTextSize(unit + unit / 3);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(typeface);

        // Detail lines start at height/3 and step down 2·unit each, drawn at 4/3·unit size.
        canvas.drawText(capacityLabel + " : " + capacityText, unit * 2,
                height / 3, textPaint);
        canvas.drawText(technologyLabel + " : " + technologyText, unit * 2,
                height / 3 + 2 * unit, textPaint);
        canvas.drawText(conditionLabel + " : " + healthText, unit * 2,
                height / 3 + 4 * unit, textPaint);
        canvas.drawText(temperatureLabel + " : " + temperatureC + "\u00B0C / " + temperatureF + "\u00B0F" + "\n\n", unit * 2, height / 3
                + 6 * unit, textPaint);

        // The plug type is appended only while charging.
        if (chargingState.equals(chargingStatusText))
            canvas.drawText(statusLabel + chargingState + " (" + statusDetail + ")", unit * 2,
                    height / 3 + 8 * unit, textPaint);
        else
            canvas.drawText(statusLabel + chargingState, unit * 2,
                    height / 3 + 8 * unit, textPaint);
        // Millivolts shown as volts, for example 3850 → 3.85 V.
        canvas.drawText(voltageLabel + " : " + (voltage / 1000) + " V", unit * 2,
                height / 3 + 10 * unit, textPaint);
        // The bolt is drawn twice: a black fill-and-stroke for its edge, then the colored fill on
        // top.
        if (chargingState.equals(chargingStatusText) || chargingState.equals(batteryFullText)) {
            boltPath.reset();
            boltPath.moveTo(centerX - unit / 2, centerY - 2 * unit - unit / 4);
            boltPath.lineTo(centerX + unit, centerY - 2 * unit - unit / 4);
            boltPath.lineTo(centerX, centerY - unit / 4);
            boltPath.lineTo(centerX + unit, centerY - unit / 4);
            boltPath.lineTo(centerX - unit + unit / 4, centerY + 2 * unit
                    + unit / 2);
            boltPath.lineTo(centerX, centerY);
            boltPath.lineTo(centerX - unit, centerY + unit / 8);
            boltPath.lineTo(centerX - unit / 2, centerY - 2 * unit - unit / 4);
            boltPath.lineTo(centerX + unit, centerY - 2 * unit - unit / 4);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(3.0f);
            canvas.drawPath(boltPath, paint);
            paint.setStyle(Paint.Style.FILL);
            // With a six-digit colorHex, "#CC" yields an #AARRGGBB color whose alpha is 0xCC
            // (204/255, about 80% opacity).
            paint.setColor(Color.parseColor("#CC" + colorHex));
            canvas.drawPath(boltPath, paint);
        }
    }
}
