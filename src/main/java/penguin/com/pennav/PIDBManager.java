/*
 * Provides static, lazily filled in-memory caches over DataAccess for venues, floors and edges,
 * plus pass-through lookups for edge and node queries. The first call that needs venues or floors
 * loads the full list and its foreground and underground subsets in one step. Later calls reuse
 * these lists until clearCache sets them back to null. Every method catches exceptions, logs them
 * through PILocationUtil, and returns null or -1 instead of throwing. Cached lists are returned
 * directly, so a caller that changes one changes the cache.
 */
package penguin.com.pennav;

import positioning.FloorLookup;
import positioning.VenueLookup;
import storage.DataAccess;

import android.content.Context;

import java.util.ArrayList;

import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.NodeConnectionData;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.GroundLayerType;

public class PIDBManager {
    /**
     * These hold the defaults loaded from VenueLookup and FloorLookup; null means the value has
     * not been loaded yet or has been cleared.
     */
    static Venue defaultVenue;
    static Floor defaultFloor;

    /**
     * The all-layers list also serves as the cache flag: methods test only venues (or floors) for
     * null before refilling all three lists.
     */
    static ArrayList<Venue> venues;
    static ArrayList<Venue> venuesUnderGround;
    static ArrayList<Venue> venuesForeGround;

    static ArrayList<Floor> floors;
    static ArrayList<Floor> floorsUnderGround;
    static ArrayList<Floor> floorsForeGround;
    static ArrayList<Edge> edges;
    public static Venue getDefaultVenue() {
        try {
            // A null result from loadDefaultVenue is not kept as loaded, so the next call queries
            // again; the same holds for the default floor.
            if (defaultVenue == null) {
                defaultVenue = VenueLookup.loadDefaultVenue();
            }

            return defaultVenue;
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getDefaultVenue : "+ exception.getMessage());
            return null;
        }
    }

    public static Floor getDefaultFloor() {
        try {
            if (defaultFloor == null) {
                defaultFloor = FloorLookup.loadDefaultFloor();
            }
            return defaultFloor;
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getDefaultFloor : " + exception.getMessage());
            return null;
        }
    }

    /**
     * This runs three separate queries, one per layer, instead of filtering the full list.
     */
    private static void fillCacheVenues() {
        venues = DataAccess.getVenuesByLayer(GroundLayerType.all);
        venuesForeGround = DataAccess.getVenuesByLayer(GroundLayerType.foreGround);
        venuesUnderGround = DataAccess.getVenuesByLayer(GroundLayerType.underGround);
    }

    public static ArrayList<Venue> getVenues(GroundLayerType layerType) {
        try {
            if (venues == null) {
                fillCacheVenues();
            }

            // A null layerType makes the switch throw, and the catch turns that into a null
            // return. An unlisted constant falls to default and gets the full list.
            switch (layerType) {
                case all:
                    return venues;
                case underGround:
                    return venuesUnderGround;
                case foreGround:
                    return venuesForeGround;
                default:
                    return venues;
            }
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getVenues : " + exception.getMessage());
            return null;
        }
    }

    public static Venue getVenueByID(int venueID) {
        try {
            if (venues == null) {
                fillCacheVenues();
            }

            // This is a linear search: the first venue with a matching ID is returned, and null
            // means none matched.
            for (Venue venue : venues) {
                if (venue.ID == venueID) {
                    return venue;
                }
            }
            return null;
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getVenueByID : "+ exception.getMessage());
            return null;
        }
    }

    /**
     * Returns the VenueID of the floor with this id, or -1 when nothing matches or on error.
     */
    public static int getVenueIdByFloorId(int floorID) {
        try {
            if (floors == null) {
                fillCacheFloors();
            }

            for (Floor floor : floors) {
                if (floor.id == floorID) {
                    return floor.VenueID;
                }
            }
            return -1;
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getVenueByID : "+ exception.getMessage());
            return -1;
        }
    }

    private static void fillCacheFloors() {
        floors = DataAccess.getFloorsByLayer(GroundLayerType.all);
        floorsForeGround = DataAccess.getFloorsByLayer(GroundLayerType.foreGround);
        floorsUnderGround = DataAccess.getFloorsByLayer(GroundLayerType.underGround);
    }

