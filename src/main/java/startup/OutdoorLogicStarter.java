package startup;

import app.location.GpsLocationTracker;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;

/**
 * Starts following the GPS when the outdoor logic is on.
 */
public class OutdoorLogicStarter {
    public void start() {
        if (PILocationManager.cashedIsIndoorOnly())
            return;
        GpsLocationTracker tracker = new GpsLocationTracker();
        PILocationSharedData.GpsLocationHandler = tracker;
        tracker.startLocationUpdates(true);
    }
}
