/*
 * Robolectric tests of standalone parts. They cover PathShapes geometry read through path bounds,
 * AccentFrameView rendering checked pixel by pixel, ElevationOverlayConfig reading theme
 * attributes, and DispatcherLoader supplying the Android main dispatcher. Native graphics mode
 * makes the bitmap pixels come from real drawing.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.lw.uniquelauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Iterator;

import app.elevation.ElevationOverlayConfig;
import decor.AccentFrameView;
import dispatch.DispatcherLoader;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * computeBounds with exact=true measures the path's points, so the bounds show where the
     * vertices lie.
     */
    private static RectF bounds(PathShapes shapes) {
        RectF bounds = new RectF();
        shapes.path.computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void pathShapesBuildPolygonsAndSquaresReplacingThePreviousPath() {
        // A four-sided polygon of radius 50 around (100, 100) spans 50 to 150 on both axes, so its
        // vertices lie on the axes through the centre.
        PathShapes shapes = new PathShapes();
        shapes.addPolygon(100, 100, 50, 4);
        assertEquals(new RectF(50, 50, 150, 150), bounds(shapes));
        // A hexagon of radius 10 spans x from -10 to 10 and reaches 8.660 = 10 × sin 60° downward,
        // so a vertex lies on the positive x axis. The earlier square no longer counts, which
        // shows each call replaces the path.
        shapes.addPolygon(0, 0, 10, 6);
        RectF hexagon = bounds(shapes);
        assertEquals(-10f, hexagon.left, 0.001f);
        assertEquals(10f, hexagon.right, 0.001f);
        assertEquals(8.660f, hexagon.bottom, 0.001f);
        // addSquare(10, 20, 5) spans 5 either side of its centre: 5 to 15 and 15 to 25.
        shapes.addSquare(10, 20, 5);
        assertEquals(new RectF(5, 15, 15, 25), bounds(shapes));
    }

    @Test
    public void accentFrameDrawsBackgroundBarAndBandInALayoutAndNothingAtZeroSize() {
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        FrameLayout screen = new FrameLayout(context);
        // The colour is given as hex without '#'. The middle shows rgb(0, 153, 0), which is 60% of
        // full green; the left strip and the top band are dark grey.
        screen.addView(new AccentFrameView(context, 400, 200, "00FF00"), 400, 200);
        screen.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 400, 200);
        screen.draw(new Canvas(picture));
        assertEquals(Color.rgb(0, 153, 0), picture.getPixel(200, 150));
        assertEquals(Color.DKGRAY, picture.getPixel(50, 150));
        assertEquals(Color.DKGRAY, picture.getPixel(200, 55));

        Bitmap untouched = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        untouched.eraseColor(Color.WHITE);
        // At zero size drawing leaves the white canvas untouched.
        new AccentFrameView(context, 0, 0, "00FF00").draw(new Canvas(untouched));
        assertEquals(Color.WHITE, untouched.getPixel(10, 10));
    }

    @Test
    public void elevationOverlayReadsTheAppThemeAndFallsBackWhereAThemeLacksIt() {
        // The launcher theme supplies the enabled flag and the overlay, accent and surface
        // colours, and density comes from the display metrics.
        ElevationOverlayConfig config = new ElevationOverlayConfig(new ContextThemeWrapper(context, R.style.LauncherTheme));
        assertTrue(config.isEnabled);
        assertEquals(Color.WHITE, config.overlayColor);
        assertEquals(Color.parseColor("#FF5E3A"), config.accentColor);
        assertEquals(Color.parseColor("#121212"), config.surfaceColor);
        assertEquals(context.getResources().getDisplayMetrics().density, config.density, 0f);

        // Where the platform Material theme lacks these attributes, the flag is false and the
        // colours are 0.
        ElevationOverlayConfig plain = new ElevationOverlayConfig(
                new ContextThemeWrapper(context, android.R.style.Theme_Material));
        assertFalse(plain.isEnabled);
        assertEquals(0, plain.overlayColor);
        assertEquals(0, plain.accentColor);
        assertEquals(0, plain.surfaceColor);
    }

    @Test
    public void dispatcherLoaderGivesAnAndroidFactoryWhoseDispatcherRunsOnTheMainLooper() {
        // Exactly one factory is found, and it is the Android one.
        Iterator<?> factories = DispatcherLoader.loadDispatcherFactories();
        MainDispatcherFactory factory = (MainDispatcherFactory) factories.next();
        assertFalse(factories.hasNext());
        assertTrue(factory instanceof AndroidDispatcherFactory);

        MainCoroutineDispatcher dispatcher = factory.createDispatcher(Collections.emptyList());
        Looper[] ranOn = new Looper[1];
        // dispatch only posts the block to the main looper. It has not run until that paused
        // looper is idled, and it then runs on the main looper.
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn[0] = Looper.myLooper());
        assertEquals(null, ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }
}