    public static ArrayList<Floor> getFloors(GroundLayerType layerType) {
        try {
            if (floors == null) {
                fillCacheFloors();
            }

            switch (layerType) {
                case all:
                    return floors;
                case foreGround:
                    return floorsForeGround;
                case underGround:
                    return floorsUnderGround;
                default:
                    return floors;
            }
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getFloors : "+ exception.getMessage());
            return null;
        }
    }

    public static ArrayList<Floor> getFloorsByVenueID(int venueID) {
        try {
            if (floors == null) {
                fillCacheFloors();
            }
            // A fresh list is built on each call, so an unknown venue gives an empty list rather
            // than null; null from this method means an exception occurred.
            ArrayList<Floor> floorsByVenueID = new ArrayList<>();
            for (Floor floor : floors) {
                if (floor.VenueID == venueID) {
                    floorsByVenueID.add(floor);
                }
            }
            return floorsByVenueID;
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getVenueByID : "+ exception.getMessage());
            return null;
        }
    }

    public static Floor getFloorByID(int floorID)
    {
        try {
            if(floors == null) {
                fillCacheFloors();
            }
            // Like getVenueByID, this returns the first floor whose id matches, or null when none
            // does.
            for(Floor floor: floors) {
                if(floor.id ==  floorID) {
                    return floor;
                }
            }
            return null;
        }
        catch (Exception ex)
        {
            PILocationUtil.writeExceptionInternal("PIDBManager - getVenueByID : "+ ex.getMessage());
            return null;
        }
    }

    public static ArrayList<Edge> getEdges()
    {
        try{
            // Edges are cached as one whole list, but the per-venue, per-floor and per-ID lookups
            // below bypass this cache and query DataAccess on every call.
            if(edges == null) {
                edges = DataAccess.getAllEdges();
            }

            return edges;
        }
        catch (Exception ex)
        {
            PILocationUtil.writeExceptionInternal("PIDBManager - getEdges : "+ ex.getMessage());
            return null;
        }
    }

    public static ArrayList<Edge> getEdgesByVenueID(int venueID) {
        try {
            return DataAccess.getEdgesByVenue(venueID);
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getEdgesByVenueID : "+ exception.getMessage());
            return null;
        }
    }

    public static ArrayList<Edge> getEdgesByFloorID(int floorID) {
        try {
            return DataAccess.getEdgesByFloor(floorID);
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getEdgesByVenueID : "+ exception.getMessage());
            return null;
        }
    }

    public static Edge getEdgeByID(int edgeID) {

        try {
            return DataAccess.getEdgeById(edgeID);
        } catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getEdgeByID : "+ exception.getMessage());
            return null;
        }
    }

    /**
     * This passes both edge IDs and the floor-change flag straight to DataAccess, and only adds
     * exception logging and a null result on failure.
     */
    public static ArrayList<Node> getChangeNodes(int currentEdgeId, int nextEdgeId, boolean isFloorChange) {
        try {
            return DataAccess.getChangeNodes(currentEdgeId, nextEdgeId, isFloorChange);
        }
        catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getChangeNodes : "+ exception.getMessage());
            return null;
        }
    }

    public static NodeConnectionData getMatchingEdge(SubPathNode subPathNode, int floorId) {

        try {
            return DataAccess.getMatchingEdge(subPathNode, floorId);
        } catch (Exception exception) {
            PILocationUtil.writeExceptionInternal("PIDBManager - getChangeNodes : "+ exception.getMessage());
            return null;
        }
    }

    /**
     * The in-memory caches are cleared first, then the database. The return value is only the
     * result of DataAccess.clearDatabase.
     */
    public static boolean clearAll(Context context) {
        clearCache();
        return DataAccess.clearDatabase(context);
    }

    /**
     * Resetting every cache field makes the next getter reload from the data layer. The final call
     * also empties the RoomDB tables, so this is more than an in-memory reset.
     */
    public static void clearCache() {

        defaultVenue = null;
        venues = null;
        floors = null;
        edges = null;
        defaultFloor = null;

        venuesUnderGround = null;
        venuesForeGround = null;

        floorsUnderGround = null;
        floorsForeGround = null;
        RoomDB.clearTables();
    }
}
