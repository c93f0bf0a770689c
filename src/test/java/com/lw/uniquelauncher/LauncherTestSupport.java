/*
 * Static helpers shared by the Robolectric launcher tests. They register fake apps and screens
 * with the shadow package manager, start the launcher, advance the main looper's fake clock, send
 * synthetic touches, walk view trees and read back started intents. Robolectric's main looper is
 * paused, so delays such as a long press happen only when idle advances the clock.
 */
package com.lw.uniquelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Installs launchable apps, starts the launcher as the host does, and touches its views. */
public final class LauncherTestSupport {

    /**
     * Registers a package whose one exported activity, packageName + ".Main", answers
     * MAIN/LAUNCHER, so a launcher query finds it. The label is set as nonLocalizedLabel on both
     * the application and the activity, so it loads without any resources.
     */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.name = packageName + ".Main";
        activity.packageName = packageName;
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    /** Starts the launcher and lets the widgets' first refresh run. */
    public static Launcher startLauncher() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Runs 400 ms of posted main-looper work, which covers the widgets' first delayed refresh.
        idle(400);
        return controller.get();
    }

    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs everything that
        // falls due. idle(0) runs only what is due already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A press at (x, y) held {@code holdMillis}, released at (x + dx, y + dy) with no move between. */
    public static void touch(View view, float x, float y, float dx, float dy, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // The arguments are downTime, eventTime, action, x, y and metaState, with coordinates in
        // the view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMillis);
        // The UP time is read after idling, so the gap since the shared down time equals
        // holdMillis. A GestureDetector therefore sees a press held that long.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A press that moves 200 px right before it is released where it started. */
    public static void swipe(View view, float x, float y) {
        // The timestamps are 20 ms apart with no idling. The quick 200 px move passes touch slop,
        // which reaches onScroll, and the release comes back at x rather than x + 200.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void longPress(View view, float x, float y) {
        // 1000 ms exceeds the system long-press timeout, so the detector's posted long press fires
        // during the idle.
        touch(view, x, y, 0, 0, 1000);
    }

    public static void tap(View view, float x, float y) {
        // 50 ms is well short of the long-press timeout, so the press counts as a tap.
        touch(view, x, y, 0, 0, 50);
    }

    /** The views of the given class under {@code root}, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth-first, with the root checked before its children and children taken in index
        // order. The root itself is included when it matches.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** Registers a screen of another app for the action, so that it resolves. */
    public static void registerScreen(String action, String category) {
        // Registers one screen per action, named after the action under the org.example.system
        // package. With no category the filter gets CATEGORY_DEFAULT, which an implicit
        // startActivity needs in order to match.
        ComponentName screen = new ComponentName("org.example.system", "org.example.system." + action);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category != null ? category : Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** Lets the view run onDraw, which some widgets measure their touch regions in. */
    public static void draw(View view) {
        // Bitmap.createBitmap throws for a width or height of 0, so the view must have been laid
        // out before this call.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The horizontal scale a scale animation ends at. */
    public static float endScale(Animation animation) {
        Transformation transformation = new Transformation();
        // The first getTransformation starts the animation at time 0, and the second lands far
        // past its end, so the matrix holds the final state. MSCALE_X is then the end x scale, for
        // example 0.9 for a scale to 90%.
        animation.initialize(100, 100, 100, 100);
        animation.getTransformation(0, transformation);
        animation.getTransformation(100000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public static Intent nextStartedActivity() {
        // Removes and returns the oldest intent recorded by startActivity, or null when none is
        // left, so each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
