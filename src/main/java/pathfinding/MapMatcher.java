package pathfinding;

import android.graphics.Point;

import java.util.ArrayList;

import core.PathResult;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.PIDBManager;
import routing.PathStore;

/**
 * Places a position on the nearest walkable edge of its floor. Floor-changing edges have no
 * extent on the map and are left out.
 */
public class MapMatcher {
    public static boolean initialized = false;
    public static PathResult lastResult;

    public static void reset() {
        lastResult = null;
        initialized = true;
    }

    /**
     * @param searchType        NavigationFlags.searchType; 0, the nearest edge, is the only search
     * @param orientationStatus the device orientation state; the nearest-edge search does not use it
     * @param outdoorOnly       only outdoor edges are candidates
     * @param navigationPathOnly only the edges of the navigation path are candidates
     * @param storeResult       the result also becomes PathStore.current
     */
    public static PathResult matchLocation(Point point, int floorId, int searchType, int orientationStatus,
                                           boolean outdoorOnly, boolean navigationPathOnly, boolean storeResult) {
        PathResult result = new PathResult();
        result.isInvalid = true;
        ArrayList<Edge> edges = navigationPathOnly ? NavigationManager.NavigationPath : PIDBManager.getEdgesByFloorID(floorId);
        double best = Double.MAX_VALUE;
        for (Edge edge : edges == null ? new ArrayList<Edge>() : edges) {
            if (edge.floorId != floorId || edge.p1FloorID != edge.p2FloorID || (outdoorOnly && !edge.outdoor))
                continue;
            Point nearest = nearestPoint(point, edge);
            double distance = Math.hypot(nearest.x - point.x, nearest.y - point.y);
            if (distance < best) {
                best = distance;
                result.isInvalid = false;
                result.sourcePoint = nearest;
                result.startPoint = new Point(nearest);
                result.destinationPoint = new Point(edge.p2);
                result.edge = edge;
                result.pathData = new ArrayList<>();
                result.pathData.add(edge);
            }
        }
        lastResult = result;
        if (storeResult)
            PathStore.current = result;
        return result;
    }

    static Point nearestPoint(Point p, Edge edge) {
        double dx = edge.p2.x - edge.p1.x, dy = edge.p2.y - edge.p1.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((p.x - edge.p1.x) * dx + (p.y - edge.p1.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return new Point((int) Math.round(edge.p1.x + t * dx), (int) Math.round(edge.p1.y + t * dy));
    }
}
