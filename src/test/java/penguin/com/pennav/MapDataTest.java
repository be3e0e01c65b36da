/*
 * Exercises PIDBManager's map queries, settings storage and clearing against the database that
 * RoomDB.getDatabase returns, refilled before each test. setUp points
 * PILocationSharedData.database at it, empties every table and stores a small fixture. The fixture
 * holds two venues, three floors, six GPS conversion parameters for floor 1, and three edges
 * joining floors 2 and 3 through an elevator. The query test reads venues, floors, edges, floor
 * changes and a GPS conversion back. The settings test writes position, floor and venue settings
 * and checks where each value lands, including static fields of other classes.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.floor.FloorEntities;
import detection.FloorChangeDetector;
import entity.EdgeEntity;
import entity.FloorSettingEntity;
import mapping.ConversionParameter;
import motion.FilterSettings;
import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Floor.FloorSettings;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Data.Venue.VenueSettings;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.PositionSettings;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.enums.GroundLayerType;
import settings.SettingEntry;
import testsupport.Sdk;

/**
 * The campus map as an app queries it through PIDBManager, on Room's real database.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
    RoomDB db;

    @Before
    public void setUp() {
        Sdk.reset();
        db = RoomDB.getDatabase(Sdk.context());
        // Queries in these tests go through this shared field, so it is set before any of them
        // run.
        PILocationSharedData.database = db;
        // Clearing first means every test starts from exactly the fixture rows below.
        db.clearAllTables();
        store();
    }

    @After
    public void tearDown() {
        Sdk.reset();
    }

    static Venue venue(int id, String name, boolean isDefault) {
        Venue venue = new Venue();
        venue.ID = id;
        venue.Name = name;
        venue.isDefault = isDefault;
        return venue;
    }

    /**
     * Every floor is named "Floor" plus its id and gets a scale factor of 0.1; the underground
     * flag decides which ground layer query returns it.
     */
    static FloorEntities.FloorEntity floor(int id, int venueId, boolean isDefault, boolean underground) {
        FloorEntities.FloorEntity floor = new FloorEntities.FloorEntity();
        floor.setId(id);
        floor.setName("Floor " + id);
        floor.setVenueId(venueId);
        floor.setDefault(isDefault);
        floor.setUnderground(underground);
        floor.setScaleFactor(0.1);
        return floor;
    }

    /**
     * All edges belong to venue 2 and are walking edges with normal end types and no transition;
     * the edge's own floor is its first end's floor, so an edge that changes floors is listed
     * under its starting floor.
     */
    static EdgeEntity edge(int id, int floor1, int x1, int y1, int floor2, int x2, int y2, String type) {
        EdgeEntity edge = new EdgeEntity();
        edge.id = id;
        edge.venueId = 2;
        edge.floorId = floor1;
        edge.p1FloorId = floor1;
        edge.p2FloorId = floor2;
        edge.x1 = x1;
        edge.y1 = y1;
        edge.x2 = x2;
        edge.y2 = y2;
        edge.type = type;
        edge.p1Type = edge.p2Type = "normal";
        edge.transitionType = "none";
        edge.transitModeType = "WALKING";
        return edge;
    }

    /**
     * Every parameter belongs to floor 1; type names the conversion and position is the
     * coefficient's place in its list.
     */
    static ConversionParameter parameter(String type, int position, double value) {
        ConversionParameter parameter = new ConversionParameter();
        parameter.floorId = 1;
        parameter.type = type;
        parameter.position = position;
        parameter.value = value;
        return parameter;
    }

    void store() {
        db.venueDao().insertAll(List.of(venue(1, "Campus", true), venue(2, "Library", false)));
        db.floorDao().insert(List.of(floor(1, 1, true, false), floor(2, 2, false, false), floor(3, 2, false, true)));
        // For floor 1, longitude is 46 + 0.00001·x + 0·y and latitude is 24 + 0·x − 0.00001·y, as
        // the conversion check at the end of the query test shows.
        db.conversionParameterDao().insertAll(List.of(parameter("xyToLong", 0, 46), parameter("xyToLong", 1, 0.00001), parameter("xyToLong", 2, 0),
                parameter("xyToLat", 0, 24), parameter("xyToLat", 1, 0), parameter("xyToLat", 2, -0.00001)));
        // Edge 10 runs along floor 2 to (100, 0), elevator 20 goes from there to the same point on
        // floor 3, and edge 30 continues on floor 3 to (100, 100).
        db.edgeDao().insertAll(List.of(edge(10, 2, 0, 0, 2, 100, 0, "normal"), edge(20, 2, 100, 0, 3, 100, 0, "elevator"),
                edge(30, 3, 100, 0, 3, 100, 100, "normal")));
    }

    static List<Integer> floorIds(List<Floor> floors) {
        // Ids are sorted so the checks do not depend on the order in which the queries return
        // rows.
        return floors.stream().map(f -> f.id).sorted().collect(Collectors.toList());
    }

    @Test
    public void theMapIsQueriedAsAnAppDoes() {
        assertEquals(1, PIDBManager.getDefaultVenue().ID);
        assertEquals(2, PIDBManager.getVenues(GroundLayerType.all).size());
        assertEquals("Library", PIDBManager.getVenueByID(2).Name);
        assertEquals(2, PIDBManager.getVenueIdByFloorId(3));
        assertEquals(1, PIDBManager.getDefaultFloor().id);
        // Floors 1 and 2 are above ground and floor 3 is underground, so the two layers split them
        // into 1, 2 and 3.
        assertEquals(List.of(1, 2), floorIds(PIDBManager.getFloors(GroundLayerType.foreGround)));
        assertEquals(List.of(3), floorIds(PIDBManager.getFloors(GroundLayerType.underGround)));
        assertEquals(List.of(2, 3), floorIds(PIDBManager.getFloorsByVenueID(2)));
        // The elevator counts as a floor 2 edge because its floorId is taken from its first end.
        assertEquals(List.of(10, 20), PIDBManager.getEdgesByFloorID(2).stream().map(e -> e.id).collect(Collectors.toList()));
        assertEquals(3, PIDBManager.getEdgesByVenueID(2).size());
        assertEquals(3, PIDBManager.getEdgeByID(20).p2FloorID);
        // From floor 2 only floor 3 is reachable, through the elevator.
        assertEquals(List.of(3), PIDirectionsService.getConnectedFloors(PIDBManager.getFloorByID(2)).stream().map(c -> c.floor.id).collect(Collectors.toList()));
        // The change from edge 20 to edge 30 passes through floors 2 and 3, in that order.
        assertEquals(List.of(2, 3), PIDBManager.getChangeNodes(20, 30, true).stream().map(n -> n.floorID).collect(Collectors.toList()));
        // The node sits at (100, 100), the far end of edge 30, which is the match returned for
        // floor 3.
        assertEquals(30, PIDBManager.getMatchingEdge(new SubPathNode(100, 100, 0, 0, "normal", "", 2, 3), 3).edge.id);

        // Worked through floor 1's parameters: longitude 46 + 0.00001 × 100 = 46.001 and latitude
        // 24 − 0.00001 × 100 = 23.999.
        double[] gps = PIDBManager.getFloorByID(1).ConvertToGPSLocation(new Point(100, 100));
        assertEquals(46.001, gps[0], 1e-9);
        assertEquals(23.999, gps[1], 1e-9);
    }

    @Test
    public void settingsRoundTripThroughTheStore() throws Exception {
        PositionSettings loaded = new PositionSettings();
        // Settings arrive as an array of Description and Value objects; a fresh instance reading
        // them back with reloadSettings shows that loadSettings stored them.
        loaded.loadSettings(new JSONArray().put(new JSONObject().put("Description", "EnableOutdoorPosition").put("Value", false))
                .put(new JSONObject().put("Description", "GpsTimeoutThreshold").put("Value", 5000)));
        PositionSettings reloaded = new PositionSettings();
        reloaded.reloadSettings();
        assertFalse(reloaded.outdoorPositionEnabled);
        assertEquals(5000, reloaded.gpsTimeoutThreshold);
        assertFalse(reloaded.isOutdoorPositionEnabled());

        FloorSettingEntity dist = new FloorSettingEntity();
        dist.floorId = 2;
        dist.name = "ErrorDetectionDist";
        dist.value = "7";
        FloorSettingEntity shared = new FloorSettingEntity();
        shared.floorId = 2;
        shared.name = "TransCounterThreshold";
        shared.value = "4";
        FloorSettingEntity step = new FloorSettingEntity();
        step.floorId = 2;
        step.name = "DefaultStepLength";
        step.value = "0.7";
        db.floorSettingsDao().insertAll(List.of(dist, shared, step));
        FloorSettings floorSettings = new FloorSettings();
        // Floor 2's settings are read; TransCounterThreshold is kept not on the FloorSettings
        // object but in FloorChangeDetector's static field.
        assertTrue(floorSettings.getFloorSettings(2, true));
        assertEquals(7, floorSettings.ErrorDetectionDist);
        assertEquals(4, FloorChangeDetector.transCounterThreshold);
        assertEquals(0.7f, floorSettings.DefaultStepLength, 0f);

        // Venue settings are stored for venue 2 and reach the shared fields through FillSettings.
        db.getSettingsDao().insertAll(List.of(entry("ScanInterval", "500"), entry("T_static", "0.2")));
        VenueSettings venueSettings = new VenueSettings();
        assertTrue(venueSettings.getVenueSettings(2));
        venueSettings.FillSettings();
        assertEquals(500, PILocationSharedData.BLEScanInterval);
        assertEquals(0.2f, FilterSettings.staticThreshold, 0f);
        // The static threshold is taken on the first load only.
        db.getSettingsDao().insertAll(List.of(entry("T_static", "0.3")));
        venueSettings.getVenueSettings(2);
        venueSettings.FillSettings();
        assertEquals(0.2f, FilterSettings.staticThreshold, 0f);
    }

    static SettingEntry entry(String key, String value) {
        // Every entry belongs to venue 2, the venue the settings test reads.
        SettingEntry entry = new SettingEntry();
        entry.venueId = 2;
        entry.key = key;
        entry.value = value;
        return entry;
    }

    @Test
    public void clearAllLeavesEveryQueryEmpty() {
        assertEquals(3, PIDBManager.getEdges().size());
        // After clearAll the defaults are null and every list is empty rather than null.
        assertTrue(PIDBManager.clearAll(Sdk.context()));
        assertNull(PIDBManager.getDefaultVenue());
        assertNull(PIDBManager.getDefaultFloor());
        assertTrue(PIDBManager.getVenues(GroundLayerType.all).isEmpty());
        assertTrue(PIDBManager.getFloors(GroundLayerType.all).isEmpty());
        assertTrue(PIDBManager.getEdges().isEmpty());
    }
}
