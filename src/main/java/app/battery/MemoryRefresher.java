/*
 * Runnable that refreshes the memory widget's lines and redraws it while attached.
 */
package app.battery;

public class MemoryRefresher implements Runnable {

  public final MemoryWidget widget;

  public MemoryRefresher(MemoryWidget widget) {
    this.widget = widget;
  }

  @Override
  public void run() {
    if (!widget.attached) return;
    widget.updateText();
    widget.invalidate();
  }
}
