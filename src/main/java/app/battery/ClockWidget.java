/*
 * Draws a launcher clock widget as layered slanted colour bands, a ringed circle holding the time,
 * and date and weekday text laid along sloped paths. Every layout value is recomputed from the
 * view size in onDraw, and the touch listener reuses those values as hit regions. updateTime and
 * updateDate fill the text fields that onDraw paints. On attach, TimeRefresher and DateRefresher
 * are posted; each checks `attached` before updating and invalidating.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.uniquelauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import listeners.ClockCallbacks;
import listeners.ViewCallbacks;
import utils.DeviceUtils;
import utils.GestureListener;
import utils.LauncherFlags;
import utils.PreferenceStore;
import app.drawing.MathUtils;

/**
 * Custom date/time widget drawn with vector shapes.
 */
public class ClockWidget extends RelativeLayout implements ClockCallbacks, ViewCallbacks {

  /**
   * Kept for starting activities from the tap handler and for the 24-hour setting lookup in
   * updateTime.
   */
  public final Context context;
  public Typeface typeface;

  /**
   * Written in onDraw from the real view size, not from the constructor arguments. `unit` is width
   * / 40 and scales every shape, so a 400 px wide view gives unit 10.
   */
  public int width, height, unit;

  /**
   * Set in onDraw and read by the touch handler, so tap regions stay at zero until the first draw.
   */
  public int centerX;  // horizontal center of the widget
  public int radius;

  /**
   * Hex digits without '#'; onDraw prefixes '#' before Color.parseColor, so an unparsable value
   * makes drawing throw.
   */
  public String colorHex = "";
  /**
   * Painted as they stand by onDraw; they stay empty until updateTime or updateDate fills them.
   */
  public String timeText = "";
  public String amPmText = "";
  public String dateText = "";
  public String weekdayText = "";

  public String timeFormat = "";

  /**
   * Clock layout values cached by onDraw so the tap handler can rebuild the circle's hit box. With
   * unit 10: offset = 90 / 4 = 22, lineOffset 40, strokeWidth 5.
   */
  public int offset;
  public int baseline;
  public int lineOffset;
  public int strokeWidth;

  /**
   * Set on attach and cleared on detach; the refreshers skip their update when it is false.
   */
  public boolean attached = false;

  // gesture tracking
  public boolean longPressed;
  public boolean moved;
  public float downX, downY;

  /**
   * A single Path and Paint are reset and reused for every shape in onDraw instead of allocating
   * per frame.
   */
  public Path path;
  public Paint paint;
  public TextPaint textPaint;
  public Calendar calendar;

