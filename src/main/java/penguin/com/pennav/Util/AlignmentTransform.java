package penguin.com.pennav.Util;

import android.graphics.Point;

/**
 * Map alignment: a map point is the metric point rotated by the alignment rotation (degrees),
 * scaled per axis and moved to the origin. toLongLat is the inverse.
 */
public class AlignmentTransform {

    public static Point toPoint(double scaleX, double scaleY, double rotation, double[] origin, double[] pointInMeter) {
        double r = Math.toRadians(rotation);
        double x = (pointInMeter[0] - origin[0]) * Math.cos(r) - (pointInMeter[1] - origin[1]) * Math.sin(r);
        double y = (pointInMeter[0] - origin[0]) * Math.sin(r) + (pointInMeter[1] - origin[1]) * Math.cos(r);
        return new Point((int) Math.round(x * scaleX), (int) Math.round(y * scaleY));
    }

    public static double[] toLongLat(double scaleX, double scaleY, double rotation, double[] origin, Point p) {
        double r = Math.toRadians(rotation);
        double x = p.x / scaleX;
        double y = p.y / scaleY;
        return new double[]{origin[0] + x * Math.cos(r) + y * Math.sin(r), origin[1] - x * Math.sin(r) + y * Math.cos(r)};
    }
}
