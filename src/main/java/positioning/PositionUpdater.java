/*
 * Runs the indoor position loop on the main looper. A self-rescheduling Runnable takes the beacon
 * readings gathered since the last cycle, or the next recorded scan in scan simulation, and posts
 * them as JSON to the position engine's GetEP endpoint. One shared callback turns the answer into
 * the current location. Construction starts the loop at once; stop clears the running flag and the
 * pending post, and restart is stop followed by start. onPosition resolves venue, floor and edge
 * by id, reloads settings on a floor change, map-matches the point, passes both points to
 * PositionManager and then lets NavigationTracker follow the path.
 */
package positioning;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import core.BeaconReading;
import core.PathResult;
import pathfinding.MapMatcher;
import pathfinding.NavigationFlags;
import penguin.com.pennav.Interface.PIResponse;
import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.NearData;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Data.Venue.VenueSettings;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PIPoint;
import penguin.com.pennav.Networks.BLENativeNetworks;
import penguin.com.pennav.PIAPIManager;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import simulation.ScanSimulator;
import tracking.NavigationTracker;

/**
 * The position cycle: every BLEScanInterval ms the beacons heard since the last cycle (or the next
 * recorded scan, in scan simulation) go to the position engine, and its answer becomes the
 * current location.
 */
public class PositionUpdater {
    public PIResponse callback;
    private final Context context;
    /**
     * Bound to the main looper, so each cycle and the request it builds run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked by the cycle and by onPosition, so answers that arrive after stop are dropped.
     */
    private boolean running = false;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // A run that was still queued when stop was called ends here without rescheduling.
            if (!running)
                return;
            requestPosition();
            // The interval is read anew each cycle and never goes below 100 ms; a BLEScanInterval
            // of 0 or 50 still gives a 100 ms wait.
            handler.postDelayed(this, Math.max(100, PILocationSharedData.BLEScanInterval));
        }
    };

    public PositionUpdater(Context context) {
        this.context = context;
        // One callback instance serves every GetEP request; a failure is only logged, and the
        // cycle goes on.
        callback = new PIResponse() {
            @Override
            public void onSuccess(String response) {
                onPosition(response);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                PILocationUtil.writeExceptionInternal("PositionUpdater - GetEP : " + statusCode + " " + error);
            }
        };
        // The loop starts as soon as the object exists, so callers never call start themselves.
        start();
    }

    private void start() {
        // In scan simulation the radio is left untouched, because takeReadings reads from
        // ScanSimulator instead.
        if (!SimulationPositionsHandler.Simulator_Scan) {
            // The scanner is shared through PILocationSharedData; it is created once and reused by
            // later starts.
            if (PILocationSharedData.NativeBLEScanner == null)
                PILocationSharedData.NativeBLEScanner = new BLENativeNetworks(context);
            PILocationSharedData.NativeBLEScanner.startBLEScanning();
            PILocationSharedData.NativeBLEScanner.StartResetTimer();
        }
        running = true;
        // The first request comes one interval after start, not at once.
        handler.postDelayed(cycle, Math.max(100, PILocationSharedData.BLEScanInterval));
    }

    public void restart() {
        // Stopping first removes the pending cycle, so a restart never leaves two loops posted.
        stop();
        start();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(cycle);
        // Stops a scanner created earlier even while scan simulation is on.
        if (PILocationSharedData.NativeBLEScanner != null)
            PILocationSharedData.NativeBLEScanner.StopScan(true);
    }

    public void release() {
        stop();
    }

    /**
     * Asks the position engine now, outside the cycle.
     */
    public void validateLocation() {
        // Runs on the caller's thread and consumes the readings the next cycle would have sent.
        requestPosition();
    }

    /**
     * Drops the readings gathered so far.
     */
    public void resetData() {
        if (PILocationSharedData.NativeBLEScanner != null)
            PILocationSharedData.NativeBLEScanner.ClearReadings();
    }

    private ArrayList<BeaconReading> takeReadings() {
        if (SimulationPositionsHandler.Simulator_Scan)
            return ScanSimulator.nextStep();
        // Copies the scanner's collected readings and then empties the shared list, so each
        // reading goes into one request only; the copy is also published as BeaconsResult.
        ArrayList<BeaconReading> readings = new ArrayList<>(BLENativeNetworks.ScanBeaconsResult);
        BLENativeNetworks.ScanBeaconsResult.clear();
        BLENativeNetworks.BeaconsResult = readings;
        return readings;
    }

    void requestPosition() {
        try {
            ArrayList<BeaconReading> readings = takeReadings();
            // With no readings nothing is sent and ReqID is not advanced; the same holds when
            // callback was set to null.
            if (readings.isEmpty() || callback == null)
                return;
            JSONArray beacons = new JSONArray();
            for (BeaconReading reading : readings)
                beacons.put(new JSONObject().put("Address", reading.address).put("RSSI", reading.rssi));
            JSONObject request = new JSONObject();
            request.put("SessionID", PILocationSharedData.SessionID + PILocationSharedData.getEPSessionTS);
            request.put("UserID", PILocationSharedData.UserID);
            // Pre-increment: with ReqID at 0 the first request sends 1.
            request.put("ReqID", ++PILocationSharedData.ReqID);
            if (PILocationSharedData.sessionData != null) {
                request.put("Manufacturer", PILocationSharedData.sessionData.Manufacturer);
                request.put("Model", PILocationSharedData.sessionData.Model);
                request.put("SDK_Version", PILocationSharedData.sessionData.SDK_Version);
            }
            request.put("Beacons", beacons);
            // Records the send time before the call is made.
            PILocationSharedData.LastGetEPTimeStamp = System.currentTimeMillis();
            PIAPIManager.call(PILocationSharedEnum.HttpMethod.POST, PILocationSharedData.positionEngineUrl + "GetEP", request, "application/json", callback);
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("PositionUpdater - requestPosition : " + e.getMessage());
        }
    }

    void onPosition(String response) {
        try {
            if (!running)
                return;
            JSONObject json = new JSONObject(response);
            // A missing or false result field means no position, and nothing changes.
            if (!json.optBoolean("result"))
                return;
            Venue venue = PIDBManager.getVenueByID(json.getInt("VenueID"));
            Floor floor = PIDBManager.getFloorByID(json.getInt("FloorID"));
            Edge edge = PIDBManager.getEdgeByID(json.getInt("EdgeID"));
            // If any of the three ids is unknown to the local store, the answer is dropped.
            if (venue == null || floor == null || edge == null)
                return;
            Point point = new Point(json.getInt("X"), json.getInt("Y"));

            // Settings are reloaded only when no floor is current or the floor id differs, and
            // CurrentFloor is switched after the reload.
            if (PILocationSharedData.CurrentFloor == null || PILocationSharedData.CurrentFloor.id != floor.id) {
                floor.settings.getFloorSettings(floor.id, true);
                VenueSettings venueSettings = new VenueSettings();
                venueSettings.getVenueSettings(venue.ID);
                venueSettings.FillSettings();
                PILocationSharedData.CurrentFloor = floor;
            }

            // Snaps the engine's raw point to the floor's path network, using the current search
            // type and orientation.
            PathResult match = MapMatcher.matchLocation(point, floor.id, NavigationFlags.searchType,
                    PILocationSharedData.CurrentOrientationStatus, false, false, true);
            // When matching fails, the raw point and the engine's edge are kept; otherwise the
            // matched point and edge replace them.
            Point matchedPoint = match.isInvalid ? point : match.sourcePoint;
            Edge matchedEdge = match.isInvalid ? edge : match.edge;
            PILocationSharedEnum.PositionSource source = SimulationPositionsHandler.Simulator_Scan
                    ? PILocationSharedEnum.PositionSource.Simulation : PILocationSharedEnum.PositionSource.BLE;

            // Both the raw and the matched point are passed, each as pixels plus GPS, with 0 as
            // the last float argument.
            PositionManager.updateCurrentLocation(venue, floor, matchedEdge, toPIPoint(floor, point), toPIPoint(floor, matchedPoint),
                    0f, source, false, new NearData(), NavigationManager.getNextRouteData());
            // The tracker gets the raw point together with the matched edge.
            NavigationTracker.onPosition(point, matchedEdge, floor);
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("PositionUpdater - onPosition : " + e.getMessage());
        }
    }

    static PIPoint toPIPoint(Floor floor, Point point) {
        double[] gps = floor.ConvertToGPSLocation(point);
        // When the floor gives no GPS result, both coordinate slots of the PIPoint are null;
        // otherwise both hold the location built from the first two array elements.
        PICLocation coordinate = gps == null ? null : new PICLocation(gps[0], gps[1]);
        return new PIPoint(point, coordinate, new PointF(point), coordinate);
    }
}
