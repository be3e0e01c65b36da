/*
 * Pairs raw edge data with its two end nodes and builds a map Edge from them at construction. The
 * Edge gets the nodes' x/y as Points, plus each node's floor, venue, type key and
 * longitude/latitude. It also gets the data's id, venue, floor, type key, campus and outdoor flag.
 */
package penguin.com.pennav.Model.Navigation;

import android.graphics.Point;

import androidx.annotation.Keep;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Util.PILocationUtil;

@Keep
public class EdgeRoute {

    public Edge edge;
    public EdgeRouteData data;
    public Node firstNode;
    public Node secondNode;

    public EdgeRoute(EdgeRouteData data, Node source, Node destination) {

        // If an argument is null or a lookup throws, the failure is only logged. Fields assigned
        // before it stay set, and edge can remain null.
        try {

            this.data = data;
            firstNode = source;
            secondNode = destination;
            edge = new Edge(data.id, data.venueID, data.floorID, new Point(source.x, source.y), new Point(destination.x, destination.y), data.type.getTypeKey(),
                            source.floorID,
                            destination.floorID, source.venueID, destination.venueID, data.campusID,
                            data.outdoor, source.type.getTypeKey(),
                            source.longitude, source.latitude,
                            destination.type.getTypeKey(),
                            destination.longitude, destination.latitude);

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("NavigationEdge - Constructor : " + e.getMessage());
        }
    }


    /**
     * True only when the data, its uncover instruction and that instruction's text are all
     * non-null.
     */
    public boolean isUnCoveredDataAvailable() {
        return data != null && data.getUncoverInstruction() != null && data.getUncoverInstruction().getInstruction() != null;
    }

}
