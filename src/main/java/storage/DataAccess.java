/*
 * Reads the stored map from the Room database held in PILocationSharedData and turns the rows into
 * model classes. Floors are assembled field by field from their entities, then get four GPS
 * conversion parameter lists and their floor settings, so each floor read makes extra queries.
 * Edges are wrapped one by one. The node helpers compare edge ends by floor and by exact x and y
 * to find where two edges meet, or which edge a route node lies on.
 */
package storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.floor.FloorEntities;
import entity.EdgeEntity;
import mapping.ConversionParameter;
import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.enums.GroundLayerType;

/**
 * Reads the stored map for PIDBManager: models are built from the Room rows on each call.
 */
public class DataAccess {

    /**
     * Every query goes through the shared instance, so it must be set before any read;
     * clearDatabase instead gets the database from a context.
     */
    static RoomDB db() {
        return PILocationSharedData.database;
    }

    public static ArrayList<Venue> getVenuesByLayer(GroundLayerType layerType) {
        // all returns every venue; any other value selects by the underground flag, which is true
        // only for underGround.
        if (layerType == GroundLayerType.all)
            return new ArrayList<>(db().venueDao().getAll());
        return new ArrayList<>(db().venueDao().findByUnderground(layerType == GroundLayerType.underGround));
    }

    public static ArrayList<Floor> getFloorsByLayer(GroundLayerType layerType) {
        // Uses the same layer rule as for venues.
        List<FloorEntities.FloorEntity> entities = layerType == GroundLayerType.all
                ? db().floorDao().getAll()
                : db().floorDao().findByUnderground(layerType == GroundLayerType.underGround);
        ArrayList<Floor> floors = new ArrayList<>();
        for (FloorEntities.FloorEntity entity : entities)
            floors.add(toFloor(entity));
        return floors;
    }

    public static Floor getDefaultFloor() {
        FloorEntities.FloorEntity entity = db().floorDao().findDefault();
        // With no default floor row the result is null, not an empty Floor.
        return entity == null ? null : toFloor(entity);
    }

    public static Venue getDefaultVenue() {
        return db().venueDao().findDefault();
    }

    /**
     * A Floor with its GPS conversion parameters and its floor settings.
     */
    static Floor toFloor(FloorEntities.FloorEntity entity) {
        Floor floor = new Floor();
        floor.id = entity.getId();
        floor.Name = entity.getName();
        floor.label = entity.getLabel();
        floor.Description = entity.getDescription();
        floor.MapUrl = entity.getMapUrl();
        floor.GeoJsonUrl = entity.getGeoJsonUrl();
        floor.VenueID = entity.getVenueId();
        floor.Level = entity.getLevel();
        floor.isDefault = entity.isDefault();
        floor.isParking = entity.isParking();
        floor.iconID = entity.getIconId();
        // The entity's scale factor is narrowed to float.
        floor.ScaleFactor = (float) entity.getScaleFactor();
        floor.alignmentCenter = entity.getAlignmentCenter();
        floor.alignmentOrigin = entity.getAlignmentOrigin();
        floor.alignmentRotation = entity.getAlignmentRotation();
        floor.alignmentScaleX = entity.getAlignmentScaleX();
        floor.alignmentScaleY = entity.getAlignmentScaleY();
        floor.isUnderground = entity.isUnderground();
        floor.isUncover = entity.isUncover();
        // Each conversion direction is its own query, filtered by floor id and type name.
        floor.xyToLongParameters = parameters(floor.id, "xyToLong");
        floor.xyToLatParameters = parameters(floor.id, "xyToLat");
        floor.longlatToXParameters = parameters(floor.id, "longlatToX");
        floor.longlatToYParameters = parameters(floor.id, "longlatToY");
        // Passes false where PositionUpdater passes true on a floor change.
        floor.settings.getFloorSettings(floor.id, false);
        return floor;
    }

    static ArrayList<ConversionParameter> parameters(int floorId, String type) {
        return new ArrayList<>(db().conversionParameterDao().getByFloor(floorId, type));
    }

