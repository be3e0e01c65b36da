/*
 * Holds one navigation-graph edge between two map points, p1 and p2, with floor, venue and outdoor
 * GPS data for each end. Each data constructor copies its input and parses the type names into
 * enums. It then derives the direction angles through CalculateOrientation, so those angles are
 * only valid after a constructor finishes without error. The bounding, length and delta methods
 * all read p1 and p2, so both must be set.
 */
package penguin.com.pennav.Model.Data;

import entity.EdgeEntity;

import android.graphics.Point;

import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.NodeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class Edge{
    
    public int id;
    public int venueId;
    public int floorId;
    public Point p1, p2;
    public EdgeType type;
    public int p1VenueID, p1FloorID, p2VenueID, p2FloorID;
    public int campusId;
    public boolean outdoor = false;
    /**
     * Both data constructors reset this to 100 whatever the input, so every edge built from data
     * starts with the same weight.
     */
    public double weight = 100;
    public int updateStatus;

    /**
     * Neither constructor fills these ints; the geometry methods read p1 and p2 instead.
     */
    public int x1, y1, x2, y2;

    // Outdoor Edge Properties
    public double p1Longitude, p1Latitude;
    public NodeType p1Type;
    public double p2Longitude, p2Latitude;
    public NodeType p2Type;
    public EdgeTransitionType transitionType;
    public TransitModeType transitModeType ;
   
    /**
     * Degrees from -180 to 180, set by CalculateOrientation; ReverseOrientation is the same
     * direction plus 180, kept at most 360.
     */
    public double Orientation;
    public double ReverseOrientation;

    public static String placeholderText = "";

    /**
     * These start at the largest float value widened to double, so any real distance compared
     * against them is smaller.
     */
    public double MapMatchingWithInEdge = Float.MAX_VALUE;
    public double MapMatchingDistance = Float.MAX_VALUE;
    public double EPAvgDist = Float.MAX_VALUE;


    public Edge(){
    }

    // Constructor from an edge data object
    public Edge(EdgeEntity e) {
        // An enum name that valueOf rejects throws here; the catch logs it, and the fields after
        // it, including the orientation, keep their defaults.
        try {
            this.id = e.getId();
            this.venueId = e.getVenueId();
            this.floorId = e.getFloorId();
            this.p1 = new Point(e.getX1(), e.getY1());
            this.p2 = new Point(e.getX2(), e.getY2());
            this.type = EdgeType.valueOf(e.getType());
            this.p1FloorID = e.getP1FloorId();
            this.p2FloorID = e.getP2FloorId();
            this.p1VenueID = e.getP1VenueId();
            this.p2VenueID = e.getP2VenueId();
            this.campusId = e.getCampusId();

            this.outdoor = e.isOutdoor();
            this.p1Type = NodeType.valueOf(e.getP1Type());
            this.p1Longitude = e.getP1Longitude();
            this.p1Latitude = e.getP1Latitude();

            this.p2Type = NodeType.valueOf(e.getP2Type());
            this.p2Longitude = e.getP2Longitude();
            this.p2Latitude = e.getP2Latitude();
            this.transitionType = EdgeTransitionType.valueOf(e.getTransitionType());
            this.transitModeType = TransitModeType.valueOf(e.getTransitModeType());

            this.weight = 100;

            // Runs last because it needs p1 and p2.
            CalculateOrientation();
        } catch (Exception e2) { PILocationUtil.writeExceptionInternal("Edge - Constructor : " + e2.getMessage());}
    }
    public Edge(int id, int venueId, int floorId, Point p1, Point p2, String type, int p1FloorID, int p2FloorID, int p1VenueID, int p2VenueID, int campusId, boolean outdoor, String p1Type, double p1Longitude, double p1Latitude, String p2Type, double p2Longitude, double p2Latitude){
        try {
            this.id = id;
            this.venueId = venueId;
            this.floorId = floorId;
            this.p1 = p1;
            this.p2 = p2;
            this.type = EdgeType.valueOf(type);
            this.p1FloorID = p1FloorID;
            this.p2FloorID = p2FloorID;
            this.p1VenueID = p1VenueID;
            this.p2VenueID = p2VenueID;
            this.campusId = campusId;
            this.outdoor = outdoor;
            this.p1Type = NodeType.valueOf(p1Type);
            this.p1Longitude = p1Longitude;
            this.p1Latitude = p1Latitude;
            this.p2Type = NodeType.valueOf(p2Type);
            this.p2Longitude = p2Longitude;
            this.p2Latitude = p2Latitude;

            this.weight = 100;

            CalculateOrientation();
        } catch (Exception e2) { PILocationUtil.writeExceptionInternal("Edge - Constructor : " + e2.getMessage());}
    }
    public int getId(){
        return this.id;

    }
    public int getMaxX(){
        return Math.max(p1.x, p2.x);
    }
    public int getMaxY(){
        return Math.max(p1.y, p2.y);
    }
    public int getMinX(){
        return Math.min(p1.x, p2.x);
    }
    public int getMinY(){
        // If p1 or p2 is null the access throws, is logged, and 0 is returned.
        try{
            return Math.min(p1.y, p2.y);
        } catch (Exception e) { PILocationUtil.writeExceptionInternal("607" + e.toString()); }
        return 0;
    }
    public double getLength(){
        // Euclidean distance in map units: p1 (0,0) and p2 (3,4) give sqrt(9+16) = 5.
        return Math.sqrt((p2.x-p1.x)*(p2.x-p1.x) + (p2.y-p1.y)*(p2.y-p1.y));
    }
    public int getDx(){
        return p2.x-p1.x;
    }
    public int getDy(){
        return p2.y-p1.y;
    }
    public void CalculateOrientation(){
        try {
            // acos of dx over length gives 0 to 180 degrees from the +x axis, and the y test below
            // supplies the sign. A zero-length edge divides 0 by 0.0, which gives NaN rather than
            // an exception.
            this.Orientation = Math.acos(this.getDx() / this.getLength()) * (180 / Math.PI);
            // Example: p1 (0,0) and p2 (0,-10) give acos(0) = 90, negated to -90, and
            // ReverseOrientation 90.
            if (p2.y < p1.y)
                this.Orientation = this.Orientation * -1;
            this.ReverseOrientation = this.Orientation + 180;
            // Only values above 360 wrap, so Orientation 180 yields ReverseOrientation 360, not 0.
            if (this.ReverseOrientation > 360)
                this.ReverseOrientation = this.ReverseOrientation - 360;
        }
        catch(Exception e){ PILocationUtil.writeExceptionInternal("Edge - CalculateOrientation : " + e.getMessage());}
    }
}
