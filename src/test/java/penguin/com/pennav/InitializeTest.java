/*
 * Covers SDK start up. Initialize loads campus data from the stub server, applies its position
 * settings, and reports progress or the first error through the initializer delegate, whose events
 * land in Sdk.events. Tests call Sdk.enableHardware only where they need Bluetooth and sensors;
 * without it, initialize reports Bluetooth as off. Further tests check the raw API call with its
 * success and failure callbacks. The last test checks that release clears the manager's static
 * fields without stopping a later initialize.
 */
package penguin.com.pennav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import penguin.com.pennav.Interface.PIResponse;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.GroundLayerType;
import stubs.StubServer;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {
    StubServer stub;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        Sdk.reset();
        stub = StubServer.start();
        activity = Sdk.activity();
    }

    @After
    public void tearDown() {
        Sdk.reset();
        stub.stop();
    }

    @Test
    public void initializeLoadsTheCampusAndAppliesTheServerSettings() {
        Sdk.enableHardware();
        Sdk.initialize(Sdk.builder(activity, stub).create());

        // A successful run reports exactly these two progress steps and nothing else.
        assertEquals(List.of("progress:DataLoading", "progress:ReadyForPositionUpdate"), Sdk.events);
        assertEquals(1, PIDBManager.getDefaultVenue().ID);
        assertEquals(1, PIDBManager.getDefaultFloor().id);
        assertEquals(1, PILocationSharedData.DefaultFloor.id);
        // The floor count covers all ground layers, so underground floors are included.
        assertEquals(3, PIDBManager.getFloors(GroundLayerType.all).size());
        assertEquals(12, PIDBManager.getEdges().size());
        // The server's position settings turn step detection and floor transition off.
        assertFalse(PILocationSharedData.StepDetectionEnabled);
        assertFalse(PILocationSharedData.FloorTransitionEnabled);
        assertEquals(9000, PILocationSharedData.gpsTimeoutThreshold);
        // The position engine URL is the stub's base URL plus the service path, so position calls
        // also go to the stub.
        assertEquals(stub.baseUrl() + "/position/PEService.svc/", PILocationSharedData.positionEngineUrl);
    }

    @Test
    public void initializeReportsWhatStopsIt() {
        // A configuration that failed validation.
        Sdk.initialize(Sdk.builder(activity, stub).setUserName("").create());
        assertEquals(List.of("error:SDKConfigurationError"), Sdk.events);

        // Bluetooth present but off.
        Sdk.events.clear();
        Sdk.initialize(Sdk.builder(activity, stub).create());
        // Only the Bluetooth error is sent; no data loading step is announced.
        assertEquals(List.of("error:BluetoothNotEnabled"), Sdk.events);

        // No accelerometer.
        Sdk.events.clear();
        Sdk.enableHardware();
        SensorManager sensors = (SensorManager) Sdk.context().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's shadow removes the accelerometer while Bluetooth stays on, so only the
        // sensor check can fail.
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        Sdk.initialize(Sdk.builder(activity, stub).create());
        assertEquals(List.of("error:SensorsInitialError"), Sdk.events);
    }

    @Test
    public void anUnreachableDataServerGivesALoadingError() {
        Sdk.enableHardware();
        // Stopping the stub first makes the data request fail after the DataLoading step has been
        // announced.
        stub.stop();
        Sdk.initialize(Sdk.builder(activity, stub).create());
        assertEquals(List.of("progress:DataLoading", "error:LoadingDataError"), Sdk.events);
        // The current operation stays at DataLoading after the failure instead of moving on.
        assertEquals(PILocationSharedEnum.SDKOperation.DataLoading, PILocationSharedData.CurrentSDKOperation);
    }

    @Test
    public void apiCallHandsTheReplyOrTheFailureToItsCallback() {
        Sdk.enableHardware();
        Sdk.initialize(Sdk.builder(activity, stub).create());
        List<String> replies = new ArrayList<>();
        PIResponse response = new PIResponse() {
            @Override
            public void onSuccess(String reply) {
                // The success check only looks for the venues key in the raw reply text.
                replies.add("ok:" + reply.contains("\"venues\""));
            }

            @Override
            public void onFailure(String error, int statusCode) {
                replies.add("failed:" + statusCode);
            }
        };
        PIAPIManager.call(PILocationSharedEnum.HttpMethod.GET, stub.baseUrl() + "/data/DataAPI.svc/GetCampusData", null, "application/json", response);
        // Callbacks come back asynchronously, so each call is awaited before the next one changes
        // the stub.
        Sdk.waitFor(() -> replies.size() == 1);
        // From here the stub answers with status 503, which onFailure receives as its status code.
        stub.setUnavailable(true);
        PIAPIManager.call(PILocationSharedEnum.HttpMethod.GET, stub.baseUrl() + "/data/DataAPI.svc/GetCampusData", null, "application/json", response);
        Sdk.waitFor(() -> replies.size() == 2);
        assertEquals(List.of("ok:true", "failed:503"), replies);
    }

    @Test
    public void releaseClearsTheDelegatesAndTheConfiguration() {
        Sdk.enableHardware();
        Sdk.initialize(Sdk.builder(activity, stub).create());
        PILocationManager.release();
        assertNull(PILocationManager.configuration);
        assertNull(PILocationManager.sdkInitializeResponse);
        assertNull(PILocationManager.sdkLocationResponse);
        assertNull(PILocationManager.mainContext);
        // After release, a new initializer delegate can still be registered.
        assertTrue(PILocationManager.setSDKInitializeResponseClient(Sdk.initDelegate));

        // Initialize runs again without an initializer delegate.
        PILocationManager.release();
        // The configuration is set directly and initialize is called without the Sdk helper, so no
        // delegate is present; reaching ReadyForPositionUpdate shows initialize does not need one.
        PILocationManager.configuration = Sdk.builder(activity, stub).create();
        PILocationManager.initialize();
        Sdk.waitFor(() -> PILocationSharedData.CurrentSDKOperation == PILocationSharedEnum.SDKOperation.ReadyForPositionUpdate);
    }
}
