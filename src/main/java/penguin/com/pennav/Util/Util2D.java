/*
 * Euclidean distance between two integer map points; for example, (0,0) to (3,4) gives 5.0.
 */
package penguin.com.pennav.Util;

import android.graphics.Point;

public class Util2D {
    public static double GetDistance2D(Point p1, Point p2) {
        return Math.hypot(p2.x - p1.x, p2.y - p1.y);
    }
}
