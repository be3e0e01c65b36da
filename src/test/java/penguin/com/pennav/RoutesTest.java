/*
 * Checks route and distance requests made through PIDirectionsService against a local StubServer,
 * by reading what the Directions recorder writes into Sdk.events. setUp resets the SDK's static
 * state, starts a fresh server, fakes phone hardware, initializes the SDK and installs the
 * recorder. It then clears events, so each test sees only route callbacks. Tests block with
 * request or Sdk.waitFor, which run the main looper until the callbacks they assert on have
 * arrived.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.Interface.PIDistanceCallBack;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.enums.TransitModeType;
import stubs.StubServer;
import testsupport.Directions;
import testsupport.Sdk;

/**
 * Robolectric supplies the Android classes (Point, Looper, Bluetooth) that the SDK and Sdk use on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    /**
     * A new server per test, stopped in tearDown, so setUnavailable and setDelayMillis set in one
     * test never carry into the next.
     */
    StubServer stub;
    Directions directions = new Directions();

    @Before
    public void setUp() throws Exception {
        // Resets first because SDK fields are static and may still hold state from an earlier
        // test.
        Sdk.reset();
        stub = StubServer.start();
        Sdk.enableHardware();
        Sdk.initialize(Sdk.builder(Sdk.activity(), stub).create());
        // Sdk.reset nulls this field, so the recorder has to be installed again for each test.
        PIDirectionsService.sdkNavigationResponse = directions;
        // Drops the "progress:" and "error:" entries from initialization, so the exact-list
        // asserts see only route callbacks.
        Sdk.events.clear();
    }

    @After
    public void tearDown() {
        Sdk.reset();
        stub.stop();
    }

    /**
     * Two nodes give one leg, from the first point of interest to the second; it is built as a
     * mutable ArrayList because that is the type getShortestPathToTrip takes.
     */
    static ArrayList<TripNode> trip(int fromPoi, int toPoi) {
        return new ArrayList<>(List.of(new TripNode().withPoiId(fromPoi), new TripNode().withPoiId(toPoi)));
    }

    /**
     * Flattens the edges of every sub-path in order, giving the edge ids walked across all floors.
     */
    static List<Integer> edgeIds(RouteData route) {
        return route.shortestPath.subPaths.stream().flatMap(s -> s.edges.stream()).map(e -> e.data.id).collect(Collectors.toList());
    }

    void request(ArrayList<TripNode> nodes, NavigationAvoid avoid) {
        PIDirectionsService.getShortestPathToTrip(nodes, TransitModeType.WALKING, false, avoid);
        // Waits until something has arrived and the latest event is not "routes", because a
        // successful reply logs "routes" and then "instructions"; stopping at "routes" alone would
        // miss the second.
        Sdk.waitFor(() -> !Sdk.events.isEmpty() && !Sdk.events.get(Sdk.events.size() - 1).equals("routes"));
    }

    @Test
    public void aTripOverTwoFloorsGivesSubPathsPerFloorAndInstructions() {
        request(trip(1, 2), new NavigationAvoid());

        // The exact list proves instructions follow routes and that no failure or lost-connection
        // event came with them.
        assertEquals(List.of("routes", "instructions"), Sdk.events);
        RouteData route = directions.routes.data.get(0);
        // Two sub-paths, floor 2 then floor 3, and five edges in walking order; their lengths sum
        // to 170 metres.
        assertEquals(List.of(2, 3), route.shortestPath.subPaths.stream().map(s -> s.floorID).collect(Collectors.toList()));
        assertEquals(List.of(10, 11, 20, 30, 31), edgeIds(route));
        assertEquals(170.0, route.length, 0.01);
        assertEquals("Reading Room", route.destination.poi.name);
        // The instructions map is raw, so the entry under key 0 is cast; index 2 is the
        // floor-change edge and index 4 is the last edge.
        List<DirectionInstruction> instructions = (List<DirectionInstruction>) directions.instructions.get(0);
        assertEquals(5, instructions.size());
        assertEquals("Take the elevator to First", instructions.get(2).directionInstruction);
        assertEquals("Left", instructions.get(4).directionType);
    }

    @Test
    public void avoidingElevatorsGivesTheRouteByTheStairs() {
        request(trip(1, 2), new NavigationAvoid(true, false, false, false, false, false));
        // The route shares no edge with the default route 10, 11, 20, 30, 31.
        assertEquals(List.of(12, 21, 32, 33), edgeIds(directions.routes.data.get(0)));
    }

    @Test
    public void failuresAreReportedByKind() {
        // Both ends are the same point of interest, which is reported as a REACHED failure rather
        // than as an empty route.
        request(trip(3, 3), new NavigationAvoid());
        assertEquals("fail:REACHED:ShortestPath", Sdk.events.get(0));

        Sdk.events.clear();
        // With the third avoid flag set as well, no route is left, and the failure kind is
        // PathNotFound.
        request(trip(1, 2), new NavigationAvoid(true, false, true, false, false, false));
        assertEquals("fail:PathNotFound:ShortestPath", Sdk.events.get(0));

        Sdk.events.clear();
        // A 503 from the server is reported through onLostConnection, not onFailLoadRoute.
        stub.setUnavailable(true);
        request(trip(1, 2), new NavigationAvoid());
        assertEquals("lost:SERVICE_NOT_AVAILABLE", Sdk.events.get(0));
    }

    @Test
    public void aSecondRequestCancelsTheFirst() throws Exception {
        // Every reply is held 500 ms, so the first request is still pending when the second is
        // sent 200 ms later.
        stub.setDelayMillis(500);
        // Called directly rather than through request, which would block until this first
        // request's callbacks arrived.
        PIDirectionsService.getShortestPathToTrip(trip(1, 2), TransitModeType.WALKING, false, new NavigationAvoid());
        Thread.sleep(200);
        request(trip(1, 3), new NavigationAvoid());
        Thread.sleep(1000);
        Sdk.waitFor(() -> true);
        // Only one routes/instructions pair arrives, and its single edge 10 is the route to point
        // of interest 3, so it answers the second request.
        assertEquals(List.of("routes", "instructions"), Sdk.events);
        assertEquals(List.of(10), edgeIds(directions.routes.data.get(0)));
    }

    @Test
    public void distanceIsTheRouteLength() {
        // Failure is logged as -1 so it can be told apart from the 0 reported for a reply without
        // a route.
        List<Double> distances = new ArrayList<>();
        PIDistanceCallBack callBack = new PIDistanceCallBack() {
            @Override
            public void onRouteDistanceReady(double distance) {
                distances.add(distance);
            }

            @Override
            public void onRouteDistanceFailed() {
                distances.add(-1.0);
            }
        };
        // From the middle of edge 10 on the ground floor to the middle of edge 31 on the first.
        PIDirectionsService.getDistance(2, 10, new Point(300, 100), 3, 31, new Point(500, 300), new NavigationAvoid(), callBack);
        Sdk.waitFor(() -> distances.size() == 1);
        // The five parts sum to 130 metres.
        assertEquals(20 + 40 + 10 + 40 + 20, distances.get(0), 0.01);

        // A reply without a route: no distance, so 0.
        PIDirectionsService.getDistance(2, 999, new Point(300, 100), 3, 31, new Point(500, 300), new NavigationAvoid(), callBack);
        Sdk.waitFor(() -> distances.size() == 2);
        // Zero delta: the distance must be exactly 0.0.
        assertEquals(0.0, distances.get(1), 0.0);
    }
}
