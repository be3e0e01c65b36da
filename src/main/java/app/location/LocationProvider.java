/*
 * Wraps a GpsLocationClient and forwards the callback and start and stop calls to it unchanged.
 */
package app.location;

import app.gps.GpsLocationClient;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class LocationProvider {

    private GpsLocationClient tracker;
    private boolean connected = false;
    private boolean servicesAvailable = false;

    /**
     * The client is created before the Play services check, and the result of that check does not
     * stop construction.
     */
    public LocationProvider(Context ctx) {
        tracker = new GpsLocationClient(ctx);
        checkPlayServices(ctx);
    }

    /**
     * Sets servicesAvailable only when Google Play services report SUCCESS for this context;
     * otherwise it stays false.
     */
    private void checkPlayServices(Context ctx) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx);
        if (resultCode == ConnectionResult.SUCCESS) {
            servicesAvailable = true;
        }
    }

    public void setCallback(RouteCallback cb) {
        tracker.setCallback(cb);
    }

    public void stop() {
        tracker.stop();
    }

    public void start() {
        tracker.start();
    }
}
