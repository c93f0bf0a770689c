/*
 * Holds one reusable Path that each method resets and refills with a closed shape, so only the
 * last shape built remains in it.
 */
package geometry;

import android.graphics.Path;

import coords.GeometryX;
import trig.GeometryY;

public class PathShapes {

    public final Path path = new Path();

    public void addPolygon(float x, float y, float radius, int polygonIndex) {


        // Angle step between vertices; for polygonIndex 6 it is π/3, giving six vertices from
        // angle 0.
        double a = Math.PI*2/polygonIndex;

        path.reset();

        path.moveTo((float) GeometryX.coordinate(0,radius,x), (float) GeometryY.coordinate(0,radius,y));

        for (int i = 1; i < polygonIndex; i++) {
            path.lineTo((float) GeometryX.coordinate(a*i,radius,x), (float) GeometryY.coordinate(a*i,radius,y));
        }

        path.close();

    }

    /**
     * a is half the side, so the corners lie at x±a, y±a; a = 10 at (50, 50) spans 40 to 60.
     */
    public void addSquare(float x, float y, float a) {


        path.reset();

        path.moveTo(x + a, y + a);
        path.lineTo(x - a, y + a);
        path.lineTo(x - a, y - a);
        path.lineTo(x + a, y - a);
        path.lineTo(x + a, y + a);

        path.close();

    }
}
