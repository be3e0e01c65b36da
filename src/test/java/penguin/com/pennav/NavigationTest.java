/*
 * Runs turn by turn navigation on the stub campus. setUp initializes the SDK, starts location
 * updates at the first beacon, and asks PIDirectionsService for a route from POI 1 to POI 2. The
 * routes it returns are kept in the Directions delegate. Tests then start navigation on the first
 * route and walk beacons along it or away from it, reading navigation events from Sdk.events. A
 * further test shows that a distance request leaves no route ready to navigate.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.enums.TransitModeType;
import stubs.StubServer;
import testsupport.Directions;
import testsupport.Radio;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    StubServer stub;
    Activity activity;
    BluetoothAdapter adapter;
    Directions directions = new Directions();

    @Before
    public void setUp() throws Exception {
        Sdk.reset();
        stub = StubServer.start();
        activity = Sdk.activity();
        adapter = Sdk.enableHardware();
        Sdk.initialize(Sdk.builder(activity, stub).create());
        PILocationManager.setSDKLocationResponseClient(Radio.locations);
        // Route results and navigation events go to this Directions instance, whose first route
        // the tests navigate.
        PIDirectionsService.sdkNavigationResponse = directions;
        assertTrue(PILocationManager.startUpdateLocation(activity, "tester"));
        Radio.walkTo(adapter, "AA:00:00:00:00:01", "location:2:10");
        // From the main entrance (ground floor) to the reading room (first floor), by the elevator.
        ArrayList<TripNode> trip = new ArrayList<>(List.of(new TripNode().withPoiId(1), new TripNode().withPoiId(2)));
        PIDirectionsService.getShortestPathToTrip(trip, TransitModeType.WALKING, false, new NavigationAvoid());
        // Setup waits for the instructions event, then clears all events so each test sees only
        // its own.
        Sdk.waitFor(() -> Sdk.events.contains("instructions"));
        Sdk.events.clear();
    }

    @After
    public void tearDown() {
        Sdk.reset();
        stub.stop();
    }

    List<String> navigationEvents() {
        // Location and edge events are dropped so only navigation events are compared.
        return Sdk.events.stream().filter(e -> !e.startsWith("location:") && !e.startsWith("edge:")).collect(Collectors.toList());
    }

    @Test
    public void walkingTheRouteChangesSubPathThenReachesTheDestination() {
        PIDirectionsService.startNavigation(directions.routes.data.get(0));
        // Starting reports no path error, a successful start and the first sub path, in that
        // order.
        assertEquals(List.of("errorPath:false", "start:true", "subPath:0"), navigationEvents());

        // Beacons 2, 3 and 4 lead along the route across floor 2 and onto floor 3; the last one is
        // where reached is expected.
        Radio.walkTo(adapter, "AA:00:00:00:00:02", "location:2:11");
        Radio.walkTo(adapter, "AA:00:00:00:00:03", "location:3:30");
        Radio.walkTo(adapter, "AA:00:00:00:00:04", "location:3:31");
        Sdk.waitFor(() -> Sdk.events.contains("reached"));
        // distinct is applied because the same navigation event may be sent for more than one
        // position.
        assertEquals(List.of("errorPath:false", "start:true", "subPath:0", "subPath:1", "reached"),
                navigationEvents().stream().distinct().collect(Collectors.toList()));

        PIDirectionsService.startNavigation(directions.routes.data.get(0));
        // A second start while one is running fails with StartNavigationInProcess.
        assertEquals("start:false:StartNavigationInProcess", Sdk.events.get(Sdk.events.size() - 1));

        PIDirectionsService.StopNavigation();
        assertEquals("stop:true", Sdk.events.get(Sdk.events.size() - 1));
        // Stopping empties the path and sub path lists and clears the in-process flag.
        assertTrue(NavigationManager.NavigationPath.isEmpty());
        assertTrue(NavigationManager.navigationSubPathArrayList.isEmpty());
        assertFalse(NavigationManager.navInprocess);
    }

    @Test
    public void positionsAwayFromThePathAreReportedAfterTheErrorCount() {
        PIDirectionsService.startNavigation(directions.routes.data.get(0));
        Sdk.events.clear();
        // Beacon 5 gives a position off the route; the first such position is not reported.
        Radio.walkTo(adapter, "AA:00:00:00:00:05", "location:2:12");
        assertEquals(List.of(), navigationEvents());
        Radio.walkTo(adapter, "AA:00:00:00:00:05", "location:2:12");
        // The second off-route position in a row raises the path error.
        assertEquals(List.of("errorPath:true"), navigationEvents());
        Radio.walkTo(adapter, "AA:00:00:00:00:01", "location:2:10");
        // Returning to a position on the route clears the error again.
        assertEquals(List.of("errorPath:true", "errorPath:false"), navigationEvents());
    }

    @Test
    public void navigationNeedsAReadyRoute() {
        // Asking a distance drops the ready route.
        PIDirectionsService.getDistance(2, 10, new Point(300, 100), 3, 31, new Point(500, 300), new NavigationAvoid(), null);
        PIDirectionsService.startNavigation(directions.routes.data.get(0));
        // The start fails with NotFoundNavigationInProcess and no other event is sent.
        assertEquals(List.of("start:false:NotFoundNavigationInProcess"), Sdk.events);
    }
}
