/*
 * Example: angle 0 gives cx + r, and angle π gives cx − r.
 */
package coords;

public class GeometryX {

    /** x of the point at {@code angle} radians on a circle of radius r centred at x = cx. */
    public static double coordinate(double angle, double radius, double centerX) {
        return centerX + radius * Math.cos(angle);
    }
}
