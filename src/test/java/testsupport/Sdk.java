/*
 * Runs the SDK in a Robolectric process as an app would, against a StubServer. The expected call
 * order is: reset, enableHardware, initialize with a Configuration from builder, and reset again
 * afterwards. events is the one log that initDelegate and the delegates in Directions and Radio
 * all write to. waitFor is how every caller blocks until callbacks have landed on the main looper.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.GpsLocation;
import core.PathResult;
import penguin.com.pennav.Configuration;
import penguin.com.pennav.Interface.PIInitializerDelegate;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Networks.BLENativeNetworks;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import routing.PathStore;
import stubs.StubServer;

/**
 * Drives the SDK as an app does, against the stub server, on Robolectric's host.
 */
public final class Sdk {
    /**
     * Synchronized so that appends from callback threads and the reads made by waitFor conditions
     * don't interleave inside the list.
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static final PIInitializerDelegate initDelegate = new PIInitializerDelegate() {
        @Override
        public void onInitializationProgressChange(PILocationSharedEnum.SDKOperation operation) {
            events.add("progress:" + operation);
        }

        @Override
        public void onInitilizationError(ErrorCode errorCode) {
            // A null ErrorCode still logs "error:null", which starts with "error:", so initialize
            // stops waiting in that case too.
            events.add("error:" + (errorCode == null ? null : errorCode.type));
        }
    };

    /** The SDK keeps its state in static fields: put them back as a new process has them. */
    public static void reset() {
        PILocationManager.release();
        PIDirectionsService.sdkNavigationResponse = null;
        PIDBManager.clearCache();
        PILocationSharedData.CurrentSDKOperation = PILocationSharedEnum.SDKOperation.None;
        PILocationSharedData.CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.BackGround;
        PILocationSharedData.CurrentPILocation = null;
        PILocationSharedData.CurrentFloor = null;
        PILocationSharedData.errorCode = null;
        PILocationSharedData.lastEdgeID = -1;
        PILocationSharedData.PETrustedFloor = false;
        PILocationSharedData.EnableSimulationLog = false;
        PILocationSharedData.CurrentGpsLocation = new GpsLocation();
        PILocationSharedData.isVenueFirstSettingsLoadProcess = true;
        NavigationManager.navReady = false;
        NavigationManager.navInprocess = false;
        NavigationManager.NavigationPath = new ArrayList<>();
        NavigationManager.navigationSubPathArrayList = new ArrayList<>();
        NavigationManager.NavigationSubPathIndex = -1;
        SimulationPositionsHandler.Simulator_Scan = false;
        SimulationPositionsHandler.Simulator_IndoorOutdoor = false;
        SimulationPositionsHandler.GPSLocationSimulationList = null;
        BLENativeNetworks.ScanBeaconsResult.clear();
        PathStore.current = null;
        // Events are cleared last, so anything logged while the SDK is being released is dropped
        // as well.
        events.clear();
    }

    public static Activity activity() {
        // setup takes a new activity through create, start and resume, so each call gives a fresh,
        // resumed instance.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Configuration.Builder builder(Activity activity, StubServer stub) {
        // Both base URLs point at the one stub server, and the service names "data" and "position"
        // are the ones the stub's main announces.
        return new Configuration.Builder()
                .setBaseServiceURL(stub.baseUrl(), stub.baseUrl())
                .setServiceNameURL("data", "position")
                .setContext(context())
                .setActivity(activity)
                .setUserName("tester")
                .setClientKeyID("client")
                .setApiTokenKey("token")
                .setLanguageCode("en")
                .setCampusId(7);
    }

    /** Bluetooth on and an accelerometer, as a phone has them. */
    public static BluetoothAdapter enableHardware() {
        BluetoothAdapter adapter = ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The shadow adapter tracks state and the enabled flag separately, so both are set for
        // Bluetooth to read as on.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow SensorManager, so a lookup by that type finds
        // one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return adapter;
    }

    /** Configures and initializes the SDK, and waits until it is ready or has failed. */
    public static void initialize(Configuration configuration) {
        // The configuration and the delegate are set before initialize, so progress and errors are
        // recorded from the first step.
        PILocationManager.configuration = configuration;
        PILocationManager.setSDKInitializeResponseClient(initDelegate);
        PILocationManager.initialize();
        // Returns on success or failure alike; callers tell the two apart from events or
        // CurrentSDKOperation.
        waitFor(() -> PILocationSharedData.CurrentSDKOperation == PILocationSharedEnum.SDKOperation.ReadyForPositionUpdate
                || events.stream().anyMatch(e -> e.startsWith("error:")));
    }

    /** Runs the main looper (where replies and timers land) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // 20-second deadline; a stuck wait fails with the events seen so far, which shows how far
        // the flow got.
        long end = System.currentTimeMillis() + 20000;
        // The condition is tested before any looper work, so one that already holds returns
        // without running anything.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; events: " + events);
            // Advances the paused main looper 50 ms and runs the tasks that become due, so posted
            // replies and delayed timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads, such as those waiting on HTTP replies,
                // time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
