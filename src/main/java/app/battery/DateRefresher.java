/*
 * Runnable that, while the clock widget is attached, refreshes its date text and requests a
 * redraw.
 */
package app.battery;

public class DateRefresher implements Runnable {

  public final ClockWidget widget;

  public DateRefresher(ClockWidget widget) {
    this.widget = widget;
  }

  @Override
  public void run() {
    if (!widget.attached) {
      return;
    }
    widget.updateDate();
    widget.invalidate();
  }
}
