/*
 * Stores one map edge as a Room row: two endpoints with integer map coordinates, plus a floor,
 * venue, geographic position and type name for each end.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored edge. type, p1Type, p2Type, transitionType and transitModeType hold enum constant names.
 */
@Entity(tableName = "edgeTable")
public class EdgeEntity {
    @PrimaryKey
    public int id;
    public int venueId;
    public int floorId;
    public int campusId;
    /**
     * Endpoint 1 is (x1, y1) and endpoint 2 is (x2, y2).
     */
    public int x1, y1, x2, y2;
    public String type;
    /**
     * Each end carries its own floor and venue ids, separate from the edge-level floorId and
     * venueId.
     */
    public int p1FloorId, p2FloorId, p1VenueId, p2VenueId;
    public boolean outdoor;
    public String p1Type;
    /**
     * Longitude is declared before latitude for each end, and the getters follow the same order.
     */
    public double p1Longitude, p1Latitude;
    public String p2Type;
    public double p2Longitude, p2Latitude;
    public String transitionType;
    /**
     * Like the other type columns, this is a bare string; it is not checked against the enum here.
     */
    public String transitModeType;

    public int getId() { return id; }
    public int getVenueId() { return venueId; }
    public int getFloorId() { return floorId; }
    public int getCampusId() { return campusId; }
    public int getX1() { return x1; }
    public int getY1() { return y1; }
    public int getX2() { return x2; }
    public int getY2() { return y2; }
    public String getType() { return type; }
    public int getP1FloorId() { return p1FloorId; }
    public int getP2FloorId() { return p2FloorId; }
    public int getP1VenueId() { return p1VenueId; }
    public int getP2VenueId() { return p2VenueId; }
    public boolean isOutdoor() { return outdoor; }
    public String getP1Type() { return p1Type; }
    public double getP1Longitude() { return p1Longitude; }
    public double getP1Latitude() { return p1Latitude; }
    public String getP2Type() { return p2Type; }
    public double getP2Longitude() { return p2Longitude; }
    public double getP2Latitude() { return p2Latitude; }
    public String getTransitionType() { return transitionType; }
    public String getTransitModeType() { return transitModeType; }
}