  public ClockWidget(Context context, int width, int height, String colorHex, Typeface typeface) {
    super(context);
    this.context = context;
    this.typeface = typeface;
    this.colorHex = colorHex;

    calendar = Calendar.getInstance();

    setOnTouchListener(new GestureListener(context) {

      @Override
      public void onTouchAction(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            longPressed = false;
            moved = false;
            break;

          case MotionEvent.ACTION_UP:
            float upX = event.getX();
            float upY = event.getY();
            // A tap needs no long press, no swipe, and less than 80 px of travel on each axis.
            boolean isTap = !longPressed && !moved &&
                Math.abs(downX - upX) <= 80 && Math.abs(downY - upY) <= 80;
            if (isTap) {
              // clock circle region: open the alarms screen
              if (downX > centerX - offset - radius && downX < centerX - offset + radius &&
                  downY > baseline - 2 * lineOffset && downY < baseline - unit) {
                Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Start the alarms screen only when some activity resolves the intent, so
                // startActivity cannot fail on a device without one.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                  context.startActivity(intent);
                }
              }

              // date text region
              if (downX > width * 3 / 5 && downX < width &&
                  downY > height * 2 / 3 - 13 * unit && downY < height * 2 / 3 - 8 * unit) {
                DeviceUtils.openCalendar();
              }

              // weekday text region
              if (downX > 0 && downX < width / 2 - 5 * unit &&
                  downY > height * 2 / 3 + unit / 2 && downY < height * 2 / 3 + 4 * unit) {
                DeviceUtils.openCalendar();
              }
            }
            break;
        }
      }

      @Override
      public void onSwipe() {
        moved = true;
      }

      @Override
      public void onLongPress() {
        longPressed = true;
        // The shared LauncherFlags.animated flag makes the desktop shrink to 0.8 once, not on
        // every long press, until something else clears it.
        if (!LauncherFlags.animated) {
          Launcher.animateScale(Launcher.instance.desktopView, 1.0f, 0.8f, true);
          LauncherFlags.animated = true;
        }
      }
    });

    // onDraw uses these objects without checks, so a drawable widget must be built with a nonzero
    // width or height.
    if (width != 0 || height != 0) {
      path = new Path();
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Sizes are re-read on each draw, so resizing the view relays out every shape and hit region.
    height = getHeight();
    width = getWidth();
    unit = width / 40;

    centerX = width / 2;
    radius = width / 5;

    // background bands
    paint.setStrokeWidth(unit);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.BLACK);

    // Shapes are painted back to front; each later fill covers parts of the earlier ones, so
    // reordering these blocks changes the picture.
    path.reset();
    // A black stroked diagonal line from near the top left to the bottom, forming the edge of the
    // dark grey band that follows.
    path.moveTo(width / 10 - unit / 3, 0);
    path.lineTo(width - width / 3 - 4 * unit - unit / 3, height);
    canvas.drawPath(path, paint);

    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.DKGRAY);

    path.reset();
    path.moveTo(0, 0);
    path.lineTo(width / 10 - unit / 3, 0);
    path.lineTo(width - width / 3 - 4 * unit - unit / 3, height);
    path.lineTo(0, height);
    path.lineTo(0, 0);
    canvas.drawPath(path, paint);

    path.reset();
    path.moveTo(MathUtils.scaleAdd(unit, 9, 4, width / 2), height * 2 / 3 - 4 * unit - unit / 3);
    path.lineTo(width, height * 2 / 3 - 10 * unit);
    path.lineTo(width, height);
    path.lineTo(width - width / 3 + unit, height);
    path.lineTo(MathUtils.scaleAdd(unit, 9, 4, width / 2), height * 2 / 3 - 4 * unit - unit / 3);

    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    canvas.drawPath(path, paint);

    path.reset();
    path.moveTo(width / 10, 0);
    path.lineTo(width / 10 + 5 * unit, 0);
    path.lineTo(width - width / 3 + unit, height);
    path.lineTo(width - width / 3 - 4 * unit, height);
    path.lineTo(width / 10, 0);

    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.FILL);
    // The accent band is the only shape using the configured colour; the next path reuses the same
    // paint.
    paint.setColor(Color.parseColor("#" + colorHex));
    canvas.drawPath(path, paint);

    path.reset();
    path.moveTo(0, height * 2 / 3);
    path.lineTo(width, height * 2 / 3 - 11 * unit);
    path.lineTo(width, height * 2 / 3 - 10 * unit);
    path.lineTo(0, height * 2 / 3 + unit);
    path.lineTo(0, height * 2 / 3);
    canvas.drawPath(path, paint);

    path.reset();
    path.moveTo(0, height * 2 / 3 + unit);
    path.lineTo(width / 3 + unit, height * 2 / 3 - 3 * unit);
    path.lineTo(MathUtils.scaleAdd(unit, 2, 5, width * 2 / 5), height * 2 / 3 + 2 * unit);
    path.lineTo(0, height * 2 / 3 + 6 * unit + unit / 3);
    path.lineTo(0, height * 2 / 3 + unit);

    paint.setStrokeWidth(unit / 2);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.parseColor("#" + colorHex));
    // This second setColor replaces the accent colour, so the band and the next triangle are drawn
    // in half-transparent white.
    paint.setColor(Color.parseColor("#80FFFFFF"));
    canvas.drawPath(path, paint);

    path.reset();
    path.moveTo(width / 2 + unit, height * 2 / 3 - 11 * unit);
    path.lineTo(width + unit, height * 2 / 3 - 16 * unit - unit / 2);
    path.lineTo(width, height * 2 / 3 - 11 * unit);
    path.lineTo(width / 2 + 2 * unit, height * 2 / 3 - 6 * unit);
    path.lineTo(width / 2 + unit, height * 2 / 3 - 11 * unit);
    canvas.drawPath(path, paint);

    // date texts
    path.reset();
    // Text drawn on a line that rises from the left edge, so the weekday follows the slope of the
    // bands; CENTER alignment centres it along the line.
    path.moveTo(0, height * 2 / 3 + 4 * unit);
    path.lineTo(width / 3, height * 2 / 3 + unit / 2);

    textPaint.setColor(Color.BLACK);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(3 * unit / 2f);
    canvas.drawTextOnPath(weekdayText, path, 0, 0, textPaint);

    path.reset();
    // The date runs along a rising line in the right half, parallel to the accent band above it.
    path.moveTo(width / 2 + (9 * unit) / 2f, height * 2 / 3 - 8 * unit);
    path.lineTo(width, height * 2 / 3 - 13 * unit);

    canvas.drawTextOnPath(dateText, path, 0, 0, textPaint);

    // clock circle
    offset = (9 * unit) / 4;
    // These values are stored in fields because the touch handler rebuilds the circle hit box from
    // them.
    baseline = height * 2 / 3;
    lineOffset = 4 * unit;
    strokeWidth = unit / 2;

    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.GRAY);
    // Three concentric circles (grey, white, black), each unit / 2 smaller, leave two rings of
    // unit / 2 around the black face; FILL_AND_STROKE also adds half the stroke width outward.
    canvas.drawCircle(centerX - offset, baseline - lineOffset - strokeWidth, radius, paint);

    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.WHITE);
    canvas.drawCircle(centerX - offset, baseline - lineOffset - strokeWidth, radius - unit / 2, paint);

    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(Color.BLACK);
    canvas.drawCircle(centerX - offset, baseline - lineOffset - strokeWidth, radius - unit, paint);

    // time digits
    textPaint.setTextSize(lineOffset);
    textPaint.setColor(Color.WHITE);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.CENTER);

    path.reset();
    path.moveTo(centerX - offset - radius, baseline - lineOffset);
    path.lineTo(centerX - offset + radius, baseline - lineOffset);
    canvas.drawTextOnPath(timeText, path, 0, 0, textPaint);

    // AM/PM text
    path.reset();
    // The AM/PM marker sits one unit above the baseline at half the time's size. It is blank in
    // 24-hour mode.
    path.moveTo(centerX - offset - radius, baseline - unit);
    path.lineTo(centerX - offset + radius, baseline - unit);

    textPaint.setTextSize(2 * unit);
    textPaint.setColor(Color.WHITE);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.CENTER);
    canvas.drawTextOnPath(amPmText, path, 0, 0, textPaint);
  }

  /**
   * Builds the date as day, two spaces, month, two spaces, year. For English the capitalised month
   * name is cut to three letters, e.g. a nine-letter name becomes its first three.
   */
  public final void updateDate() {
    String day = new SimpleDateFormat("dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
    String month = "";
    String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());

    if (PreferenceStore.instance.getLanguage().equals("en")) {
      String full = DeviceUtils.capitalize(
              new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
      month = full.length() >= 3 ? full.substring(0, 3) : full;
    } else {
      month = DeviceUtils.capitalize(
              new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
    }

    dateText = day + "  " + month + "  " + year;
    // The weekday text is upper-cased before drawing.
    weekdayText = DeviceUtils.getDayName(0).toUpperCase();
  }

  /**
   * Reloads the calendar with the current time, then chooses the pattern from the system 24-hour
   * setting. In 12-hour mode the marker comes from the "aa" pattern.
   */
  public final void updateTime() {
    calendar.setTimeInMillis(System.currentTimeMillis());
    if (DateFormat.is24HourFormat(context)) {
      timeFormat = "HH:mm";
      amPmText = "";
    } else {
      timeFormat = "hh:mm";
      amPmText = (String) DateFormat.format("aa", calendar);
    }
    timeText = (String) DateFormat.format(timeFormat, calendar);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // `attached` is set before posting so the refreshers pass their check when they run 350 ms
    // later. A no-argument Handler binds to the calling thread's looper, here the UI thread.
    new Handler().postDelayed(new DateRefresher(this), 350);
    if (attached) {
      new Handler().postDelayed(new TimeRefresher(this), 350);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    // Clearing the flag makes any refresher still pending return without touching the view.
    attached = false;
    super.onDetachedFromWindow();
  }
}
