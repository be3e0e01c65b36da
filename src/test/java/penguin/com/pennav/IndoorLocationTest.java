/*
 * Checks the indoor location flow end to end under Robolectric. Each test initializes the SDK
 * against a stub server, starts location updates, and feeds beacon sightings through the fake
 * Bluetooth adapter. Those sightings must turn into the location and edge events collected in
 * Sdk.events. Sdk.reset runs before and after every test so shared SDK state does not carry over.
 * Updates are also checked without an initialized SDK, and with recorded scans read from a file in
 * place of the radio.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import penguin.com.pennav.Util.PILocationSharedData;
import stubs.StubServer;
import testsupport.Radio;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class IndoorLocationTest {
    StubServer stub;
    Activity activity;
    BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        Sdk.reset();
        stub = StubServer.start();
        activity = Sdk.activity();
        adapter = Sdk.enableHardware();
        // The location delegate is set before any initialization, so every test has it in place.
        PILocationManager.setSDKLocationResponseClient(Radio.locations);
    }

    @After
    public void tearDown() {
        Sdk.reset();
        stub.stop();
    }

    @Test
    public void beaconsHeardWhileUpdatingGiveLocationsThatFollowThem() {
        Sdk.initialize(Sdk.builder(activity, stub).create());
        assertTrue(PILocationManager.startUpdateLocation(activity, "tester"));

        // Each step names a beacon and the location event expected for it, as floor and edge; the
        // second step moves to floor 3, which the floor assertion below confirms.
        Radio.walkTo(adapter, "AA:00:00:00:00:01", "location:2:10");
        Radio.walkTo(adapter, "AA:00:00:00:00:03", "location:3:30");
        // Only edge events are kept, so the check holds whatever other progress or location events
        // arrive in between.
        List<String> edges = Sdk.events.stream().filter(e -> e.startsWith("edge:")).collect(Collectors.toList());
        assertEquals(List.of("edge:10", "edge:30"), edges);
        assertEquals(3, PILocationManager.getLastKnownLocation().floor.id);
        assertEquals(700, PILocationManager.getLastKnownLocation().position.point.x);

        // Stopping clears the last known location, and a later sighting must produce no location
        // event.
        assertTrue(PILocationManager.stopUpdateLocation());
        assertNull(PILocationManager.getLastKnownLocation());
        Sdk.events.clear();
        Radio.hear(adapter, "AA:00:00:00:00:01", -60);
        // waitFor serves here as a plain 1.5 second wait, since its condition becomes true only
        // once the time has passed; any location event in that window fails the check.
        long end = System.currentTimeMillis() + 1500;
        Sdk.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(Sdk.events.stream().anyMatch(e -> e.startsWith("location:")));
    }

    @Test
    public void updatesNeedAnInitializedSdk() {
        // Without Sdk.initialize, both start and stop return false.
        assertFalse(PILocationManager.startUpdateLocation(activity, "tester"));
        assertFalse(PILocationManager.stopUpdateLocation());
    }

    @Test
    public void aTrustedFloorIsAnnouncedOnce() {
        // Both calls succeed, yet only one trusted event is sent, while the shared fix floor keeps
        // the latest value, 3, stored as a string.
        assertTrue(PILocationManager.setUserTrustedFloor(2));
        assertTrue(PILocationManager.setUserTrustedFloor(3));
        assertEquals(List.of("trusted:true"), Sdk.events);
        assertEquals("3", PILocationSharedData.Fix_FloorID);
    }

    @Test
    public void recordedScansGiveLocationsWithoutTheRadio() throws Exception {
        // The simulation reads scan_simulation.txt from the app's files directory; each line is
        // one JSON array of sightings, each with an address and an RSSI.
        File scans = new File(Sdk.context().getFilesDir(), "scan_simulation.txt");
        Files.writeString(scans.toPath(), "[{\"address\":\"AA:00:00:00:00:02\",\"rssi\":-60}]\n[{\"address\":\"AA:00:00:00:00:04\",\"rssi\":-55}]\n");
        Sdk.initialize(Sdk.builder(activity, stub).setSimulationModeEnable(true).create());
        assertTrue(PILocationManager.startUpdateLocation(activity, "tester"));

        // Waiting for the second line's location shows the lines are replayed in file order, as
        // the full list below checks.
        Sdk.waitFor(() -> Sdk.events.contains("location:3:31"));
        assertEquals(List.of("location:2:11", "location:3:31"),
                Sdk.events.stream().filter(e -> e.startsWith("location:")).collect(Collectors.toList()));
        // In simulation mode no native BLE scanner is created.
        assertNull(PILocationSharedData.NativeBLEScanner);
    }
}
