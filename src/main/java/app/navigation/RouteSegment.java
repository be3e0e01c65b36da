/*
 * Joins a route id, a reversed flag (1 or 0) and three optional nodes into one '#'-separated
 * string, for example 7#1#startNode#midNode#endNode.
 */
package app.navigation;

public class RouteSegment {

    public NavNode start;
    public NavNode mid;
    public NavNode end;
    public int routeId;
    public boolean reversed = false;

    public String serialize() {

        String startStr, midStr, endStr;
        try {
            // A missing node is written as five -1 fields, matching a node's five comma fields.
            if (start == null)
                startStr = "-1,-1,-1,-1,-1";
            else
                startStr = start.serialize();

            if (mid == null)
                midStr = "-1,-1,-1,-1,-1";
            else
                midStr = mid.serialize();

            if (end == null)
                endStr = "-1,-1,-1,-1,-1";
            else
                endStr = end.serialize();

            return (routeId + "#" + (reversed ? "1" : "0") +
                    "#" + startStr + "#" + midStr + "#" + endStr);
        } catch (Exception e) {
            return "";
        }
    }


}
