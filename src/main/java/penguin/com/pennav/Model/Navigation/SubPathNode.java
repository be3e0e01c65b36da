package penguin.com.pennav.Model.Navigation;

/**
 * First or last node of a sub path. The type stays as the server's key.
 */
public class SubPathNode {
    public int x;
    public int y;
    public double longitude;
    public double latitude;
    public String type;
    public String description;
    public int venueID;
    public int floorID;

    public SubPathNode(int x, int y, double longitude, double latitude, String type, String description, int venueID, int floorID) {
        this.x = x;
        this.y = y;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
        this.description = description;
        this.venueID = venueID;
        this.floorID = floorID;
    }
}
