/*
 * Follows progress along the active route using each matched position. It first checks whether the
 * user has entered the next sub path; if not, it searches the current path for the point, starting
 * from the last edge where the user was found. State is static and shared with NavigationState,
 * and reset must run whenever a path is set, so the search has a start edge and the error counters
 * are cleared. Leaving the path and returning to it are each reported once to the directions
 * delegate.
 */
package tracking;

import android.graphics.Point;

import app.navigation.NavigationPathHelper;
import app.result.PathCheckResult;
import navstate.NavigationState;
import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.PIDirectionsService;

/**
 * Follows the user along the navigation path: moves on to the next sub path when the user reaches
 * its first edge, and counts positions off the path.
 */
public class NavigationTracker {
    /**
     * The path edge where the user was last seen; the off-path search starts there.
     */
    static Edge lastPathEdge;

    public static void reset() {
        // The search restarts from the first edge of the current path; with an empty path, later
        // positions skip the search.
        lastPathEdge = NavigationManager.NavigationPath.isEmpty() ? null : NavigationManager.NavigationPath.get(0);
        NavigationState.errorPathCount = 0;
        NavigationState.errorPath = false;
    }

    /**
     * @param point the position engine's point
     * @param edge  the edge the position was matched to
     */
    public static void onPosition(Point point, Edge edge, Floor floor) {
        // Nothing happens unless navigation is running and the position has both an edge and a
        // floor.
        if (!NavigationManager.navInprocess || edge == null || floor == null)
            return;
        PIDirectionsServiceDelegate delegate = PIDirectionsService.sdkNavigationResponse;

        int nextIndex = NavigationManager.NavigationSubPathIndex + 1;
        if (nextIndex < NavigationManager.navigationSubPathArrayList.size()) {
            NavigationSubPath next = NavigationManager.navigationSubPathArrayList.get(nextIndex);
            // The switch needs the position's edge to be exactly the next sub path's first edge,
            // on that sub path's floor; later sub paths are never skipped to.
            if (next.FloorID == floor.id && next.FirstEdge.id == edge.id) {
                NavigationManager.NavigationSubPathIndex = nextIndex;
                NavigationManager.NavigationPath = next.NavigationPath;
                NavigationManager.lastCorrectFloorId = floor.id;
                // reset runs after NavigationPath is replaced, so the search starts on the new
                // path's first edge.
                reset();
                if (delegate != null)
                    delegate.onSubPathChange(NavigationManager.getNavigationSubPath(nextIndex));
                return;
            }
        }

        if (lastPathEdge == null)
            return;
        // ErrorDetectionDist is divided by ScaleFactor when the scale is positive, so 5 with a
        // scale of 0.5 gives a range of 10; a zero or negative scale uses the distance as it is.
        float range = floor.ScaleFactor > 0 ? floor.settings.ErrorDetectionDist / floor.ScaleFactor : floor.settings.ErrorDetectionDist;
        PathCheckResult check = NavigationPathHelper.findPointInPath(point, lastPathEdge, NavigationManager.NavigationPath, range);
        if (check.found) {
            lastPathEdge = check.edge;
            NavigationManager.lastCorrectFloorId = floor.id;
            // A found point clears the miss count, so only misses in a row add up.
            NavigationState.errorPathCount = 0;
            if (NavigationState.errorPath) {
                NavigationState.errorPath = false;
                if (delegate != null)
                    delegate.onErrorPath(false);
            }
        } else {
            NavigationState.errorPathCount++;
            // Fires once, when the count first reaches ErrorDetectionCount (the third miss in a
            // row for a count of 3), and errorPath stays set until a point is found again.
            if (!NavigationState.errorPath && NavigationState.errorPathCount >= floor.settings.ErrorDetectionCount) {
                NavigationState.errorPath = true;
                if (delegate != null)
                    delegate.onErrorPath(true);
            }
        }
    }
}
