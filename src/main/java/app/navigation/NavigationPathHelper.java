/*
 * Static helpers that drive navigation through static state held in NavigationManager and
 * PILocationSharedData. prepareSubPaths turns a RouteData's shortest path into NavigationSubPath
 * objects and selects the first one. startNavigation then loads the selected sub-path's edges into
 * NavigationManager.NavigationPath and switches the scan mode to Navigation, while stopNavigation
 * switches back to background and empties that path. findPointInPath and isPointOnEdge test a
 * location against edges, and hasReachedDestination sums the distance left to a destination edge.
 * Each method catches exceptions and logs them through PILocationUtil.writeExceptionInternal,
 * returning false or a not-found result instead of throwing.
 */
package app.navigation;

import android.graphics.Point;

import java.util.ArrayList;

import app.result.PathCheckResult;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.Util2D;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.NodeType;
import tracking.NavigationTracker;

public class NavigationPathHelper {
    /**
     * Prepare shortest paths to navigate.
     * Set "NavigationSubPathIndex" to zero as a first one
     * Set "NavigationPath" to current SubPathIndex (SubPath Edges)
     *
     * @param routeData data of Route to Target
     * @return result of success or not
     */
    public static boolean prepareSubPaths(RouteData routeData) {
        try {
            // Reset first, so a route with no sub-paths leaves index -1 and an empty list, which
            // makes a later startNavigation fail.
            NavigationManager.NavigationSubPathIndex = -1;
            NavigationManager.navigationSubPathArrayList = new ArrayList<>();
            if (routeData.shortestPath.count > 0) {
                NavigationManager.NavigationSubPathIndex = 0;
                for (SubPath subPath : routeData.shortestPath.subPaths) {
                    ArrayList<Edge> subPathEdges = new ArrayList<>();
                    for (EdgeRoute edgeRoute : subPath.edges) {
                        subPathEdges.add(edgeRoute.edge);
                    }

                    // Stores each sub-path's first and last edge. get(0) throws on an empty edge
                    // list, so the catch returns false with the index already 0 and the list only
                    // partly built.
                    NavigationSubPath navigationSubPath = new NavigationSubPath(
                            subPath.edges.get(0).edge,
                            subPathEdges,
                            subPath.venueID,
                            subPath.floorID,
                            subPath.index,
                            subPath.edges.get(subPath.edgesCount - 1).edge);
                    NavigationManager.navigationSubPathArrayList.add(navigationSubPath);
                }
                // The index is 0 here, so this loads the first sub-path's edges.
                NavigationManager.NavigationPath = NavigationManager.navigationSubPathArrayList
                        .get(NavigationManager.NavigationSubPathIndex)
                        .NavigationPath;

                // Log fields start fresh: current index "0" and no new sub-path yet. The loop
                // below appends ids each followed by a comma, so edges 4 and 7 give "4,7,".
                PILocationSharedData.CurrentSubPathEdgesIDs_Log = "";
                PILocationSharedData.NewSubPathEdgesIDs_Log = "nan";
                PILocationSharedData.CurrentNavSubPathIndex_Log = "0";
                PILocationSharedData.NewNavSubPathIndex_Log = "-1";
                for (Edge e : NavigationManager.NavigationPath) {
                    PILocationSharedData.CurrentSubPathEdgesIDs_Log += e.id + ",";
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("Navigation - PrepareNavigationSubPathsNew : " + ex.getMessage());
        }
        return false;
    }

    /**
     * Checks if Location is on Edge or has intersection with edge
     */
    public static PathCheckResult findPointInPath(Point locationPoint, Edge currentEdge,
                                                  ArrayList<Edge> pathEdges, float locationRange) {
        PathCheckResult pathCheckResult = new PathCheckResult();
        try {
            // The current edge is tried first, so staying on it returns without scanning the path.
            if (isPointOnEdge(locationPoint, currentEdge, locationRange)) {
                pathCheckResult.edge = currentEdge;
                pathCheckResult.found = true;
                return pathCheckResult;
            }
            // Edges up to and including currentEdge are skipped, and only later edges are tried in
            // path order, with the first match winning. If currentEdge.id is not in pathEdges, no
            // edge is tested and found is false.
            boolean findStartEdge = false;
            for (Edge e : pathEdges) {
                if (!findStartEdge) {
                    if (e.id == currentEdge.id) {
                        findStartEdge = true;
                    }
                    continue;
                }

                if (isPointOnEdge(locationPoint, e, locationRange)) {
                    pathCheckResult.edge = e;
                    pathCheckResult.found = true;
                    return pathCheckResult;
                }
            }
            pathCheckResult.found = false;
            return pathCheckResult;
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Navigation - pointInCorrectPath : " + e.getMessage());
        }
        pathCheckResult.found = false;
        return pathCheckResult;
    }

    /**
     * Does Point has insection with edge
     */
    public static boolean isPointOnEdge(Point locationPoint, Edge edge, float locationRange) {
        // ratio is the projection of the point onto p1→p2 (0 at p1, 1 at p2), and distanceLine is
        // the perpendicular distance to the infinite line. Example: edge (0,0)-(10,0) and point
        // (4,3) give ratio 40/100 = 0.4, distanceLine 30/10 = 3, and endpoint distances 5 and
        // about 6.7. With range 3 this is on the edge.
        double ratio;
        double distancePointToStart;
        double distancePointToEnd;
        double distanceLine;
        try {
            int edgeStartX = edge.p1.x;
            int edgeStartY = edge.p1.y;
            int edgeEndX = edge.p2.x;
            int edgeEndY = edge.p2.y;
            int X = locationPoint.x;
            int Y = locationPoint.y;

            // The numerator is int arithmetic, but Math.pow makes the division floating point. A
            // zero-length edge gives NaN rather than an exception, so only the endpoint distances
            // can then match.
            ratio = ((((X - edgeStartX) * (edgeEndX - edgeStartX)) +
                    ((Y - edgeStartY) * (edgeEndY - edgeStartY))) /
                    (Math.pow((edgeStartX - edgeEndX), 2) + Math.pow((edgeStartY - edgeEndY), 2)));
            distancePointToStart = Math.sqrt(Math.pow((X - edgeStartX), 2) + Math.pow((Y - edgeStartY), 2));
            distancePointToEnd = Math.sqrt(Math.pow((X - edgeEndX), 2) + Math.pow((Y - edgeEndY), 2));
            distanceLine = Math.abs(
                    ((X * (edgeStartY - edgeEndY)) -
                            (Y * (edgeStartX - edgeEndX)) +
                            ((edgeStartX * edgeEndY) - (edgeEndX * edgeStartY))) /
                            Math.sqrt(Math.pow((edgeStartX - edgeEndX), 2) + Math.pow((edgeStartY - edgeEndY), 2)));
            // The debug entry joins edge id, ratio, and three distances scaled by the current
            // floor's ScaleFactor with "_", and ends it with the literal "%23". An exception while
            // building it makes the method return false.
            if (locationRange > 0)
                NavigationLog.debugLog += edge.id + "_" +
                        String.format("%.2f", ratio) + "_" +
                        String.format("%.2f", distanceLine * PILocationSharedData.CurrentFloor.ScaleFactor) + "_" +
                        String.format("%.2f", distancePointToStart * PILocationSharedData.CurrentFloor.ScaleFactor) + "_" +
                        String.format("%.2f", distancePointToEnd * PILocationSharedData.CurrentFloor.ScaleFactor) +
                        "%23";
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Navigation - isPointOnEdge : " + e.getMessage());
            return false;
        }
        // The accepted area is a band of width locationRange along the segment plus circles around
        // both ends. It is compared in unscaled point units, unlike the logged values.
        return (ratio <= 1 && ratio >= 0 && distanceLine <= locationRange)
                || distancePointToStart <= locationRange || distancePointToEnd <= locationRange;
    }

    /**
     * Start Navigation
     * Set new Navigation Path
     * set NavigationMode to Navigation
     */
    public static boolean startNavigation() {
        try {
            // If prepareSubPaths did not succeed, the index is -1 and the get below throws, so
            // this returns false after NavigationTracker has already been reset.
            NavigationTracker.reset();
            NavigationManager.NavigationPath = NavigationManager.navigationSubPathArrayList
                    .get(NavigationManager.NavigationSubPathIndex)
                    .NavigationPath;
            // The mode changes only after the path is loaded, so a failure leaves the scan mode as
            // it was.
            PILocationSharedData.CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.Navigation;
            return true;
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("Navigation - StartNavigation : " + ex.getMessage());
            return false;
        }
    }

    /**
     * Stop Navigation
     * set NavigationMode to Backgroud
     */
    public static boolean stopNavigation() {
        try {
            PILocationSharedData.CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.BackGround;
            // The sub-path list and index are kept; only the active path is emptied.
            NavigationManager.NavigationPath = new ArrayList<>();
            return true;
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("Navigation - StopNavigation : " + ex.getMessage());
            return false;
        }
    }

    /**
     * Checks if Current Location is Reached destiantion
     */
    public static boolean hasReachedDestination(Point locationPoint, Edge destEdge,
                                                ArrayList<Edge> pathEdges, double locationRange) {
        // Stays at MAX_VALUE unless destEdge's id appears in pathEdges on a normal edge or one
        // whose p2 is a campus node, so in every other case the result is false.
        double remainingDistance = Double.MAX_VALUE;
        boolean findEdgePassedDest = false;

        try {
            //checks if distance of location point to end point of destination is less than locationRange
            for (int i = 0; i < pathEdges.size(); i++) {
                // Edges before the first qualifying match are ignored. That match sets the
                // distance straight from the location to destEdge.p2.
                if (!findEdgePassedDest) {
                    if (pathEdges.get(i).id == destEdge.id) {
                        if (pathEdges.get(i).type.equals(EdgeType.normal) ||
                                pathEdges.get(i).p2Type.equals(NodeType.campus)) {
                            findEdgePassedDest = true;
                            remainingDistance = Util2D.GetDistance2D(locationPoint, destEdge.p2);
                        }
                    }
                } else if (pathEdges.get(i).type.equals(EdgeType.normal) ||
                        pathEdges.get(i).p2Type.equals(NodeType.campus)) {
                    // Every later normal or campus-ending edge adds its full length. Example: 3
                    // units to p2 plus one following edge of length 5 gives 8, which is reached
                    // when the range is 10.
                    remainingDistance += pathEdges.get(i).getLength();
                }

            }
            if (remainingDistance <= locationRange) {
                return true;
            }
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("Navigation - checkReachDestination : " + ex.getMessage());
            return false;
        }
        return false;
    }

}
