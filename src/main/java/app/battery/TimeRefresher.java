/*
 * Runnable that, while the clock widget is attached, refreshes its time text and requests a
 * redraw.
 */
package app.battery;

public class TimeRefresher implements Runnable {

  public final ClockWidget widget;

  public TimeRefresher(ClockWidget widget) {
    this.widget = widget;
  }

  @Override
  public void run() {
    if (!widget.attached) {
      return;
    }
    widget.updateTime();
    widget.invalidate();
  }
}