    static ArrayList<Edge> toEdges(List<EdgeEntity> entities) {
        ArrayList<Edge> edges = new ArrayList<>();
        for (EdgeEntity entity : entities)
            edges.add(new Edge(entity));
        return edges;
    }

    public static ArrayList<Edge> getAllEdges() {
        return toEdges(db().edgeDao().getAll());
    }

    public static ArrayList<Edge> getEdgesByVenue(int venueId) {
        return toEdges(db().edgeDao().getByVenue(venueId));
    }

    public static ArrayList<Edge> getEdgesByFloor(int floorId) {
        return toEdges(db().edgeDao().getByFloor(floorId));
    }

    /**
     * Edges with at least one end on the floor, floor-changing ones included.
     */
    public static ArrayList<Edge> getEdgesTouchingFloor(int floorId) {
        return toEdges(db().edgeDao().getTouchingFloor(floorId));
    }

    public static Edge getEdgeById(int edgeId) {
        EdgeEntity entity = db().edgeDao().getById(edgeId);
        // An unknown id yields null.
        return entity == null ? null : new Edge(entity);
    }

    /**
     * The end of the current edge and the end of the next edge where the two meet: the same point
     * on one floor, or, for a floor change, the ends that lie on different floors.
     */
    public static ArrayList<Node> getChangeNodes(int currentEdgeId, int nextEdgeId, boolean isFloorChange) {
        ArrayList<Node> nodes = new ArrayList<>();
        Edge current = getEdgeById(currentEdgeId);
        Edge next = getEdgeById(nextEdgeId);
        // If either edge is missing, the list stays empty.
        if (current == null || next == null)
            return nodes;
        // Tries the four pairings of ends in order: current p1 with next p1, p1 with p2, p2 with
        // p1, then p2 with p2.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                Node a = node(current, i == 0);
                Node b = node(next, j == 0);
                // For a floor change, any two ends on different floors count as meeting regardless
                // of position; otherwise the ends must share a floor and identical x and y.
                boolean meet = isFloorChange ? a.floorID != b.floorID : a.floorID == b.floorID && a.x == b.x && a.y == b.y;
                // Only the first meeting pair is kept, so the list holds 0 or 2 nodes, the current
                // edge's end first. Example: current p2 at (10, 20) on floor 3 and next p1 at (10,
                // 20) on floor 3 match at i=1, j=0 when no earlier pairing matched.
                if (meet && nodes.isEmpty()) {
                    nodes.add(a);
                    nodes.add(b);
                }
            }
        }
        return nodes;
    }

    static Node node(Edge edge, boolean first) {
        // The node gets the chosen end's venue, floor, type key, pixel position, longitude and
        // latitude, with an empty string last.
        return first
                ? new Node(edge.p1VenueID, edge.p1FloorID, edge.p1Type.getTypeKey(), edge.p1.x, edge.p1.y, edge.p1Longitude, edge.p1Latitude, "")
                : new Node(edge.p2VenueID, edge.p2FloorID, edge.p2Type.getTypeKey(), edge.p2.x, edge.p2.y, edge.p2Longitude, edge.p2Latitude, "");
    }

    /**
     * The stored edge of the floor that has the route node as one of its ends, or null.
     */
    public static NodeConnectionData getMatchingEdge(SubPathNode subPathNode, int floorId) {
        // Returns the first edge, in DAO order, with an end at the node's exact x and y on this
        // floor; true means the p1 end matched, and p1 is checked before p2.
        for (Edge edge : getEdgesTouchingFloor(floorId)) {
            if (edge.p1FloorID == floorId && edge.p1.x == subPathNode.x && edge.p1.y == subPathNode.y)
                return new NodeConnectionData(edge, true);
            if (edge.p2FloorID == floorId && edge.p2.x == subPathNode.x && edge.p2.y == subPathNode.y)
                return new NodeConnectionData(edge, false);
        }
        // No end on that floor at exactly the node's position gives null.
        return null;
    }

    public static boolean clearDatabase(Context context) {
        // Any failure while clearing is caught and reported as false.
        try {
            RoomDB.getDatabase(context).clearAllTables();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
