/*
 * Route start point: venue, floor, the edge the user is on, map position and nearby landmark.
 */
package penguin.com.pennav.Model.Navigation;

public class SourceLocation {
    public int venueID;
    public int floorID;
    /**
     * Ties the start to a stored edge, while Destination ties the end to a POI.
     */
    public int edgeID;
    public int x;
    public int y;
    public NearLandmark nearLandmark;

    public SourceLocation(int venueID, int floorID, int edgeID, int x, int y, NearLandmark nearLandmark) {
        this.venueID = venueID;
        this.floorID = floorID;
        this.edgeID = edgeID;
        this.x = x;
        this.y = y;
        this.nearLandmark = nearLandmark;
    }
}
