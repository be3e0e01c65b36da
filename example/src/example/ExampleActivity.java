/*
 * Drives the SDK through a single session in a fixed order. onCreate stores the configuration and
 * registers this activity for initializer, location and directions callbacks, and only then calls
 * initialize(). Progress reaching ReadyForPositionUpdate starts location updates. The first fix
 * then requests one trip, and the route that comes back is navigated. tripRequested is the only
 * state the callbacks share, and log collects one line per callback in the order they arrive.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import penguin.com.pennav.Configuration;
import penguin.com.pennav.Interface.PIDirectionsServiceDelegate;
import penguin.com.pennav.Interface.PIInitializerDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.PIDirectionsService;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.enums.TransitModeType;

/**
 * What an app does with the SDK: configure it, initialize, follow the location once ready, ask
 * for a trip between two points of interest and navigate the first route, logging each callback.
 * The server address comes in the intent's "server" extra.
 */
public class ExampleActivity extends Activity implements PIInitializerDelegate, PILocationManagerDelegate, PIDirectionsServiceDelegate {
    /**
     * Public so a harness on the main thread can read it; ExampleLauncher polls it for the
     * "destination reached" line.
     */
    public final List<String> log = new ArrayList<>();
    /**
     * Set on the first location fix and never cleared, so each activity instance requests at most
     * one trip.
     */
    private boolean tripRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; the same value is passed as both base URLs below.
        String server = getIntent().getStringExtra("server");
        // The configuration is assigned to the static field before the delegates are set and
        // before initialize() is called.
        PILocationManager.configuration = new Configuration.Builder()
                .setBaseServiceURL(server, server)
                .setServiceNameURL("data", "position")
                .setContext(getApplicationContext())
                .setActivity(this)
                .setUserName("example-user")
                .setApiTokenKey("example-token")
                .setLanguageCode("en")
                .setCampusId(7)
                .setSimulationModeEnable(getIntent().getBooleanExtra("simulation", false))
                .create();
        // All three delegates are registered before initialize() runs.
        PILocationManager.setSDKInitializeResponseClient(this);
        PILocationManager.setSDKLocationResponseClient(this);
        // Plain static field assignment, unlike the two setters above.
        PIDirectionsService.sdkNavigationResponse = this;
        PILocationManager.initialize();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in the reverse order of onCreate: updates stop first, then release().
        PILocationManager.stopUpdateLocation();
        PILocationManager.release();
        super.onDestroy();
    }

    /**
     * Package-private helper; writes the same line to the list and to logcat under the tag
     * "Example".
     */
    void log(String line) {
        log.add(line);
        Log.i("Example", line);
    }

    @Override
    public void onInitializationProgressChange(PILocationSharedEnum.SDKOperation operation) {
        log("initialization: " + operation);
        // Other progress steps are only logged. Updates start just on ReadyForPositionUpdate, and
        // only while no trip has been requested yet.
        if (operation == PILocationSharedEnum.SDKOperation.ReadyForPositionUpdate && !tripRequested)
            PILocationManager.startUpdateLocation(this, "example-user");
    }

    @Override
    public void onInitilizationError(ErrorCode errorCode) {
        // Only the message is logged; nothing is retried.
        log("initialization error: " + errorCode.Message);
    }

    @Override
    public void onLocationChange(PILocation location) {
        log("location: floor " + location.floor.Name + ", edge " + location.edge.id + ", point " + location.position.point);
        if (!tripRequested) {
            // The flag is set before the request, so fixes that arrive while the route is pending
            // do not send a second request.
            tripRequested = true;
            // Two stops, added in list order: POI id 1, then POI id 2.
            ArrayList<TripNode> trip = new ArrayList<>();
            trip.add(new TripNode().withPoiId(1));
            trip.add(new TripNode().withPoiId(2));
            // Walking mode, the boolean false and a freshly constructed NavigationAvoid are passed
            // as they stand.
            PIDirectionsService.getShortestPathToTrip(trip, TransitModeType.WALKING, false, new NavigationAvoid());
        }
    }

    @Override
    public void onEdgeChange(Edge edge) {
        log("edge: " + edge.id);
    }

    @Override
    public void onTrustedFloorChange(boolean trusted) {
        log("trusted floor: " + trusted);
    }

    @Override
    public void onRoutePathReady(RoutesList routesList) {
        // Only the first route is read, so data must hold at least one route.
        log("route: " + routesList.data.get(0).length + " m in " + routesList.data.get(0).shortestPath.count + " sub paths");
        // Navigation starts on the same first route that was just logged.
        PIDirectionsService.startNavigation(routesList.data.get(0));
    }

    @Override
    public void onInstructionReady(HashMap instructions) {
        // The raw HashMap is looked up with the Integer key 0. A missing key yields null, which is
        // logged as "null".
        log("instructions: " + instructions.get(0));
    }

    /**
     * sourceType is not used; only the error message is logged.
     */
    @Override
    public void onFailLoadRoute(ErrorCode errorCode, PILocationSharedEnum.RouteSourceType sourceType) {
        log("route failed: " + errorCode.Message);
    }

    @Override
    public void onLostConnection(PILocationSharedEnum.ErrorType errorType) {
        log("lost connection: " + errorType);
    }

    /**
     * Only the flag is logged; errorCode is ignored here and in onStopNavigation.
     */
    @Override
    public void onStartNavigation(boolean started, ErrorCode errorCode) {
        log("navigation started: " + started);
    }

    @Override
    public void onStopNavigation(boolean stopped, ErrorCode errorCode) {
        log("navigation stopped: " + stopped);
    }

    @Override
    public void onErrorPath(boolean isErrorPath) {
        log("off the path: " + isErrorPath);
    }

    @Override
    public void onSubPathChange(NavigationSubPath subPath) {
        log("sub path: " + subPath.SubPathIndex + " on floor " + subPath.FloorID);
    }

    @Override
    public void onReachDestination() {
        // This exact text is what a caller waiting on log looks for.
        log("destination reached");
    }
}
