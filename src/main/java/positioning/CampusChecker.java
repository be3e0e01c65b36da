/*
 * Tests whether the latest GPS fix is on campus. It converts the fix to pixel coordinates on the
 * default floor and checks the point against the bounding box of all that floor's edges. The fix
 * comes from PILocationSharedData, and the floor and edges come from PIDBManager.
 */
package positioning;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

import app.model.GpsLocation;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.PILocationSharedData;

/**
 * Whether the current GPS fix lies on the campus map: placed on the default floor, inside the
 * extent of that floor's edges.
 */
public class CampusChecker {
    public static boolean isOnCampus(Context context) {
        Floor floor = PIDBManager.getDefaultFloor();
        GpsLocation gps = PILocationSharedData.CurrentGpsLocation;
        // A missing floor or fix counts as off campus, not as an error.
        if (floor == null || gps == null)
            return false;
        Point point = floor.ConvertToXYLocation(gps.longitude, gps.latitude);
        ArrayList<Edge> edges = PIDBManager.getEdgesByFloorID(floor.id);
        // A point that cannot be converted, or a floor with no edges, also counts as off campus;
        // with no edges the box below would keep its start values, where the minimum lies above
        // the maximum.
        if (point == null || edges == null || edges.isEmpty())
            return false;
        // Mins start at MAX_VALUE and maxes at MIN_VALUE, so the first edge sets all four bounds.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Edge edge : edges) {
            minX = Math.min(minX, edge.getMinX());
            minY = Math.min(minY, edge.getMinY());
            maxX = Math.max(maxX, edge.getMaxX());
            maxY = Math.max(maxY, edge.getMaxY());
        }
        // Bounds are inclusive and the test uses the box, not the edge lines: with edges spanning
        // x 10 to 90 and y 20 to 60, both (10,60) and (50,40) pass, even if no edge runs through
        // (50,40).
        return point.x >= minX && point.x <= maxX && point.y >= minY && point.y <= maxY;
    }
}
