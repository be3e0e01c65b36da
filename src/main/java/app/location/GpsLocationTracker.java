/*
 * Feeds live or replayed GPS fixes into the shared location state. Fixes arrive through
 * locationListener from LocationProvider. In indoor/outdoor simulation mode they come instead from
 * SimulationTimerTask, which replays a recorded JSON list, checking once per second. Both paths
 * end in updateLocation, which writes PILocationSharedData.CurrentGpsLocation, updates the running
 * average interval and can hand a copy to SimulationLogThread. isGpsTimedOut compares a fix's age
 * with three times that average. startLocationUpdates must run first, since it sets the interval
 * base and startTime; release tears down the provider, timer and logger and clears the static
 * timing state.
 */
package app.location;

import app.core.HttpResponseListener;
import app.model.GpsLocation;
import app.simulation.SimulationLogThread;
import app.state.LocationState;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;

public class GpsLocationTracker implements HttpResponseListener {

    Timer timer;
    /**
     * Ignores every live fix while simulation mode is on, so device GPS cannot interleave with
     * replayed positions. It also drops null fixes and fixes at exactly 0,0 latitude and
     * longitude; the float accuracy is widened to double.
     */
    RouteCallback locationListener = new RouteCallback() {
        @Override
        public void onLocationUpdate(LocationFix fix) {
            if (SimulationPositionsHandler.Simulator_IndoorOutdoor)
                return;

            if (fix == null)
                return;

            if (fix.getLatitude() == 0 && fix.getLongitude() == 0) {
                return;
            }
            updateLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy());

        }
    };
    /**
     * running is set by start and cleared by stop; the simulation task skips ticks while it is
     * false, and restartLocationUpdates uses it to decide whether to stop first.
     */
    public boolean running = false;
    /**
     * lastRawMillis is the base for the next interval in calculateAverage. startLocationUpdates
     * resets it to now, so time spent stopped is not counted, while updateCount and totalInterval
     * keep accumulating across restarts.
     */
    public long lastRawMillis = 0;
    public long totalInterval = 0;
    /**
     * -1 means no fix since the last reset; updateLocation sets it to the arrival time, and start
     * or stop called with restart true clears it.
     */
    public long lastFixMillis = -1;
    public int updateCount = 0;
    public long lastUpdateMillis = -1;
    LocationProvider locationProvider;
    boolean simulationStarted = false;
    int simulationIndex = 0;
    SimulationLogThread simulationLogger;
    /**
     * Static fields are shared by every instance; simulationLogCount numbers logged fixes starting
     * from 1.
     */
    public static int simulationLogCount = 0;
    public static boolean simulationEnabled = true;
    public static long lastUpdateTime = 0;
    public static long lastGpsTime = 0;
    public static GpsLocation lastLocation;
    /**
     * Starts at Double.MAX_VALUE, so isGpsTimedOut's limit is infinite and nothing times out until
     * four fixes have produced a real average.
     */
    public static double averageInterval = Double.MAX_VALUE;
    /**
     * Set by the first startLocationUpdates and not reset by release; logged fix timestamps and
     * replayed relative_ts values are both measured from it.
     */
    public static long startTime = 0;

    /**
     * Creates the provider from the application context and starts it at once; the listener is
     * attached only later, in startLocationUpdates. A failure while creating the provider is
     * logged and leaves locationProvider null, which makes startLocationUpdates return early.
     */
    public GpsLocationTracker() {
        try {

            locationProvider = new LocationProvider(PILocationManager.mainContext.getApplicationContext());
            if (locationListener != null)
                locationProvider.start();
        } catch (Exception ex) {
            String message = "GPSLocation - Constructor : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
    }

    /**
     * Returns true when the fix is older than three times averageInterval. Example: with an
     * average of 1000 ms the limit is 3000, so a fix 3500 ms old is timed out and one 2500 ms old
     * is not. The values are also written to LocationState.debugInfo as strings; any exception is
     * logged and reported as not timed out.
     */
    public static boolean isGpsTimedOut(long newTimestamp) {
        try {
            long currentTimestamp = System.currentTimeMillis();
            LocationState.debugInfo.gpsTimestamp = newTimestamp + "";
            LocationState.debugInfo.currentTimestamp = currentTimestamp + "";
            long delta = currentTimestamp - newTimestamp;
            double maximumDelta = averageInterval * 3;
            LocationState.debugInfo.maximumDelta = maximumDelta + "";

            if (delta > maximumDelta) {
                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            String message = "GPSLocation - gpsTimeOut : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
        return false;
    }

    /**
     * Does nothing when outdoor logic is disabled or no provider exists. Otherwise it attaches the
     * listener, starts the provider and resets the interval base; restart true also forgets the
     * last fix time.
     */
    public void startLocationUpdates(boolean restart) {
        try {

            if (PILocationSharedData.enableOutdoorLogic == false)
                return;


            if (locationProvider == null)
                return;

            if (locationListener != null)
                locationProvider.setCallback(locationListener);
            // Starts the provider again after a stop; a provider already running is started anew.
            locationProvider.start();

            lastUpdateMillis = lastRawMillis = System.currentTimeMillis();

            if (restart)
                lastFixMillis = -1;

            // startTime is static, so only the first start of any instance fixes the replay clock.
            if (startTime == 0)
                startTime = System.currentTimeMillis();

            // The replay timer is created once per instance and ticks every second from now; later
            // starts reuse it.
            if (SimulationPositionsHandler.Simulator_IndoorOutdoor) {
                if (!simulationStarted) {
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new SimulationTimerTask(), 0, 1000);
                    simulationStarted = true;
                }
            }


            running = true;

        } catch (Exception ex) {
            String message = "GPSLocation - startLocationUpdates : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
    }

    /**
     * Replaces the shared current and last GPS locations with fresh objects, so readers no longer
     * see the old coordinates. It then stops the provider and marks GPS inactive.
     */
    public void stopLocationUpdates(boolean restart) {
        try {
            PILocationSharedData.CurrentGpsLocation = new GpsLocation();
            PILocationSharedData.LastGpsLocation = new GpsLocation();
            lastUpdateMillis = -1;
            if (restart)
                lastFixMillis = -1;

            if (locationProvider != null)
                locationProvider.stop();

            running = false;
            LocationState.gpsActive = false;

        } catch (Exception ex) {
            String message = "GPSLocation - stopLocationUpdates : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
    }

    /**
     * Rejected when outdoor logic is off. Writes the fix into the shared CurrentGpsLocation object
     * in place, so that object must exist; a null one throws, and the exception is logged. The
     * arrival time on the wall clock, not a time from the fix, becomes its timestamp.
     */
    public void updateLocation(double latitude, double longitude, double accuracy) {

        try {

            if (PILocationSharedData.enableOutdoorLogic == false)
                return;


            long currentTimestamp = System.currentTimeMillis();
            lastFixMillis = currentTimestamp;

            PILocationSharedData.CurrentGpsLocation.latitude = latitude;
            PILocationSharedData.CurrentGpsLocation.longitude = longitude;
            PILocationSharedData.CurrentGpsLocation.accuracy = accuracy;
            PILocationSharedData.CurrentGpsLocation.timestamp = currentTimestamp;
            PILocationSharedData.CurrentGpsLocation.dateTime = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

            // Uses the same currentTimestamp as the stored fix, so the measured interval matches
            // the recorded time.
            calculateAverage(currentTimestamp);

            // A new SimulationLogThread is started for each fix; simulationLogger keeps only the
            // latest, which is the one release stops. The logged timestamp is relative to
            // startTime, the same base the replay task compares relative_ts with.
            if (PILocationSharedData.EnableSimulationLog) {
                GpsLocation savedPosition = new GpsLocation();
                savedPosition.sequence = ++simulationLogCount;

                savedPosition.latitude = latitude;
                savedPosition.longitude = longitude;
                savedPosition.accuracy = accuracy;
                savedPosition.timestamp = currentTimestamp - GpsLocationTracker.startTime;

                simulationLogger = new SimulationLogThread(savedPosition, this);
                simulationLogger.start();
            }

            // Execution reaches here only with outdoor logic enabled, so this sets gpsActive to
            // true.
            LocationState.gpsActive = PILocationSharedData.enableOutdoorLogic;
        } catch (Exception ex) {
            String message = "GPSLocation - UpdateLocationReadings : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
    }

    /**
     * Passes false both times, so lastFixMillis survives the restart; stop runs only if updates
     * are currently running.
     */
    public void restartLocationUpdates() {
        if (running) {
            stopLocationUpdates(false);
        }

        startLocationUpdates(false);
    }

    /**
     * Adds the time since the previous fix to totalInterval and averages over all fixes so far,
     * but only from the fourth fix on. Example: start at T, then fixes at T+1000, T+2000, T+3000
     * and T+4000 give 4000 / 4 = 1000 ms. The division is done in float before widening to double.
     */
    public void calculateAverage(long timestamp) {
        try {
            updateCount++;
            totalInterval += ((timestamp - lastRawMillis));
            lastRawMillis = timestamp;
            if (updateCount > 3)
                averageInterval = (float) totalInterval / updateCount;

            if (LocationState.debugInfo != null)
                LocationState.debugInfo.averageInterval = averageInterval + "";

        } catch (Exception ex) {
            String message = "GPSLocation - CalculateAverage : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }

    }

    /**
     * All four response callbacks are empty, so any response delivered here is ignored.
     */
    @Override
    public void onSuccess(Object response, PILocationSharedEnum.httpResponseType calledType) {
    }

    @Override
    public void onFailure(Object response, PILocationSharedEnum.httpResponseType calledType) {
    }

    @Override
    public void onSuccess(Object response, Object type) {
    }

    @Override
    public void onFailure(Object response, Object type) {
    }

    // Replays the recorded GPS positions once their relative timestamp is reached.
    public class SimulationTimerTask extends TimerTask {
        /**
         * Delivers at most one recorded entry per tick, and only once its relative_ts (ms since
         * startTime) has passed. Example: entries at 500 and 800 ms give nothing on the tick at 0,
         * the first entry at about 1000 ms and the second at about 2000 ms. Once the list runs
         * out, the index stays at its end and ticks do nothing.
         */
        @Override
        public void run() {
            try {
                if (!running)
                    return;

                if (SimulationPositionsHandler.GPSLocationSimulationList == null)
                    return;

                int simulationLength = SimulationPositionsHandler.GPSLocationSimulationList.length();
                if (simulationLength == 0)
                    return;

                if (simulationIndex >= simulationLength)
                    return;

                // getDouble and getLong throw JSONException on a missing key; that is logged and
                // simulationIndex does not advance, so the same entry is retried on every tick.
                JSONObject gpsSimulator = SimulationPositionsHandler.GPSLocationSimulationList.getJSONObject(simulationIndex);

                double longitude = gpsSimulator.getDouble("longitude");
                double latitude = gpsSimulator.getDouble("latitude");
                double accuracy = gpsSimulator.getDouble("accuracy");

                long relativeTS = gpsSimulator.getLong("relative_ts");

                long currentTS = (System.currentTimeMillis() - GpsLocationTracker.startTime);
                if (currentTS >= relativeTS) {
                    updateLocation(latitude, longitude, accuracy);
                    simulationIndex++;
                }
            } catch (Exception ex) {
                String message = "GPSLocation - GPSLocationSimulationTimer : " + ex.getMessage();
                PILocationUtil.writeExceptionInternal(message);
            }
        }
    }

    /**
     * Stops only the provider; running, the shared locations and the timer are left as they are.
     * Only SecurityException is caught.
     */
    public void removeLocationUpdates() {
        if (locationProvider != null)
            try {
                locationProvider.stop();
            } catch (SecurityException unlikely) {
                Log.d("stopLocationUpdatesPenguin", " Security exception while removeLocationUpdates");
            }
    }

    // Cleanup method: stops updates, the simulation timer and logger, and resets the shared state.
    public void release() {
        try {
            // Stops the provider, cancels the replay timer and stops the latest logger, then drops
            // the provider so later startLocationUpdates calls return early.
            removeLocationUpdates();

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            if (simulationLogger != null) {
                simulationLogger.stopLogging();
                simulationLogger = null;
            }

            locationProvider = null;

            // Resets the static timing state; averageInterval goes back to Double.MAX_VALUE, so
            // isGpsTimedOut reports false until calculateAverage recomputes it.
            lastUpdateTime = 0;
            lastGpsTime = 0;
            lastLocation = null;
            averageInterval = Double.MAX_VALUE;

        } catch (Exception ex) {
            String message = "GPSLocation - release : " + ex.getMessage();
            PILocationUtil.writeExceptionInternal(message);
        }
    }
}
