/*
 * Float arithmetic: scaleAdd(10, 3, 4, 1) gives 30 / 4 + 1 = 8.5, and c = 0 yields Infinity or NaN
 * rather than an exception.
 */
package app.drawing;

public class MathUtils {

    /** a · b / c + d */
    public static float scaleAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }
}
