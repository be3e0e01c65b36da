/*
 * Wraps GoogleLocationManager. start() registers a listener that forwards each fix to whatever
 * callback is set at the time of delivery, so setCallback may change or clear it while updates
 * run.
 */
package app.gps;

import android.content.Context;

import app.location.RouteCallback;
import app.location.google.GoogleLocationManager;

/**
 * Hands each fix of the fused location provider to the callback set last.
 */
public class GpsLocationClient {
    private final GoogleLocationManager manager;
    private RouteCallback callback;

    public GpsLocationClient(Context context) {
        manager = new GoogleLocationManager(context);
    }

    public void setCallback(RouteCallback callback) {
        this.callback = callback;
    }

    public void start() {
        manager.startLocationUpdates(fix -> {
            // Fixes that arrive while no callback is set are dropped.
            if (callback != null)
                callback.onLocationUpdate(fix);
        });
    }

    public void stop() {
        manager.stopLocationUpdates();
    }
}
