/*
 * Example: angle π/2 gives cy + r, which on screen lies below the centre because y grows downward.
 */
package trig;

public class GeometryY {

    /** y of the point at {@code angle} radians on a circle of radius r centred at y = cy. */
    public static double coordinate(double angle, double radius, double centerY) {
        return centerY + radius * Math.sin(angle);
    }
}
