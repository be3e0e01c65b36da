/*
 * Checks the pieces behind navigation one by one. These are configuration validation, parsing
 * route JSON from the route.json resource into routes and instructions, and splitting a route into
 * sub paths. They also include point and edge tests, destination checks, the connector edge for
 * routes that begin off a normal edge, and route list rules. Route segment serialization, floor
 * coordinate conversion and the error code table complete the set. Most checks call static helpers
 * directly and then read the static fields of NavigationManager and PILocationSharedData that
 * those helpers set.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.navigation.NavNode;
import app.navigation.NavigationPathHelper;
import app.navigation.RouteSegment;
import core.PathResult;
import mapping.ConversionParameter;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.Route;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum.ErrorType;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.TransitModeType;
import routing.PathStore;
import testsupport.Sdk;

/**
 * The rules that the location and route jobs rest on, on a small route of two sub paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHelpersTest {
    JSONObject data;

    @Before
    public void setUp() throws Exception {
        Sdk.reset();
        // The route fixture is read fresh for each test, so tests that change it do not affect
        // each other.
        data = new JSONObject(new String(getClass().getResourceAsStream("/route.json").readAllBytes(), StandardCharsets.UTF_8));
        // Each test starts with an empty Floor as the shared current floor.
        PILocationSharedData.CurrentFloor = new Floor();
    }

    RouteData route() throws Exception {
        // The fixture is wrapped as the single item of a reply's data array, next to the result,
        // message and error keys the list parser expects.
        JSONObject reply = new JSONObject().put("result", true).put("message", "Success").put("errorCode", "").put("errorNumber", 0)
                .put("data", new JSONArray().put(data));
        return NavigationManager.getRouteListFromJson(reply).data.get(0);
    }

    static Edge edge(int id, int x1, int y1, int x2, int y2, String type) {
        // Edges built here differ only in id, end points and type; all other constructor arguments
        // are the same.
        return new Edge(id, 1, 1, new Point(x1, y1), new Point(x2, y2), type, 1, 1, 1, 1, 7, false, "normal", 0, 0, "normal", 0, 0);
    }

    @Test
    public void configurationIsValidatedFieldByField() {
        Configuration good = builder().create();
        assertFalse(good.isError);
        // A valid configuration exposes the data base URL and campus id, and has BLE positioning
        // on.
        assertEquals("http://127.0.0.1:1", good.getDataServerIP());
        assertTrue(good.isBlePositioningEnable());
        assertEquals(7, good.campusId);

        // Emptying the data service name is enough to fail validation; the error leaves BLE
        // positioning off and the data server address empty.
        Configuration bad = builder().setServiceNameURL("data", "").create();
        assertTrue(bad.isError);
        assertEquals("Position Service Name null or empty", bad.errorMessage);
        assertFalse(bad.isBlePositioningEnable());
        assertEquals("", bad.getDataServerIP());
    }

    static Configuration.Builder builder() {
        return new Configuration.Builder().setBaseServiceURL("http://127.0.0.1:1", "http://127.0.0.1:1")
                .setServiceNameURL("data", "position").setContext(Sdk.context()).setActivity(Sdk.activity())
                .setUserName("tester").setCampusId(7);
    }

    @Test
    public void routeJsonParsesIntoRoutesAndInstructions() throws Exception {
        RouteData route = route();
        // The fixture's first sub path holds edges 1 and 2, and the second starts on floor 3.
        assertEquals(2, route.shortestPath.subPaths.size());
        assertEquals(List.of(1, 2), route.shortestPath.subPaths.get(0).edges.stream().map(e -> e.edge.id).collect(Collectors.toList()));
        assertEquals(3, route.shortestPath.subPaths.get(1).edges.get(0).edge.floorId);
        assertEquals("Reading Room", route.destination.poi.name);
        assertEquals(0.0, route.destination.longitude, 0.0);
        assertEquals("Cafe", route.sourceLocation.nearLandmark.getPoiName());

        // A single route is parsed from a reply whose data is one object instead of an array; its
        // total length is 25, against 15 once off-campus sub paths are removed below.
        Route single = NavigationManager.getRouteFromJson(new JSONObject().put("result", true).put("message", "ok").put("data", data));
        assertEquals(25.0, single.data.length, 0.0);
        assertEquals(2, single.data.shortestPath.count);

        List<DirectionInstruction> directions = NavigationManager.getDirectionsList(route);
        // One instruction is made per step, in route order; the first is marked uncovered and the
        // second is not.
        assertEquals(List.of("Leave the building", "Go straight", "Take the elevator", "Turn right"),
                directions.stream().map(d -> d.directionInstruction).collect(Collectors.toList()));
        assertTrue(directions.get(0).isUnCover());
        assertFalse(directions.get(1).isUnCover());

        // A reply without a required key gives no list at all.
        assertNull(NavigationManager.getRouteListFromJson(new JSONObject().put("result", true).put("message", "x").put("errorCode", "")));
    }

    @Test
    public void prepareSubPathsSplitsTheRouteForNavigation() throws Exception {
        // On success the first sub path becomes current: index 0, its edges 1 and 2 form
        // NavigationPath, and the log string lists their ids, each followed by a comma.
        assertTrue(NavigationPathHelper.prepareSubPaths(route()));
        assertEquals(2, NavigationManager.navigationSubPathArrayList.size());
        assertEquals(0, NavigationManager.NavigationSubPathIndex);
        assertEquals(List.of(1, 2), NavigationManager.NavigationPath.stream().map(e -> e.id).collect(Collectors.toList()));
        // The second sub path begins with edge 3.
        assertEquals(3, NavigationManager.navigationSubPathArrayList.get(1).FirstEdge.id);
        assertEquals("1,2,", PILocationSharedData.CurrentSubPathEdgesIDs_Log);

        RouteData empty = route();
        empty.shortestPath = new ShortestPath(0);
        // A shortest path with no sub paths fails, resets the index to -1 and leaves the sub path
        // list empty.
        assertFalse(NavigationPathHelper.prepareSubPaths(empty));
        assertEquals(-1, NavigationManager.NavigationSubPathIndex);
        assertTrue(NavigationManager.navigationSubPathArrayList.isEmpty());
    }

    @Test
    public void pointsAreFoundOnEdgesAndAlongThePath() {
        Edge e1 = edge(1, 0, 0, 10, 0, "normal"), e2 = edge(2, 10, 0, 10, 10, "normal"), e3 = edge(3, 10, 10, 20, 10, "normal");
        // The tolerance is 3: (5, 3) lies 3 from e1 and passes, (5, 4) lies 4 and fails, and (12,
        // 0) passes though it is 2 past e1's end.
        assertTrue(NavigationPathHelper.isPointOnEdge(new Point(5, 3), e1, 3));
        assertFalse(NavigationPathHelper.isPointOnEdge(new Point(5, 4), e1, 3));
        assertTrue(NavigationPathHelper.isPointOnEdge(new Point(12, 0), e1, 3));

        ArrayList<Edge> path = new ArrayList<>(List.of(e1, e2, e3));
        // Searching from e1 with tolerance 2, (15, 11) is 1 from e3, so e3 is the match.
        assertEquals(3, NavigationPathHelper.findPointInPath(new Point(15, 11), e1, path, 2).edge.id);
        // Only the edges after the current one are searched.
        assertFalse(NavigationPathHelper.findPointInPath(new Point(5, 0), e2, path, 2).found);
    }

    @Test
    public void theDestinationIsReachedWhenTheRemainingNormalEdgesAreInRange() {
        Edge e1 = edge(1, 0, 0, 10, 0, "normal"), lift = edge(2, 10, 0, 10, 0, "elevator"), e3 = edge(3, 10, 0, 16, 0, "normal");
        ArrayList<Edge> path = new ArrayList<>(List.of(e1, lift, e3));
        // 4 to the end of e1, and 6 of e3; the elevator adds nothing.
        assertTrue(NavigationPathHelper.hasReachedDestination(new Point(6, 0), e1, path, 10));
        assertFalse(NavigationPathHelper.hasReachedDestination(new Point(6, 0), e1, path, 9.9));
        // An edge that is not in the path gives false even with a range of 100.
        assertFalse(NavigationPathHelper.hasReachedDestination(new Point(6, 0), edge(9, 0, 0, 1, 0, "normal"), path, 100));
    }

    @Test
    public void aRouteStartingOffANormalEdgeGetsAConnectorFromTheMatchedPoint() throws Exception {
        RouteData route = route();
        // The route now begins on the elevator, at (100, 0) on floor 1.
        route.shortestPath.subPaths.get(0).edges.remove(0);
        // checkFirstEdgeType takes the matched start point and edge from PathStore.current, so a
        // fresh result is set up here.
        PathStore.current = new PathResult();
        PathStore.current.startPoint = new Point(40, 50);
        PathStore.current.edge = edge(5, 0, 50, 200, 50, "normal");
        PathStore.current.edge.transitionType = EdgeTransitionType.none;
        PathStore.current.edge.transitModeType = TransitModeType.WALKING;

        // Because the route now starts on an elevator, a connector from the matched point (40, 50)
        // to the elevator's start (100, 0) is put first, and the elevator moves to second place.
        EdgeRoute connector = NavigationManager.checkFirstEdgeType(route).shortestPath.subPaths.get(0).edges.get(0);
        assertEquals(List.of(40, 50, 100, 0), List.of(connector.edge.p1.x, connector.edge.p1.y, connector.edge.p2.x, connector.edge.p2.y));
        assertEquals(2, route.shortestPath.subPaths.get(0).edges.get(1).edge.id);
    }

    @Test
    public void routesListAndRouteDataRules() throws Exception {
        RoutesList list = new RoutesList(true);
        RouteData noPath = route();
        noPath.shortestPath = null;
        list.data.addAll(List.of(route(), noPath, route()));
        // From index 0 the route at 1 is skipped for its null shortest path, giving 2; nothing
        // usable follows 2, and a start past the end also gives -1.
        assertEquals(2, list.getNextRouteIndex(0));
        assertEquals(-1, list.getNextRouteIndex(2));
        assertEquals(-1, list.getNextRouteIndex(5));

        RouteData route = route();
        // Removing the off-campus sub path from the copy leaves one sub path with length 15 and
        // duration 1.5, while the original still has both.
        RouteData onCampus = route.copy();
        onCampus.removeOffCampusSubPaths();
        assertEquals(1, onCampus.shortestPath.count);
        assertEquals(15.0, onCampus.length, 0.001);
        assertEquals(1.5, onCampus.duration, 0.001);
        assertEquals(2, route.shortestPath.subPaths.size());
    }

    @Test
    public void routeSegmentsSerializeMissingNodesAsMinusOnes() {
        RouteSegment segment = new RouteSegment();
        segment.routeId = 9;
        segment.reversed = true;
        segment.start = new NavNode(1, 2, "elevator", new Point(3, 4), null);
        // Fields are joined with #: route id 9, reversed written as 1, the start node as
        // 1,2,elevator,3,4, then each missing node as five -1 values.
        assertEquals("9#1#1,2,elevator,3,4#-1,-1,-1,-1,-1#-1,-1,-1,-1,-1", segment.serialize());
    }

    static ArrayList<ConversionParameter> parameters(double... values) {
        // Only each parameter's value is set; list order gives the coefficients their places.
        ArrayList<ConversionParameter> list = new ArrayList<>();
        for (double value : values) {
            ConversionParameter parameter = new ConversionParameter();
            parameter.value = value;
            list.add(parameter);
        }
        return list;
    }

    @Test
    public void floorsConvertBetweenMapAndGps() {
        Floor floor = new Floor();
        // With no conversion parameters loaded, converting to map coordinates gives null.
        assertNull(floor.ConvertToXYLocation(46.001, 23.999));
        floor.xyToLongParameters = parameters(46.0, 0.00001, 0);
        floor.xyToLatParameters = parameters(24.0, 0, -0.00001);
        // The reverse conversion works out to x = −4600000 + 100000·longitude and y = 2400000 −
        // 100000·latitude.
        floor.longlatToXParameters = parameters(-4600000, 100000, 0);
        floor.longlatToYParameters = parameters(2400000, 0, -100000);
        assertArrayEquals(new double[]{46.001, 23.999}, floor.ConvertToGPSLocation(new Point(100, 100)), 1e-9);
        // Worked: x = −4600000 + 100000 × 46.0015 = 150 and y = 2400000 − 100000 × 23.9985 = 150;
        // the tolerance of 1 absorbs floating point rounding.
        Point point = floor.ConvertToXYLocation(46.0015, 23.9985);
        assertEquals(150, point.x, 1);
        assertEquals(150, point.y, 1);
    }

    @Test
    public void errorCodeNCarriesMessageN() throws Exception {
        for (ErrorType type : ErrorType.values()) {
            ErrorCode code = ErrorCode.GetErrorCode(type);
            // ErrorType.None has no error code.
            if (type == ErrorType.None) {
                assertNull(code);
                continue;
            }
            // Each type's message is read by reflection from the static field named Msg plus its
            // ordinal, and the code id must equal that ordinal.
            Field message = ErrorCode.class.getDeclaredField("Msg" + type.ordinal());
            message.setAccessible(true);
            assertEquals(type.ordinal(), code.CodeID);
            assertEquals(message.get(null), code.Message);
        }
    }
}
