/*
 * Shows total, free and used memory as three coloured text rows, with labels built from localized
 * strings when the widget is created. On attach a MemoryRefresher is posted; it calls updateText
 * and invalidates, and onDraw paints the stored lines. A tap in the text area opens either a
 * package chosen in preferences or the internal storage settings. A long press sends a "MEMORY"
 * action.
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
import android.provider.Settings;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.uniquelauncher.R;

import actions.IntentBuilder;
import listeners.MemoryCallbacks;
import utils.DeviceUtils;
import utils.GestureListener;
import utils.PreferenceStore;

public class MemoryWidget extends RelativeLayout implements MemoryCallbacks {

  /**
   * textSize is width / 40 and offset is height / 25, both set only when the constructor gets a
   * nonzero size. With width 400 and height 250: textSize 10, offset 10.
   */
  public int width, height, textSize, offset;

  public String colorHex;
  public Typeface typeface;

  /**
   * Labels are set once in the constructor; the lines combine them with formatted sizes in
   * updateText.
   */
  public String totalLabel = "", freeLabel = "", usedLabel = "";
  public String totalLine = "", freeLine = "", usedLine = "";

  public Path path;
  /**
   * True between attach and detach; MemoryRefresher skips its work when false.
   */
  public boolean attached = false;

  // gesture tracking
  public boolean longPressed;
  public boolean moved;
  public float downX, downY;

  public Context context;
  public TextPaint textPaint;

  public MemoryWidget(Context context, int width, int height, String colorHex, Typeface typeface) {
    super(context);
    this.typeface = typeface;
    this.colorHex = colorHex;
    this.context = context;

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

            // The same tap test as the clock: no long press, no swipe, and travel within 80 px on
            // both axes.
            boolean isTap = !longPressed && !moved &&
                Math.abs(downX - upX) <= 80 && Math.abs(downY - upY) <= 80;

            if (isTap) {
              // Tap inside the text area
              if (downX > textSize && downX < width - 5 * textSize &&
                  downY > textSize && downY < height - textSize) {

                // Once the preference flag is set, the stored package is launched instead of the
                // system screen; the empty-string default is passed through unchanged.
                boolean isDefaultChanged = PreferenceStore.getInstance().getBoolean(R.string.pref_key__is_default_memory_changed, false);

                if (isDefaultChanged) {
                  String storedPkg = PreferenceStore.getInstance().getString(R.string.pref_key__default_memory_activity_pkg, "");
                  DeviceUtils.launchApp(storedPkg);
                } else {
                  Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // The settings screen is opened only if an activity resolves the intent.
                  if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                  }
                }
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
        DeviceUtils.sendAction(new IntentBuilder().create("MEMORY"), "BIND_VIEW");
      }
    });

    // Size-dependent state and labels exist only for a nonzero size, and onDraw relies on
    // textPaint and path being present.
    if (width != 0 || height != 0) {
      this.width = width;
      this.height = height;
      this.textSize = width / 40;
      this.offset = height / 25;

      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      path = new Path();

      // Localized base labels
      totalLabel = context.getString(R.string.total) + " " + context.getString(R.string.memory);
      freeLabel = context.getString(R.string.free) + " " + context.getString(R.string.memory);
      usedLabel = context.getString(R.string.used) + " " + context.getString(R.string.memory);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Text is drawn at 2.5 × textSize, left-aligned, in the configured colour; the colour string
    // must be hex digits without '#'.
    textPaint.setTextSize(5 * textSize / 2f);
    textPaint.setColor(Color.parseColor("#" + colorHex));
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.LEFT);

    // Row 1: total memory
    path.reset();
    // Rows sit on lines at one third, two thirds and the full height, each raised by offset. With
    // the example sizes that gives y ≈ 73.3, 156.7 and 240.
    path.moveTo(0, height / 3f - offset);
    path.lineTo(width, height / 3f - offset);
    canvas.drawTextOnPath(totalLine, path, 0, 0, textPaint);

    // Row 2: free memory
    path.reset();
    path.moveTo(0, height * 2 / 3f - offset);
    path.lineTo(width, height * 2 / 3f - offset);
    canvas.drawTextOnPath(freeLine, path, 0, 0, textPaint);

    // Row 3: used memory
    path.reset();
    path.moveTo(0, height - offset);
    path.lineTo(width, height - offset);
    canvas.drawTextOnPath(usedLine, path, 0, 0, textPaint);
  }

  /**
   * Used memory is total minus free, formatted like the other two values. Each row reads "label :
   * value".
   */
  public void updateText() {
    String total = DeviceUtils.formatSize(DeviceUtils.getTotalMemory());
    String free = DeviceUtils.formatSize(DeviceUtils.getFreeMemory());
    long usedValue = DeviceUtils.getTotalMemory() - DeviceUtils.getFreeMemory();
    String used = DeviceUtils.formatSize(usedValue);

    totalLine = totalLabel + " : " + total;
    freeLine  = freeLabel  + " : " + free;
    usedLine  = usedLabel  + " : " + used;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // `attached` is set first so the refresher, run 350 ms later on this thread's looper, does not
    // skip its update.
    new Handler().postDelayed(new MemoryRefresher(this), 350);
  }

  @Override
  public void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }
}
