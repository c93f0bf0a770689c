/*
 * Feeds each touch first to the subclass's onTouchAction, then to a GestureDetector built in the
 * constructor, whose callbacks call onLongPress and onSwipe. Returning true claims the whole
 * gesture, so the view keeps receiving the events that follow ACTION_DOWN.
 */
package utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the home-screen widgets: every event goes to onTouchAction first, then to a
 * gesture detector that reports long presses and swipes.
 */
public abstract class GestureListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                GestureListener.this.onLongPress();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll fires for every move past touch slop, so onSwipe can run many times
                // during one drag.
                onSwipe();
                return true;
            }
        });
    }

    public abstract void onLongPress();

    public abstract void onSwipe();

    public abstract void onTouchAction(View v, MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouchAction(v, event);
        detector.onTouchEvent(event);
        return true;
    }
}
