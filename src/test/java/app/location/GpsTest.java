/*
 * Robolectric tests of outdoor positioning. Each test starts from a reset SDK with outdoor logic
 * on, a Play services version in the package metadata, the simulation files loaded and a fresh
 * GpsLocationTracker. Teardown releases the tracker and resets the SDK again. The tests push a fix
 * through the fused provider's callback into the tracker, log a simulated walk and read it back
 * through DataFileLoader, check the fix-interval average and the timeout, and check campus
 * detection and outdoor coordinates against a stub server's campus.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.location.google.GoogleLocationManager;
import core.PathResult;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import positioning.CampusChecker;
import positioning.DataFileLoader;
import positioning.PositionManager;
import stubs.StubServer;
import testsupport.Sdk;

/**
 * Outdoor positioning: fixes of the fused provider, the logged and replayed walk, and the campus.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsTest {
    GpsLocationTracker tracker;

    @Before
    public void setUp() throws Exception {
        Sdk.reset();
        // The Play services version that an app's merged manifest carries.
        PackageInfo info = shadowOf(Sdk.context().getPackageManager()).getInternalMutablePackageInfo(Sdk.context().getPackageName());
        // Keeps any existing metadata bundle and adds only the version key.
        if (info.applicationInfo.metaData == null)
            info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.google.android.gms.version", 12451000);
        PILocationManager.mainContext = Sdk.context();
        PILocationSharedData.enableOutdoorLogic = true;
        // Besides reading any simulation files already present, this sets the context that
        // DataFileLoader.file needs later in the tests.
        DataFileLoader.load(Sdk.context());
        tracker = new GpsLocationTracker();
    }

    @After
    public void tearDown() {
        tracker.release();
        Sdk.reset();
    }

    @Test
    public void aFixOfTheProviderLandsInTheCurrentGpsLocation() throws Exception {
        List<LocationFix> fixes = new ArrayList<>();
        GoogleLocationManager manager = new GoogleLocationManager(Sdk.context());
        manager.startLocationUpdates(fixes::add);
        Location location = new Location("fused");
        location.setLongitude(46.001);
        location.setLatitude(24.002);
        // The manager's callback field is read by reflection, so one fix can be delivered straight
        // to it.
        Field callback = GoogleLocationManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(manager)).onLocationResult(LocationResult.create(List.of(location)));
        assertEquals(46.001, fixes.get(0).getLongitude(), 0);
        assertEquals(24.002, fixes.get(0).getLatitude(), 0);

        // The same fix then goes to the tracker's listener, which should copy it into
        // CurrentGpsLocation.
        tracker.locationListener.onLocationUpdate(fixes.get(0));
        assertEquals(46.001, PILocationSharedData.CurrentGpsLocation.longitude, 0);
        assertEquals(24.002, PILocationSharedData.CurrentGpsLocation.latitude, 0);
    }

    @Test
    public void aLoggedWalkIsReplayedInOrderAndReadBack() throws Exception {
        SimulationPositionsHandler.Simulator_IndoorOutdoor = true;
        // A two-fix walk, both with relative_ts 0, replayed in simulation mode.
        SimulationPositionsHandler.GPSLocationSimulationList = new JSONArray()
                .put(new JSONObject().put("longitude", 46.001).put("latitude", 24.001).put("accuracy", 5).put("relative_ts", 0))
                .put(new JSONObject().put("longitude", 46.002).put("latitude", 24.002).put("accuracy", 5).put("relative_ts", 0));
        // With logging on, each replayed fix is written as one line of the GPS simulation file.
        PILocationSharedData.EnableSimulationLog = true;
        File log = DataFileLoader.file(DataFileLoader.GPS_SIMULATION_FILE);
        // Deleting the old log first means the line count covers this run only.
        log.delete();
        tracker.startLocationUpdates(true);
        // Waits until both fixes are logged.
        Sdk.waitFor(() -> log.exists() && lines(log) == 2);

        // The current location is the last replayed fix.
        assertEquals(46.002, PILocationSharedData.CurrentGpsLocation.longitude, 0);
        assertEquals(24.002, PILocationSharedData.CurrentGpsLocation.latitude, 0);
        // Cleared so that the assertions below show only what load read from the file.
        SimulationPositionsHandler.GPSLocationSimulationList = null;
        DataFileLoader.load(Sdk.context());
        JSONArray replay = SimulationPositionsHandler.GPSLocationSimulationList;
        // The file holds exactly the two fixes, in replay order.
        assertEquals(2, replay.length());
        assertEquals(24.001, replay.getJSONObject(0).getDouble("latitude"), 0);
        assertEquals(46.002, replay.getJSONObject(1).getDouble("longitude"), 0);

        // A restart keeps the one replay timer.
        Timer timer = tracker.timer;
        // The assertion below checks that a restart keeps the same timer object instead of
        // creating one.
        tracker.restartLocationUpdates();
        assertSame(timer, tracker.timer);
    }

    static int lines(File file) {
        try {
            return Files.readAllLines(file.toPath()).size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void theFixIntervalIsAveragedAndAnOldFixTimesOut() {
        tracker.lastRawMillis = 0;
        // Starting from a last raw time of 0, fixes at 1000, 2000, 3000 and 4000 ms are each 1000
        // ms apart, so the average must be 1000.
        for (long t = 1000; t <= 4000; t += 1000)
            tracker.calculateAverage(t);
        assertEquals(1000.0, GpsLocationTracker.averageInterval, 0.0);
        long now = System.currentTimeMillis();
        // A fix 2 s old is still within the timeout, and one 5 s old is past it.
        assertFalse(GpsLocationTracker.isGpsTimedOut(now - 2000));
        assertTrue(GpsLocationTracker.isGpsTimedOut(now - 5000));
    }

    @Test
    public void campusAndOutdoorLocationsComeFromTheDefaultFloor() throws Exception {
        // A local stub server supplies the campus data that initialization loads.
        StubServer stub = StubServer.start();
        try {
            Sdk.enableHardware();
            Sdk.initialize(Sdk.builder(Sdk.activity(), stub).create());
            PILocationSharedData.CurrentGpsLocation.longitude = 46.005;
            PILocationSharedData.CurrentGpsLocation.latitude = 24.0;
            // Longitude 46.005 at latitude 24.0 is on campus; moving to 46.02 puts the point
            // outside.
            assertTrue(CampusChecker.isOnCampus(Sdk.context()));
            PILocationSharedData.CurrentGpsLocation.longitude = 46.02;
            assertFalse(CampusChecker.isOnCampus(Sdk.context()));

            PathResult result = new PathResult();
            result.sourcePoint = new Point(100, 100);
            result.destinationPoint = new Point(200, 0);
            // Pixel points of the default floor become GPS: (100, 100) gives longitude 46.001 and
            // latitude 23.999, and (200, 0) gives longitude 46.002, each within 1e-9.
            PositionManager.calculateOutdoorLocation(result, PIDBManager.getDefaultFloor());
            assertEquals(46.001, result.sourceLocation.longitude, 1e-9);
            assertEquals(23.999, result.sourceLocation.latitude, 1e-9);
            assertEquals(46.002, result.destinationLocation.longitude, 1e-9);
        } finally {
            // The stub server is stopped even when an assertion fails.
            stub.stop();
        }
    }
}
