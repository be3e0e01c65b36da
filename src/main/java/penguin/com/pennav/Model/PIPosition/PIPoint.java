package penguin.com.pennav.Model.PIPosition;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * A map point with its geographic coordinate, as whole pixels and as a fractional point.
 */
public class PIPoint {
    public Point point;
    public PICLocation coordinate;
    public PointF floatPoint;
    public PICLocation floatCoordinate;

    public PIPoint(Point point, PICLocation coordinate, PointF floatPoint, PICLocation floatCoordinate) {
        this.point = point;
        this.coordinate = coordinate;
        this.floatPoint = floatPoint;
        this.floatCoordinate = floatCoordinate;
    }

    @Override
    public String toString() {
        return "PIPoint{point=" + point + ", coordinate=" + coordinate + '}';
    }
}
