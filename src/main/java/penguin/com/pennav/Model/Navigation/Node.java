/*
 * Route node built from server fields, with the type string parsed into NodeType so that it must
 * match a constant name exactly.
 */
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.NodeType;

/**
 * One end of a route edge. An unknown type name throws from valueOf.
 */
public class Node {
    /**
     * Stays -1 when the node is built by the constructor without an id.
     */
    public int id = -1;
    public int venueID;
    public int floorID;
    public NodeType type;
    public int x;
    public int y;
    public double longitude;
    public double latitude;
    public String description;

    public Node(int venueID, int floorID, String type, int x, int y, double longitude, double latitude, String description) {
        this.venueID = venueID;
        this.floorID = floorID;
        // valueOf is case-sensitive: "gate" gives NodeType.gate, "Gate" throws
        // IllegalArgumentException, and null throws NullPointerException.
        this.type = NodeType.valueOf(type);
        this.x = x;
        this.y = y;
        this.longitude = longitude;
        this.latitude = latitude;
        this.description = description;
    }

    public Node(int id, int venueID, int floorID, String type, int x, int y, double longitude, double latitude, String description) {
        // Delegates so that parsing and field copying happen in one place; the id is set afterward
        // and overwrites the -1 default.
        this(venueID, floorID, type, x, y, longitude, latitude, description);
        this.id = id;
    }
}
