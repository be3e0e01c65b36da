/*
 * Route end point: the target POI with its venue, floor, map pixel position, geographic coordinate
 * and nearby landmark, all passed to the constructor and kept in public fields.
 */
package penguin.com.pennav.Model.Navigation;

public class Destination {
    public DestinationPOI poi;
    public int venueID;
    public int floorID;
    public int x;
    public int y;
    public double longitude;
    public double latitude;
    public NearLandmark nearLandmark;

    /**
     * All arguments are stored as given; null poi or nearLandmark is kept.
     */
    public Destination(DestinationPOI poi, int venueID, int floorID, int x, int y, double longitude, double latitude, NearLandmark nearLandmark) {
        this.poi = poi;
        this.venueID = venueID;
        this.floorID = floorID;
        this.x = x;
        this.y = y;
        this.longitude = longitude;
        this.latitude = latitude;
        this.nearLandmark = nearLandmark;
    }
}
